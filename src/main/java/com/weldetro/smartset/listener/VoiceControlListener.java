package com.weldetro.smartset.listener;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper;

/**
 * Headset settings changes for the voice control fragments.
 */
public interface VoiceControlListener {
    void onSuccessSettingsUpdates(HeadsetConfigsHelper helper);
    void listOfCommandsEnableDisable(boolean enable);
}
