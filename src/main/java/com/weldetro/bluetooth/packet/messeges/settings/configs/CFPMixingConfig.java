/*
 * Reads the CFP mixing setting from its record and logs whether it is enabled; the flag is only
 * logged, not kept in a field.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.List;

/**
 * CFP mixing. One byte, 1 enabled and 0 disabled, as CTLConfig.
 */
public class CFPMixingConfig extends HeadsetConfigs {

    public CFPMixingConfig(List<Byte> payload) {
        super(payload);
        // Enabled means byte 0 equals 1 exactly, so a value of 2 logs false; an empty payload logs
        // nothing.
        if (mPayloadData != null && mPayloadData.size() != 0) {
            Log.d("HeadsetConfigs", "CFPMixingConfig " + (mPayloadData.get(0) == 1));
        }
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.cfpMixing;
    }
}
