/*
 * Ties the VOX activation setting to its settings type; the flag itself is handled by OnOffConfig.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.List;

/**
 * VOX activation, on or off.
 */
public class VOXActivityConfig extends OnOffConfig {

    public VOXActivityConfig(List<Byte> payload) {
        super(payload);
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.VOXActivity;
    }
}
