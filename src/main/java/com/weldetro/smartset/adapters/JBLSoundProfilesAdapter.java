/*
 * Lists audio equalizer profiles for a Bluetooth headset and marks the current one with a check
 * icon. The row text for each profile comes from JBLEgualizerProfileMaper. A tap makes that
 * profile current, sends it to the headset in an AudioEqualizerProfile packet and redraws every
 * row so the check moves to the tapped one.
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
import com.weldetro.bluetooth.packet.messeges.Profile;
import com.weldetro.bluetooth.packet.messeges.equalizer.AudioEqualizerProfile;
import com.weldetro.smartset.R;
import com.weldetro.smartset.utils.JBLEgualizerProfileMaper;

import java.util.List;

public class JBLSoundProfilesAdapter extends RecyclerView.Adapter<JBLSoundProfilesAdapter.JBLProfilesViewHolder> {

    private List<Profile> mProfiles;
    private Profile mCurrentProfile;
    private BluetoothHeadset mbluetoothHeadset;
    private OnItemClickListener mOnItemClickListener = new OnItemClickListener();
    private Context mContext;

    public JBLSoundProfilesAdapter(List<Profile> profiles, Profile currentProfile,
                                   BluetoothHeadset bluetoothHeadset, Context context) {
        mProfiles = profiles;
        mCurrentProfile = currentProfile;
        mbluetoothHeadset = bluetoothHeadset;
        mContext = context;
    }

    @Override
    public JBLProfilesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_audio_profile,
                parent, false);
        return new JBLProfilesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(JBLProfilesViewHolder holder, int position) {
        Profile profile = mProfiles.get(position);
        // One click listener instance is shared by all rows, and the tag tells it which profile a
        // row holds.
        holder.itemView.setOnClickListener(mOnItemClickListener);
        holder.itemView.setTag(profile);
        holder.mProfileText.setText(JBLEgualizerProfileMaper.getJBLProfileString(profile,
                holder.itemView.getContext()));
        // This is an identity check, so mCurrentProfile must be the very object in the list for a
        // row to show the icon.
        if(profile == mCurrentProfile) {
            holder.mCheckedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.mCheckedIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null profile list fails here.
        return mProfiles.size();
    }

    private class OnItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            Profile profile = (Profile) view.getTag();
            // Unlike the language adapter, no headset config is checked first, so every tap sends
            // a packet, even on the row that is already checked.
            mCurrentProfile = profile;
            PacketHandler.sendPacketToHeadset(mbluetoothHeadset,
                    new AudioEqualizerProfile(profile));
            notifyDataSetChanged();
        }
    }

    class JBLProfilesViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sensetivity_text)
        TextView mProfileText;

        @BindView(R.id.check_icon)
        ImageView mCheckedIcon;

        JBLProfilesViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
