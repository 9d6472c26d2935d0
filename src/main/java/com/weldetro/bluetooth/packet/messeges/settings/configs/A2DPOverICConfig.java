/*
 * Decodes a one-byte setting in which a first byte of 0 sets isICoverA2DP to true and any other
 * value sets it false. An empty payload leaves the flag false, and the class has no setter or
 * encoder.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.List;

public class A2DPOverICConfig extends HeadsetConfigs {

    private boolean isICoverA2DP;

    public A2DPOverICConfig(List<Byte> payloadData) {
        super(payloadData);

        if (mPayloadData.size() != 0) {
            isICoverA2DP = (mPayloadData.get(0) == 0);
            Log.d("HeadsetConfigs", "A2DPOverICConfig " + isICoverA2DP);
        }
    }

    public boolean isICoverA2DP() {
        return isICoverA2DP;
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.A2DPOverIC;
    }
}
