package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.List;

/**
 * Public headset version as major, minor bytes read as major + minor / 10, e.g. 01 00 is 1.0. A
 * missing byte counts as 0, so the version is never null.
 */
public class PublicHSVersionConfig extends HeadsetConfigs {
    private static final int MAJOR_INDEX = 0;
    private static final int MINOR_INDEX = 1;

    private Double mVersion = 0.0;

    public PublicHSVersionConfig(List<Byte> payload) {
        super(payload);
        if (mPayloadData != null && mPayloadData.size() != 0) {
            int major = mPayloadData.get(MAJOR_INDEX) & 0xFF;
            int minor = mPayloadData.size() > MINOR_INDEX ? mPayloadData.get(MINOR_INDEX) & 0xFF : 0;
            mVersion = major + minor / 10.0;
            Log.d("HeadsetConfigs", "PublicHSVersionConfig " + mVersion);
        }
    }

    public Double getVersion() {
        return mVersion;
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.publicHSVersion;
    }
}
