/*
 * Ties the parallel audio setting to its settings type; the flag handling is all in OnOffConfig.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.List;

/**
 * Parallel audio, on or off.
 */
public class ParallelAudioConfig extends OnOffConfig {

    public ParallelAudioConfig(List<Byte> payload) {
        super(payload);
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.parallelAudio;
    }
}
