package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.ArrayList;
import java.util.List;

/**
 * Speechless ASR (natural voice operation). One byte, 1 enabled and 0 disabled, as CTLConfig (the first commit leaves the encoding open).
 */
public class CFPSpeechlessASRActiveConfig extends HeadsetConfigs {
    private boolean isEnabled;

    public CFPSpeechlessASRActiveConfig(List<Byte> payload) {
        super(payload);
        if (mPayloadData != null && mPayloadData.size() != 0) {
            isEnabled = (mPayloadData.get(0) == 1);
            Log.d("HeadsetConfigs", "CFPSpeechlessASRActiveConfig " + isEnabled);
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
        return SettingsType.cfpSpeechlessASRActive;
    }
}
