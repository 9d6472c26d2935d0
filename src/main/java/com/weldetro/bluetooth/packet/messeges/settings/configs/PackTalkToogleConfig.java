/*
 * Reads the Packtalk mode from its record: byte 0 equal to 1 means DMC mode, any other value
 * intercom mode, and the result is kept for isDMCModeEnabled.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.List;

/**
 * Packtalk DMC/intercom mode. One byte, 1 DMC mode and 0 intercom mode.
 */
public class PackTalkToogleConfig extends HeadsetConfigs {
    /**
     * False, meaning intercom mode, when the payload is empty.
     */
    private boolean isDMCModeEnabled;

    public PackTalkToogleConfig(List<Byte> payload) {
        super(payload);
        if (mPayloadData != null && mPayloadData.size() != 0) {
            // With no setter here, this value reflects only what was received.
            isDMCModeEnabled = (mPayloadData.get(0) == 1);
            Log.d("HeadsetConfigs", "PackTalkToogleConfig " + isDMCModeEnabled);
        }
    }

    public boolean isDMCModeEnabled() {
        return isDMCModeEnabled;
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.packtalkToogle;
    }
}
