/*
 * Decodes and encodes a single on/off setting as one byte in which 0 means enabled. setConfig
 * changes the flag and getPayloadData writes it back.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.ArrayList;
import java.util.List;

public class VCMConfig extends HeadsetConfigs {

    private boolean isEnabled;

    public VCMConfig(List<Byte> payload) {
        super(payload);
        if (mPayloadData != null && mPayloadData.size() != 0) {
            // Any nonzero byte reads as disabled; because disabled is written as 1, a received 2
            // goes back out as 1.
            isEnabled = mPayloadData.get(0) == 0;
            Log.d("HeadsetConfigs", "VCMConfig " + isEnabled);
        }
    }

    public void setConfig(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> payload = new ArrayList<>();
        payload.add((byte) (isEnabled ? 0 : 1));
        return payload;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.VCM;
    }
}
