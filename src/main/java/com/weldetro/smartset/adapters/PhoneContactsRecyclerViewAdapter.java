/*
 * Binds the phone screen's contacts to rows and passes row actions to the fragment's listeners.
 * onBindViewHolder decides per row whether it is free by comparing the contact's name with the
 * localised "free" string, stores that choice as the row tag, and shows either the set button or
 * the call and menu buttons. Clicks go through the holder's onClick, which reads the tag and the
 * adapter position to choose the listener call. changeContactInList and updateContacts change the
 * list or the permission flag and trigger the rebind.
 */
package com.weldetro.smartset.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldetro.smartset.R;
import com.weldetro.smartset.listener.OnPhoneNumberClickListener;
import com.weldetro.smartset.models.Contact;

import java.util.List;

/**
 * Shows the phone screen's numbers: row 0 is the headset speed dial, rows 1-3 the quick access
 * numbers. A free row (named "free") offers to set a number; a filled row offers a call button and
 * a menu to change or reset it. The list is shown by reference, so edits made by the fragment show
 * after the next notify.
 */
public class PhoneContactsRecyclerViewAdapter extends RecyclerView.Adapter<PhoneContactsRecyclerViewAdapter.PhoneContactViewHolder> {

    /**
     * Its size is the row count, and its order decides which row gets the speed dial icon.
     */
    private List<Contact> mContacts;
    private OnPhoneNumberClickListener mOnPhoneNumberClickListener;
    /**
     * One listener serves every row's popup menu, so it cannot tell rows apart by itself; the row
     * comes from the three-dots callback.
     */
    private PopupMenu.OnMenuItemClickListener mOnMenuItemClickListener;
    private Context mContext;
    /**
     * Without the contacts permission a stored name cannot be checked, so filled rows show their
     * number only.
     */
    private boolean mHasReadContactsPermission;

    public PhoneContactsRecyclerViewAdapter(List<Contact> contacts, OnPhoneNumberClickListener onPhoneNumberClickListener,
                                            PopupMenu.OnMenuItemClickListener onMenuItemClickListener, Context context,
                                            boolean hasReadContactsPermission) {
        mContacts = contacts;
        mOnPhoneNumberClickListener = onPhoneNumberClickListener;
        mOnMenuItemClickListener = onMenuItemClickListener;
        mContext = context;
        mHasReadContactsPermission = hasReadContactsPermission;
    }

    /**
     * Replaces and redraws one row only; position must lie inside the list, or set throws
     * IndexOutOfBoundsException.
     */
    public void changeContactInList(Contact contact, int position) {
        mContacts.set(position, contact);
        notifyItemChanged(position);
    }

    /**
     * Every row is rebound because the permission changes how each filled row is shown.
     */
    public void updateContacts(boolean hasReadContactsPermission) {
        mHasReadContactsPermission = hasReadContactsPermission;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PhoneContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.phone_contacts_item,
                parent, false);
        return new PhoneContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PhoneContactViewHolder holder, int position) {
        Contact contact = mContacts.get(position);
        // Freeness rests on the name alone: a contact whose name equals the localised "free" text
        // is shown as free whatever its number.
        boolean isFree = mContext.getString(R.string.phonePhoneNumberFree).equals(contact.getName());
        holder.mIcon.setImageResource(position == 0 ? R.drawable.ic_speed : R.drawable.ic_star_black_36px);

        // With the permission, a filled row shows its name above its number; without it, the
        // number fills the name field and the number field is hidden.
        if (isFree || mHasReadContactsPermission) {
            // A free row keeps its description text in the number field.
            holder.mName.setText(contact.getName());
            holder.mNumber.setText(contact.getNumber());
            holder.mNumber.setVisibility(View.VISIBLE);
        } else {
            holder.mName.setText(contact.getNumber());
            holder.mNumber.setVisibility(View.GONE);
        }
        // Set and call/menu buttons never show together, so each row offers either setting a
        // number or acting on one.
        holder.mSetButton.setVisibility(isFree ? View.VISIBLE : View.GONE);
        holder.mCallButton.setVisibility(isFree ? View.GONE : View.VISIBLE);
        holder.mMoreButton.setVisibility(isFree ? View.GONE : View.VISIBLE);
        // The tag carries the free flag to onClick, since the holder keeps no contact of its own.
        holder.itemView.setTag(isFree);
    }

    @Override
    public int getItemCount() {
        return mContacts.size();
    }

    class PhoneContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.phone_contacts_item_icon)
        ImageView mIcon;
        @BindView(R.id.phone_contacts_item_name)
        TextView mName;
        @BindView(R.id.phone_contacts_item_number)
        TextView mNumber;
        @BindView(R.id.phone_contacts_item_set_btn)
        TextView mSetButton;
        @BindView(R.id.phone_contacts_item_call_btn)
        ImageView mCallButton;
        @BindView(R.id.phone_contacts_item_more_btn)
        ImageView mMoreButton;

        /**
         * One popup per holder, anchored to its menu button, is built once and reused when the
         * holder is rebound.
         */
        private PopupMenu mPopupMenu;

        PhoneContactViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mPopupMenu = new PopupMenu(itemView.getContext(), mMoreButton, Gravity.END);
            mPopupMenu.inflate(R.menu.phone_contacts_menu);
            mPopupMenu.setOnMenuItemClickListener(mOnMenuItemClickListener);
            itemView.setOnClickListener(this);
            mSetButton.setOnClickListener(this);
            mCallButton.setOnClickListener(this);
            mMoreButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION comes back while the row is being removed or is not yet laid out, and
            // the click is then dropped.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            if (view == mCallButton) {
                mOnPhoneNumberClickListener.onCallClickListener(position);
            } else if (view == mMoreButton) {
                // The fragment must know the row before a menu item acts on it.
                mOnPhoneNumberClickListener.onPhoneNumberThreeDotsClickListener(position);
                mPopupMenu.show();
            } else if (Boolean.TRUE.equals(itemView.getTag())) {
                mOnPhoneNumberClickListener.onSetPhoneNumberClickListener(position);
            }
        }
    }
}
