/*
 * Ties the RDS setting to its settings type; OnOffConfig reads and encodes the flag.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.List;

/**
 * FM RDS, on or off.
 */
public class RDSConfig extends OnOffConfig {

    public RDSConfig(List<Byte> payload) {
        super(payload);
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.RDS;
    }
}
