/*
 * Reads the intercom-to-phone setting from its record and logs whether it is enabled; the flag is
 * only logged, not stored in a field.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.List;

/**
 * Intercom-to-phone. One byte, 1 enabled and 0 disabled, as CTLConfig.
 */
public class ICToPhoneConfig extends HeadsetConfigs {

    public ICToPhoneConfig(List<Byte> payload) {
        super(payload);
        // Enabled means byte 0 equals 1 exactly, so any other value logs false; an empty payload
        // logs nothing.
        if (mPayloadData != null && mPayloadData.size() != 0) {
            Log.d("HeadsetConfigs", "ICToPhoneConfig " + (mPayloadData.get(0) == 1));
        }
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.ICToPhone;
    }
}
