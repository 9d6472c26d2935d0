/*
 * Binds contacts to rows, highlighting the current search tokens in each name and number, and
 * reports taps to one listener. The tapped contact reaches onClick through the row tag set in
 * onBindViewHolder. Outside the calling screen a tap also becomes the selected contact and the
 * list is redrawn so the check moves to it; on the calling screen no row is ever checked.
 */
package com.weldetro.smartset.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldetro.smartset.R;
import com.weldetro.smartset.listener.OnRecyclerViewItemClickListener;
import com.weldetro.smartset.models.Contact;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Lists contacts (name and number) and reports a tapped one. In pick mode (not the calling
 * screen) the picked contact is marked with the check icon. Search query tokens are highlighted in
 * names and numbers.
 */
public class SpeedDialRecyclerViewAdapter extends RecyclerView.Adapter<SpeedDialRecyclerViewAdapter.ContactViewHolder> {

    /**
     * Replaced as a whole by changeData and never edited here.
     */
    private ArrayList<Contact> mContacts;
    private OnRecyclerViewItemClickListener mOnItemClickListener;
    private boolean mIsCallingScreen;
    /**
     * May be null, and then no row is checked until one is tapped.
     */
    private Contact mSelectedContact;
    private Context mContext;
    /**
     * Starts empty so highlight works before any query is set.
     */
    private String[] mQueryTokens = new String[0];

    public SpeedDialRecyclerViewAdapter(ArrayList<Contact> contacts, OnRecyclerViewItemClickListener onItemClickListener,
                                        boolean isCallingScreen, Contact selectedContact, Context context) {
        mContacts = contacts;
        mOnItemClickListener = onItemClickListener;
        mIsCallingScreen = isCallingScreen;
        mSelectedContact = selectedContact;
        mContext = context;
    }

    /**
     * The new list is kept by reference and every row is rebound; the selected contact stays as it
     * was.
     */
    public void changeData(ArrayList<Contact> contacts) {
        mContacts = contacts;
        notifyDataSetChanged();
    }

    /**
     * An empty array clears the highlighting.
     */
    public void setQuery(String[] queryTokens) {
        mQueryTokens = queryTokens == null ? new String[0] : queryTokens;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.speed_dial_contact_item,
                parent, false);
        return new ContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ContactViewHolder holder, int position) {
        Contact contact = mContacts.get(position);
        // onClick reads the contact back from this tag, so the tag has to be set on every bind.
        holder.itemView.setTag(contact);
        holder.mName.setText(highlight(contact.getName()));
        holder.mNumber.setText(highlight(contact.getNumber()));
        // Uses Contact.equals, so a contact equal to the selected one is checked even if it is a
        // different object.
        boolean isSelected = !mIsCallingScreen && contact.equals(mSelectedContact);
        holder.mSelectedIcon.setVisibility(isSelected ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return mContacts.size();
    }

    /**
     * Colours and bolds every case-insensitive occurrence of each query token.
     */
    private CharSequence highlight(String text) {
        // A null name or number shows as empty text.
        if (text == null) return "";
        SpannableString spannable = new SpannableString(text);
        // Text and tokens are both lowercased with the default locale, which makes matching
        // case-insensitive; offsets found in the lowered text are applied to the original.
        String lowerText = text.toLowerCase(Locale.getDefault());
        int color = ContextCompat.getColor(mContext, R.color.turquoiseBlue);
        for (String token : mQueryTokens) {
            // Skipping empty tokens is required: indexOf would keep returning the same position
            // and the loop would never end.
            if (TextUtils.isEmpty(token)) continue;
            String lowerToken = token.toLowerCase(Locale.getDefault());
            // In "Banana" the token "an" matches at 1 and, searching again from 3, at 3; spans
            // cover 1-3 and 3-5, and matches never overlap because each search resumes at the end
            // of the last one.
            int start = lowerText.indexOf(lowerToken);
            while (start >= 0) {
                int end = start + lowerToken.length();
                // Each match needs two separate span objects, one for colour and one for bold.
                spannable.setSpan(new ForegroundColorSpan(color), start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = lowerText.indexOf(lowerToken, end);
            }
        }
        return spannable;
    }

    class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.speed_dial_contact_item_name)
        TextView mName;
        @BindView(R.id.speed_dial_contact_item_number)
        TextView mNumber;
        @BindView(R.id.speed_dial_contact_item_selected_icon)
        ImageView mSelectedIcon;

        ContactViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Contact contact = (Contact) itemView.getTag();
            // Selection is recorded only in pick mode; the listener is called in both modes.
            if (!mIsCallingScreen) {
                mSelectedContact = contact;
                // Every row is rebound so the check leaves the previously selected row and shows
                // on the new one.
                notifyDataSetChanged();
            }
            mOnItemClickListener.onItemClick(contact);
        }
    }
}
