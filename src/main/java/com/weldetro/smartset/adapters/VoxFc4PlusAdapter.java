/*
 * Lists the FreecomFourPlusVOX modes, each with a label, and checks the current one. Each row
 * carries its mode as the view tag. The shared click listener turns the tapped mode into two
 * booleans and writes them into the headset's VOX activity and speechless ASR configs. It sends
 * both configs in one SetSettings packet, then rebinds all rows. Taps are ignored while the
 * headset has no configs helper.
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
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper;
import com.weldetro.bluetooth.packet.messeges.settings.SetSettings;
import com.weldetro.bluetooth.packet.messeges.settings.configs.FreecomFourPlusVOX;
import com.weldetro.smartset.R;

import java.util.Arrays;
import java.util.List;

/**
 * Lists the voice control modes (off, VOX, natural voice). A tap writes the VOX activity and ASR
 * flags that VOXFreecomFourUtils reads back, sends both in one SetSettings packet and moves the
 * check icon to that row.
 */
public class VoxFc4PlusAdapter extends RecyclerView.Adapter<VoxFc4PlusAdapter.VoxViewHolder> {

    private List<FreecomFourPlusVOX> mOptions;
    /**
     * Mode that gets the check icon. A click sets it as soon as a helper exists, whether or not
     * either config is present.
     */
    private FreecomFourPlusVOX mCurrentOption;
    private BluetoothHeadset mBluetoothHeadset;
    private OnItemClickListener mOnItemClickListener = new OnItemClickListener();
    private Context mContext;

    public VoxFc4PlusAdapter(List<FreecomFourPlusVOX> options, FreecomFourPlusVOX currentOption,
                             BluetoothHeadset bluetoothHeadset, Context context) {
        mOptions = options;
        mCurrentOption = currentOption;
        mBluetoothHeadset = bluetoothHeadset;
        mContext = context;
    }

    @Override
    public VoxViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_audio_profile,
                parent, false);
        return new VoxViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VoxViewHolder holder, int position) {
        FreecomFourPlusVOX option = mOptions.get(position);
        holder.itemView.setOnClickListener(mOnItemClickListener);
        holder.itemView.setTag(option);
        // A mode outside these three cases keeps whatever label this view had from its previous
        // bind.
        switch (option) {
            case OFF:
                holder.mOptionText.setText(R.string.audioSettingsVoiceControlOptionOff);
                break;
            case VOX:
                holder.mOptionText.setText(R.string.audioSettingsVoiceControlOptionVoxIntercom);
                break;
            case NATURAL_VOICE_OPERATION:
                holder.mOptionText.setText(R.string.audioSettingsVoiceControlOptionNaturalVoice);
                break;
        }
        // Enum constants are compared by identity; a null current mode checks no row.
        holder.mCheckedIcon.setVisibility(option == mCurrentOption ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return mOptions.size();
    }

    private class OnItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            FreecomFourPlusVOX option = (FreecomFourPlusVOX) view.getTag();
            // The helper is fetched once and reused for both configs and for the packet.
            HeadsetConfigsHelper configsHelper = mBluetoothHeadset.getHeadsetConfigsHelper();
            if (configsHelper == null) {
                return;
            }
            mCurrentOption = option;
            // OFF: VOX off, ASR off. VOX: VOX on, ASR off. Natural voice: VOX on, ASR on.
            boolean voxEnabled = option != FreecomFourPlusVOX.OFF;
            boolean asrEnabled = option == FreecomFourPlusVOX.NATURAL_VOICE_OPERATION;
            // Each config is checked separately, so one can be updated while the other is absent.
            if (configsHelper.getVOXActivityConfig() != null) {
                configsHelper.getVOXActivityConfig().setConfig(voxEnabled);
            }
            if (configsHelper.getCFPSpeechlessASRActiveConfig() != null) {
                configsHelper.getCFPSpeechlessASRActiveConfig().setConfig(asrEnabled);
            }
            // The ASR config comes first in the packet, then the VOX config. Example: tapping VOX
            // writes VOX activity true and ASR false, and both go out in this one packet.
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset,
                    new SetSettings(Arrays.asList(new HeadsetConfigs[]{
                            configsHelper.getCFPSpeechlessASRActiveConfig(),
                            configsHelper.getVOXActivityConfig()})));
            // Rebinding moves the check icon from the old row to the tapped one.
            notifyDataSetChanged();
        }
    }

    class VoxViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sensetivity_text)
        TextView mOptionText;
        @BindView(R.id.check_icon)
        ImageView mCheckedIcon;

        VoxViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
