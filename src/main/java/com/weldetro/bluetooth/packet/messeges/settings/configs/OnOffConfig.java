/*
 * Shared base for on/off settings: the constructor reads the flag from byte 0 of the record,
 * setConfig changes it, and getPayloadData writes it back as a single 1 or 0 byte.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;

import java.util.ArrayList;
import java.util.List;

/**
 * A setting of one byte, 1 enabled and 0 disabled, as CTLConfig: the encoding of the settings that
 * extend it.
 */
public abstract class OnOffConfig extends HeadsetConfigs {
    /**
     * False until set, which includes the case of an empty payload.
     */
    private boolean isEnabled;

    /**
     * Package-private, so only config classes in this package can extend it.
     */
    OnOffConfig(List<Byte> payload) {
        super(payload);
        if (mPayloadData != null && mPayloadData.size() != 0) {
            // Only the value 1 counts as enabled; 0, 2 or any other byte reads as disabled.
            isEnabled = (mPayloadData.get(0) == 1);
            Log.d("HeadsetConfigs", getClass().getSimpleName() + " " + isEnabled);
        }
    }

    public void setConfig(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> array = new ArrayList<>();
        // The byte sent is always 1 or 0, whatever value was received.
        array.add((byte) (isEnabled ? 1 : 0));
        return array;
    }

    public boolean isEnabled() {
        return isEnabled;
    }
}
