/*
 * Decodes the same six-station layout as FMStationConfig by reusing its static parser.
 * stationsArray stays null for an empty payload, and the class cannot be encoded back.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.List;

public class FMTemporaryStationConfig extends HeadsetConfigs {
    private static final String TAG = "FMTemporaryStationConfig";
    private double[] stationsArray;

    public FMTemporaryStationConfig(List<Byte> FMTemporaryStation) {
        super(FMTemporaryStation);

        if (mPayloadData.size() != 0) {
            stationsArray = FMStationConfig.makeFmStationArrayFromByteArray(mPayloadData);
        }
    }

    public double[] getStationsArray() {
        return stationsArray;
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.FMTemporaryStation;
    }

}
