/*
 * Decodes byte 0 of the payload into one of two VOX modes: 0 gives startVC and 1 gives openIC. Any
 * other byte, or an empty payload, leaves the mode null, so callers of getVOX must handle null.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.List;

public class VOXOpenICConfig extends HeadsetConfigs {

    public enum VOX {
        startVC, openIC
    }

    private VOX mVOX;

    public VOXOpenICConfig(List<Byte> payload) {
        super(payload);
        if (mPayloadData.size() != 0) {
            switch (mPayloadData.get(0)) {
                case 0:
                    mVOX = VOX.startVC;
                    break;
                case 1:
                    mVOX = VOX.openIC;
                    break;
                default:
            }
            // Needed because unmatched codes leave mVOX null.
            if (mVOX != null) {
                Log.d("HeadsetConfigs", "VOXOpenICConfig " + mVOX.name());
            }
        }
    }

    public VOX getVOX() {
        return mVOX;
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.VOXOpenIC;
    }

}
