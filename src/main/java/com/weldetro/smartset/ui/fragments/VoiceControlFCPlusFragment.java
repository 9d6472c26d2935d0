/*
 * Shows the headset's current voice-control mode in the audio settings screen and opens the mode
 * or voice-command screens when tapped. onAttach takes the host as its
 * EnableDisableVoiceSensetivityListener. onCreateView binds the views, reads the headset from
 * BluetoothHelper and calls initVoiceControl. initVoiceControl sets the label, the description and
 * whether the command list shows from the mode that VOXFreecomFourUtils reports. It enables the
 * host's sensitivity control except when the mode is OFF.
 */
package com.weldetro.smartset.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper;
import com.weldetro.smartset.R;
import com.weldetro.smartset.listener.EnableDisableVoiceSensetivityListener;
import com.weldetro.smartset.listener.VoiceControlListener;
import com.weldetro.smartset.ui.activities.SettingsAudioActivity;
import com.weldetro.smartset.ui.activities.SettingsVoiceCommandsActivity;
import com.weldetro.smartset.ui.activities.SettingsVoxFC4PlusActivity;
import com.weldetro.smartset.utils.VOXFreecomFourUtils;

public class VoiceControlFCPlusFragment extends Fragment implements VoiceControlListener {

    @BindView(R.id.voice_commands_list_container) View mVoiceCommandsContainer;
    @BindView(R.id.list_voice_commands) TextView mListVoiceCommandsTitle;
    @BindView(R.id.voice_control_mode) TextView mVoiceControlMode;
    @BindView(R.id.voice_control_description) TextView mVoiceControlDescription;

    private EnableDisableVoiceSensetivityListener mEnableDisableVoiceSensetivityListener;
    private BluetoothHeadset mBluetoothHeadset;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast goes through SettingsAudioActivity, so any other host fails even if it
            // implements the listener. The clearer exception is thrown only when a context is
            // present.
            mEnableDisableVoiceSensetivityListener = (SettingsAudioActivity) getContext();
        } catch (ClassCastException | NullPointerException e) {
            e.printStackTrace();
            if (getContext() != null) {
                throw new ClassCastException(getContext().toString() + " must implement EnableDisableVoiceSensetivityListener");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_voice_control_fc4_plus, container, false);
        ButterKnife.bind(this, view);

        // The headset is read once, so a mode change shows only when the view is created again.
        mBluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();

        initVoiceControl();

        return view;
    }

    private void initVoiceControl() {
        // Sensitivity is enabled first and only the OFF branch disables it, so the host ends
        // enabled for natural voice and VOX.
        mEnableDisableVoiceSensetivityListener.onEnableDisableSensetivity(true);
        switch (VOXFreecomFourUtils.getVOXFC4PlusConfig(mBluetoothHeadset)) {
            case NATURAL_VOICE_OPERATION:
                mVoiceControlMode.setText(R.string.audioSettingsVoiceControlOptionNaturalVoice);
                // The command-list entry is visible only in natural-voice mode, since VOX and OFF
                // hide it.
                mListVoiceCommandsTitle.setVisibility(View.VISIBLE);
                mVoiceControlDescription.setText(R.string.audioSettingsVoiceControlHintASR);
                break;

            case VOX:
                mVoiceControlMode.setText(R.string.audioSettingsVoiceControlOptionVoxIntercom);
                mVoiceControlDescription.setText(R.string.audioSettingsVoiceControlHintFreecomWithIntercom);
                mListVoiceCommandsTitle.setVisibility(View.GONE);
                break;

            case OFF:
                mVoiceControlMode.setText(R.string.audioSettingsVoiceControlOptionOff);
                mEnableDisableVoiceSensetivityListener.onEnableDisableSensetivity(false);
                mVoiceControlDescription.setText(R.string.audioSettingsVoiceControlHintSensitivityVoiceControlOff);
                mListVoiceCommandsTitle.setVisibility(View.GONE);
                break;
        }
    }

    @OnClick(R.id.voice_control_mode_container)
    protected void onVoxControlClick() {
        // The mode is changed in a separate activity rather than in this fragment.
        startActivity(new Intent(getActivity(), SettingsVoxFC4PlusActivity.class));
    }

    @OnClick(R.id.voice_commands_list_container)
    protected void onListVoiceCommandClick(){
        startActivity(new Intent(getActivity(), SettingsVoiceCommandsActivity.class));
    }

    @Override
    public void onSuccessSettingsUpdates(HeadsetConfigsHelper headsetConfigsHelper) {

    }

    @Override
    public void listOfCommandsEnableDisable(boolean isCommandListEnable) {

    }
}
