/*
 * Displays a list of AGC levels, each with its label, and marks the current level with a check
 * icon. One shared click listener reads the level from the row's tag and stores it as current. It
 * then writes the level into the headset's AGC config, sends that config in a SetSettings packet
 * and rebinds all rows so only the new level is checked. The static setAgsStatusString labels a
 * level for any TextView, inside or outside this adapter.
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
import com.weldetro.bluetooth.packet.messeges.settings.SetSettings;
import com.weldetro.bluetooth.packet.messeges.settings.configs.AGCConfig;
import com.weldetro.smartset.R;

import java.util.List;

/**
 * Lists the automatic volume (AGC) levels. A tap sends the level to the headset and moves the
 * check icon to that row.
 */
public class VolumeSensitivityAdapter extends RecyclerView.Adapter<VolumeSensitivityAdapter.VolumeSensitivityViewHolder> {

    private List<AGCConfig.AGCStatus> mValues;
    /**
     * Level whose row shows the check icon, compared by identity with each list value in
     * onBindViewHolder. When it is null, no row is checked.
     */
    private AGCConfig.AGCStatus mCurrentStatus;
    private BluetoothHeadset mBluetoothHeadset;
    /**
     * One listener instance serves every row; it learns the tapped row's level only from the tag
     * set in onBindViewHolder.
     */
    private OnItemClickListener mOnItemClickListener = new OnItemClickListener();
    private Context mContext;

    public VolumeSensitivityAdapter(List<AGCConfig.AGCStatus> values, AGCConfig.AGCStatus currentStatus,
                                    BluetoothHeadset bluetoothHeadset, Context context) {
        mValues = values;
        mCurrentStatus = currentStatus;
        mBluetoothHeadset = bluetoothHeadset;
        mContext = context;
    }

    /**
     * Writes the label of an AGC level into target. A null status (empty payload) clears it.
     */
    public static void setAgsStatusString(AGCConfig.AGCStatus status, TextView target, Context context) {
        if (status == null) {
            target.setText("");
            return;
        }
        // A level with no case here leaves the text of target as it was.
        switch (status) {
            case MEDIUM:
                target.setText(context.getString(R.string.audioSettingsAutomaticVolumeMedium));
                break;
            case LOW:
                target.setText(context.getString(R.string.audioSettingsAutomaticVolumeLow));
                break;
            case HIGH:
                target.setText(context.getString(R.string.audioSettingsAutomaticVolumeHigh));
                break;
            case SCHUBERTH:
                target.setText(context.getString(R.string.audioSettingsAutomaticVolumeSchuberth));
                break;
            case OFF:
                target.setText(context.getString(R.string.audioSettingsAutomaticVolumeOff));
                break;
            case MAX:
                target.setText(context.getString(R.string.audioSettingsAutomaticVolumeMax));
                break;
        }
    }

    @Override
    public VolumeSensitivityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_audio_profile,
                parent, false);
        return new VolumeSensitivityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VolumeSensitivityViewHolder holder, int position) {
        AGCConfig.AGCStatus status = mValues.get(position);
        // The tag is rewritten on every bind, so a recycled row reports its current level when
        // clicked.
        holder.itemView.setOnClickListener(mOnItemClickListener);
        holder.itemView.setTag(status);
        setAgsStatusString(status, holder.mSensitivityText, mContext);
        // Example: with values [LOW, MEDIUM, HIGH] and current MEDIUM, only the second row shows
        // the icon.
        holder.mCheckedIcon.setVisibility(status == mCurrentStatus ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    private class OnItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            AGCConfig.AGCStatus status = (AGCConfig.AGCStatus) view.getTag();
            // Without a helper or an AGC config the tap changes nothing: mCurrentStatus and the
            // checked row stay the same and no packet is sent.
            if (mBluetoothHeadset.getHeadsetConfigsHelper() != null
                    && mBluetoothHeadset.getHeadsetConfigsHelper().getAGCConfig() != null) {
                mCurrentStatus = status;
                // The config is updated first so that the SetSettings packet carries the new level.
                AGCConfig agcConfig = mBluetoothHeadset.getHeadsetConfigsHelper().getAGCConfig();
                agcConfig.setConfig(status);
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new SetSettings(agcConfig));
                // A full rebind takes the icon off the previous row as well as putting it on the
                // tapped one.
                notifyDataSetChanged();
            }
        }
    }

    class VolumeSensitivityViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sensetivity_text)
        TextView mSensitivityText;
        @BindView(R.id.check_icon)
        ImageView mCheckedIcon;

        VolumeSensitivityViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
