/*
 * Decodes and encodes a three-level sensitivity as one byte. Each Sensitivity constant carries its
 * wire index. The constructor maps byte 0 to a constant, setConfig picks one by a separate 0 to 2
 * index, and getPayloadData writes the chosen constant's wire index.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.ArrayList;
import java.util.List;

public class VOXSensitivityConfig extends HeadsetConfigs {

//    0: Medium
//    1: Low
//    2: High

    public enum Sensitivity {
        LOW(1), MEDIUM (0), HIGH (2);

        /**
         * The byte value received and sent for this level, independent of the order in which the
         * constants are declared.
         */
        private int mSensitivityIndex;

        Sensitivity(int sensitivity) {
            mSensitivityIndex = sensitivity;
        }

        public int getSensitivityIndex() {
            return mSensitivityIndex;
        }
    }

    private Sensitivity mSensitivity;

    public VOXSensitivityConfig(List<Byte> payload) {
        super(payload);
        if (mPayloadData.size() != 0) {
            switch (mPayloadData.get(0)) {
                case 0:
                    mSensitivity = Sensitivity.MEDIUM;
                    break;
                case 1:
                    mSensitivity = Sensitivity.LOW;
                    break;
                case 2:
                    mSensitivity = Sensitivity.HIGH;
                    break;
                default:
            }
            // Unknown codes or an empty payload leave the field null, and then the log is skipped.
            if (mSensitivity != null) {
                Log.d("HeadsetConfigs", "VOXSensitivityConfig " + mSensitivity.name());
            }
        }
    }

    public void setConfig(int sensitivity) {
        // Takes 0, 1 and 2 as low, medium and high, an order that differs from the wire codes:
        // setConfig(0) selects LOW, and getPayloadData then writes 1. Any other value leaves the
        // current level unchanged.
        switch (sensitivity) {
            case 0:
                mSensitivity = Sensitivity.LOW;
                break;
            case 1:
                mSensitivity = Sensitivity.MEDIUM;
                break;
            case 2:
                mSensitivity = Sensitivity.HIGH;
                break;
            default:
        }
    }

    /**
     * mSensitivity must be set, by a matching payload byte or by setConfig, before this call.
     */
    @Override
    public List<Byte> getPayloadData() {
        List<Byte> payload = new ArrayList<>();
        payload.add((byte) mSensitivity.getSensitivityIndex());
        return payload;
    }

    public Sensitivity getSensitivity() {
        return mSensitivity;
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.VOXSensitivity;
    }

}
