/*
 * Lists the languages a Bluetooth headset offers and lets the user pick one. Each row shows the
 * language name as rendered in the device's default locale and as rendered in the language itself,
 * with a check icon on the current choice. A tap writes the choice into the headset's language
 * config, sends that config in a SetSettings packet and redraws the rows so the check moves.
 */
package com.weldetro.smartset.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.settings.Language;
import com.weldetro.bluetooth.packet.messeges.settings.SetSettings;
import com.weldetro.smartset.R;
import com.weldetro.smartset.ui.activities.SettingsAudioActivity;

import java.util.List;
import java.util.Locale;

public class HeadsetLanguageAdapter extends RecyclerView.Adapter<HeadsetLanguageAdapter.HeadsetLanguageViewHolder> {

    private List<Language> mLanguageList;
    private Language mCurrentSetedLanguage;
    private BluetoothHeadset mBluetoothHeadset;
    private OnItemClickListener mOnItemClickListener = new OnItemClickListener();
    private Context mContext;

    public HeadsetLanguageAdapter(List<Language> languages, Language currentSetedLanguage,
                                  BluetoothHeadset bluetoothHeadset, Context context) {
        mLanguageList = languages;
        mCurrentSetedLanguage = currentSetedLanguage;
        mBluetoothHeadset = bluetoothHeadset;
        mContext = context;
    }

    @Override
    public HeadsetLanguageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_headset_language,
                parent, false);
        return new HeadsetLanguageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HeadsetLanguageViewHolder holder, int position) {
        Language language = mLanguageList.get(position);
        holder.itemView.setOnClickListener(mOnItemClickListener);
        holder.itemView.setTag(language);
        // The language's locale string builds a Locale. For example, for "de" on an English device
        // the first text is "German" and the second is "Deutsch", each passed through
        // SettingsAudioActivity.capitalize.
        Locale childLocale = new Locale(language.getLocale());
        holder.mEnglishText.setText(SettingsAudioActivity.capitalize(childLocale
                .getDisplayLanguage(Locale.getDefault())));
        holder.mOriginalText.setText(SettingsAudioActivity.capitalize(childLocale
                .getDisplayLanguage(new Locale(language.getLocale()))));
        // This is an identity comparison, so the current language must be the same instance as a
        // list element for its row to be checked.
        if(language == mCurrentSetedLanguage) {
            holder.mCheckedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.mCheckedIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null language list fails here, so callers must pass a list.
        return mLanguageList.size();
    }

    private class OnItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The tag is the Language set on this row in onBindViewHolder.
            Language language = (Language) view.getTag();
            // Without a language config nothing is stored or sent, and the rows are not redrawn.
            if(mBluetoothHeadset.getHeadsetConfigsHelper().getLanguageConfig() != null) {
                // The choice is stored locally and in the config before SetSettings is built,
                // because that packet is made from the updated config.
                mCurrentSetedLanguage = language;
                mBluetoothHeadset.getHeadsetConfigsHelper().getLanguageConfig().setConfig(language);
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset,
                        new SetSettings(mBluetoothHeadset.getHeadsetConfigsHelper().getLanguageConfig()));
                notifyDataSetChanged();
            }
        }
    }

    class HeadsetLanguageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.english_text)
        TextView mEnglishText;
        @BindView(R.id.original_text)
        TextView mOriginalText;
        @BindView(R.id.check_icon)
        ImageView mCheckedIcon;

        HeadsetLanguageViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
