/*
 * Decodes the first payload byte into an FM region: 1 gives worldwide and 2 gives japan. Any other
 * code, or an empty payload, leaves the region null. The class only reads and does not override
 * getPayloadData.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.List;

public class FMRegionConfig extends HeadsetConfigs {
    private Region mRegion;

    public FMRegionConfig(List<Byte> FMRegion) {
        super(FMRegion);
        if (mPayloadData.size() != 0) {
            switch (mPayloadData.get(0)) {
                case 1:
                    mRegion = Region.worldwide;
                    break;
                case 2:
                    mRegion = Region.japan;
                    break;
            }
            Log.d("HeadsetConfigs", "FMRegionConfig " + mRegion);
        }
    }

    public Region getRegion() {
        return mRegion;
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.FMregion;
    }

    public enum Region {
        worldwide, japan
    }

}
