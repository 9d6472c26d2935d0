/*
 * Shows a voice-control switch for the connected headset and keeps it, the description text and
 * the commands-list title in step with that headset's settings. On view creation it reads the
 * shared headset from BluetoothHelper, sets the switch from the headset config without firing a
 * listener, then installs a listener chosen by what the headset supports. On the ASR path the
 * listener writes both the ASR-active and VOX settings; on the VOX path it writes only VOX. Once a
 * listener is installed, each switch change updates the local config objects, sends them in a
 * SetSettings packet, refreshes the text and tells the host activity whether sensitivity controls
 * apply.
 */
package com.weldetro.smartset.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper;
import com.weldetro.bluetooth.packet.messeges.settings.SetSettings;
import com.weldetro.bluetooth.packet.messeges.settings.VersionChecker;
import com.weldetro.smartset.R;
import com.weldetro.smartset.listener.EnableDisableVoiceSensetivityListener;
import com.weldetro.smartset.listener.VoiceControlListener;
import com.weldetro.smartset.ui.activities.SettingsAudioActivity;
import com.weldetro.smartset.ui.activities.SettingsVoiceCommandsActivity;

import java.util.Arrays;

public class VoiceControlSwitcherFragment extends Fragment implements VoiceControlListener {
    /**
     * Shared headset fetched in onCreateView; the helpers below dereference it, so they must run
     * after that.
     */
    private BluetoothHeadset mBluetoothHeadset;
    /**
     * The host activity, told after each switch refresh whether voice sensitivity should be
     * enabled.
     */
    private EnableDisableVoiceSensetivityListener mEnableDisableVoiceSensetivityListener;

    @BindView(R.id.voice_commands_list_container)
    View mVoiceCommandsContainer;
    @BindView(R.id.voice_control_switcher)
    SwitchCompat mVoiceControlSwitcher;
    @BindView(R.id.voice_control_description)
    TextView mVoiceControlDescription;
    @BindView(R.id.list_voice_commands)
    TextView mListVoiceCommandsTitle;

    /**
     * The host must be a SettingsAudioActivity; any other host with a non-null context ends in a
     * ClassCastException naming that context.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mEnableDisableVoiceSensetivityListener = (SettingsAudioActivity) getContext();
        } catch (ClassCastException | NullPointerException e) {
            e.printStackTrace();
            if (getContext() != null)
                throw new ClassCastException(getContext()
                        .toString() + " must implement EnableDisableVoiceSensetivityListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_voice_control_switcher, container, false);
        ButterKnife.bind(this, view);
        mBluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();
        initVoiceControl();
        // Syncs the text and the host's sensitivity state with the switch as just set by
        // initVoiceControl, since setting it there fires no listener.
        setEnableDisableVoiceSens(mVoiceControlSwitcher.isChecked());
        return view;
    }

    /**
     * Picks the description for an enabled switch. ASR gives the ASR hint with the commands title
     * shown. Device types in freecomFourTwoFamily get the intercom hint with the title hidden.
     * Anything else gets the voice-commands hint with the title shown. Does nothing when the
     * headset has no config helper.
     */
    private void initVoiceControlDescription() {
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null) {
            if (mBluetoothHeadset.getHeadsetConfigsHelper() != null &&
                    mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig() != null && ifASRConfig()) {//HS support ASR
                mVoiceControlDescription.setText(R.string.audioSettingsVoiceControlHintASR);
                mListVoiceCommandsTitle.setVisibility(View.VISIBLE);
            } else if (VersionChecker.freecomFourTwoFamily.contains(
                    mBluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig().getDeviceType())) {
                mVoiceControlDescription.setText(R.string.audioSettingsVoiceControlHintFreecomWithIntercom);
                mListVoiceCommandsTitle.setVisibility(View.GONE);
            } else {
                mVoiceControlDescription.setText(R.string.audioSettingsVoiceControlHintVoiceCommands);
                mListVoiceCommandsTitle.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initVoiceControlSwitcher() {
        // ASR headsets: the switch drives the ASR-active setting, and both the ASR and VOX configs
        // go out together in one packet.
        if (ifASRConfig()) {//HS support ASR
            mVoiceControlSwitcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!isChecked) { //turning voice control off also disables VOX
                        setupVoxActivity(false);
                    }

                    // Turning the switch on leaves VOX as it was; only the ASR flag follows the
                    // switch.
                    setupASRActive(isChecked);
                    // The local config objects are changed before sending, so the packet carries
                    // the new values.
                    PacketHandler.sendPacketToHeadset(mBluetoothHeadset,
                            new SetSettings(Arrays.asList(new HeadsetConfigs[]{
                                    mBluetoothHeadset.getHeadsetConfigsHelper().getCFPSpeechlessASRActiveConfig(),
                                    mBluetoothHeadset.getHeadsetConfigsHelper().getVOXActivityConfig()})));
                    setEnableDisableVoiceSens(isChecked);
                    Log.e("SettingsAudioActivity", "VoiceControl on " + isChecked);
                }
            });

        } else if (mBluetoothHeadset.getHeadsetConfigsHelper() != null
                && mBluetoothHeadset.getHeadsetConfigsHelper().getVOXActivityConfig() != null) {//HS support Vox

            // VOX-only headsets: the switch maps straight to the VOX activity setting. When
            // neither ASR nor VOX is supported, no listener is set and toggling sends nothing.
            mVoiceControlSwitcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    setupVoxActivity(isChecked);
                    PacketHandler.sendPacketToHeadset(mBluetoothHeadset,
                            new SetSettings(
                                    mBluetoothHeadset.getHeadsetConfigsHelper().getVOXActivityConfig())
                    );
                    setEnableDisableVoiceSens(isChecked);
                    Log.e("SettingsAudioActivity", "VoiceControl on " + isChecked);
                }
            });
        }
    }

    /**
     * Clears the listener before setChecked, so restoring the saved state does not send a packet
     * back to the headset; the listener is installed afterwards. ASR takes priority over VOX when
     * both exist.
     */
    private void initVoiceControl() {
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null) {
            mVoiceControlSwitcher.setOnCheckedChangeListener(null);
            if (ifASRConfig()) {//HS support ASR
                mVoiceControlSwitcher
                        .setChecked(mBluetoothHeadset.getHeadsetConfigsHelper()
                                .getCFPSpeechlessASRActiveConfig().isEnabled());

            } else if (mBluetoothHeadset.getHeadsetConfigsHelper().getVOXActivityConfig() != null) {
                mVoiceControlSwitcher
                        .setChecked(mBluetoothHeadset.getHeadsetConfigsHelper()
                                .getVOXActivityConfig().isEnabled());
            }
            initVoiceControlSwitcher();
        }
    }

    /**
     * Changes only the local config object; the caller sends it. Does nothing when the headset has
     * no VOX config.
     */
    private void setupVoxActivity(boolean enable) {
        if (mBluetoothHeadset.getHeadsetConfigsHelper().getVOXActivityConfig() != null) {
            mBluetoothHeadset.getHeadsetConfigsHelper().getVOXActivityConfig().setConfig(enable);
        }
    }

    private void setupASRActive(boolean enable) {
        if (mBluetoothHeadset.getHeadsetConfigsHelper().getCFPSpeechlessASRActiveConfig() != null) {
            mBluetoothHeadset.getHeadsetConfigsHelper().getCFPSpeechlessASRActiveConfig().setConfig(enable);
        }
    }

    /**
     * True only when the config helper exists, its PPF config reports speechless mode active, and
     * an ASR-active config is present; the later ASR calls rely on that last check.
     */
    private boolean ifASRConfig() {
        return mBluetoothHeadset.getHeadsetConfigsHelper() != null &&
                mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig() != null &&
                mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig().isSpeechlesActive()
                && mBluetoothHeadset.getHeadsetConfigsHelper()
                .getCFPSpeechlessASRActiveConfig() != null;
    }

    /**
     * Off shows the voice-control-off hint and hides the commands title; on defers to
     * initVoiceControlDescription. The host listener is notified in both cases.
     */
    private void setEnableDisableVoiceSens(boolean isChecked) {
        if (isChecked) {
            initVoiceControlDescription();
        } else {
            mVoiceControlDescription.setText(
                    R.string.audioSettingsVoiceControlHintSensitivityVoiceControlOff);
            mListVoiceCommandsTitle.setVisibility(View.GONE);
        }
        mEnableDisableVoiceSensetivityListener.onEnableDisableSensetivity(isChecked);
    }

    /**
     * Opens the voice commands screen from the commands-list title.
     */
    @OnClick(R.id.list_voice_commands)
    protected void onListVoiceCommandClick() {
        startActivity(new Intent(getActivity(), SettingsVoiceCommandsActivity.class));
    }

    @Override
    public void listOfCommandsEnableDisable(boolean isEnable) {

    }

    @Override
    public void onSuccessSettingsUpdates(HeadsetConfigsHelper headsetConfigsHelper) {

    }
}
