/*
 * Ties the speechless ASR setting to its settings type; reading, storing and encoding the flag are
 * left to OnOffConfig.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.List;

/**
 * Speechless ASR (natural voice operation), on or off.
 */
public class CFPSpeechlessASRActiveConfig extends OnOffConfig {

    public CFPSpeechlessASRActiveConfig(List<Byte> payload) {
        super(payload);
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.cfpSpeechlessASRActive;
    }
}
