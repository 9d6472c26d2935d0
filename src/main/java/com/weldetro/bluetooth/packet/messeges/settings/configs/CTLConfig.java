/*
 * Holds an on/off flag carried as one byte. It is decoded as true only when the first byte is
 * exactly 1, can be changed by setConfig, and getPayloadData encodes it back as 1 or 0.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.ArrayList;
import java.util.List;

public class CTLConfig extends HeadsetConfigs {
    private boolean isEnabled;

    public CTLConfig(List<Byte> isEnabledConfig) {
        super(isEnabledConfig);
        if (mPayloadData.size() != 0) {

            // Any byte other than 1, for example 2 or 0xFF, reads as disabled.
            isEnabled = (mPayloadData.get(0) == 1);
            Log.d("HeadsetConfigs", "CTLConfig " + isEnabled);
        }
    }

    public void setConfig(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> array = new ArrayList<>();
        array.add((byte) (isEnabled ? 1 : 0));
        return array;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.CTL;
    }
}
