/*
 * Decodes and re-encodes a one-byte AGC level. The constructor maps the first payload byte to an
 * AGCStatus, setConfig can replace that status, and getPayloadData writes the enum's numeric value
 * back as a single byte. The constants here match the enum values, so a decoded level encodes back
 * to the same byte.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.ArrayList;
import java.util.List;

public class AGCConfig extends HeadsetConfigs {
    private static final int MEDIUM = 0;
    private static final int LOW = 1;
    private static final int HIGH = 2;
    private static final int SCHUBERTH = 3;
    private static final int OFF = 4;
    private static final int MAX = 7;
    private AGCStatus mStatus;

    public AGCConfig(List<Byte> payload) {
        super(payload);
        if (mPayloadData.size() != 0) {
            // The Byte unboxes and is compared with the int constants. Codes with no case, such as
            // 5 or 6, leave mStatus as it was, which is null on a new object.
            switch (mPayloadData.get(0)) {
                case MEDIUM:
                    mStatus = AGCStatus.MEDIUM;
                    break;
                case LOW:
                    mStatus = AGCStatus.LOW;
                    break;
                case HIGH:
                    mStatus = AGCStatus.HIGH;
                    break;
                case SCHUBERTH:
                    mStatus = AGCStatus.SCHUBERTH;
                    break;
                case OFF:
                    mStatus = AGCStatus.OFF;
                    break;
                case MAX:
                    mStatus = AGCStatus.MAX;
                    break;
            }
            Log.d("HeadsetConfigs", "AGCConfig " + mStatus);
        }
    }

    public void setConfig(AGCStatus status) {
        mStatus = status;
    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> array = new ArrayList<>();
        // Writes the enum's own value: for example OFF becomes byte 4 and MAX becomes byte 7.
        array.add((byte) mStatus.getValue());
        return array;
    }

    public AGCStatus getStatus() {
        return mStatus;
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.AGC;
    }


    /**
     * The values skip 5 and 6, so they must be kept in step with the decode constants above for a
     * round trip to work.
     */
    public enum AGCStatus {
        MEDIUM(0),
        LOW(1),
        HIGH(2),
        SCHUBERTH(3),
        OFF(4),
        MAX(7);

        private int mValue;

        AGCStatus(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }
}
