/*
 * Decodes an FM module status payload into a station number, a stored flag, a tuned frequency and
 * an optional active/scan mode. The constructor works all of these out once, from the mPayloadData
 * that the HeadsetStateRecord superclass fills from the raw bytes. The getters then return the
 * decoded values, and getModuleType tags the record as FM.
 */
package com.weldetro.bluetooth.packet.messeges.services.modules;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateRecord;
import com.weldetro.bluetooth.packet.messeges.services.ModuleType;
import com.weldetro.bluetooth.utils.IntegerExtension;

import java.util.List;

public class FMRecord extends HeadsetStateRecord {
    private static final String TAG = "FMRecord";

    /**
     * Byte positions within the payload; FM_ACTIVE_INDEX is the only position the constructor
     * checks before reading it.
     */
    private static final int STATION_ID_INDEX = 0;
    private static final int UPDATE_STATUS_INDEX = 1;
    private static final int FREQUENCY_EXTENDED_VALUE_INDEX = 2;
    private static final int FREQUENCY_MAIN_VALUE_INDEX = 3;
    private static final int FM_ACTIVE_INDEX = 4;

    private UpdateStatus mUpdateStatus;
    private int mStationID;
    private List<Byte> frequencies;
    private Double frequency;
    private FMActiveMode mFMActiveMode;

    public enum FMActiveMode {

        FM_NOT_ACTIVE(0),
        FM_ACTIVE(1),
        FM_ACTIVE_SCAN_UP(2),
        FM_ACTIVE_SCAN_DOWN(3);

        private int mIndex;

        FMActiveMode(int index) {
            mIndex = index;
        }

        public int getIndex() {
            return mIndex;
        }
    }

    private enum UpdateStatus {

        NOT_STORED(0),
        STORED(1);

        private int mIndex;

        UpdateStatus(int index) {
            mIndex = index;
        }

        public int getIndex() {
            return mIndex;
        }
    }

    /**
     * An empty payload leaves every field unset. A non-empty one must hold at least bytes 0 to 3.
     * Byte 4 is read only when present, so a four-byte payload leaves mFMActiveMode null.
     */
    public FMRecord(List<Byte> bytes) {
        super(bytes);

        if (mPayloadData.size() != 0) {
            // The byte is sign-extended to int, so a raw station byte above 127 comes out
            // negative.
            mStationID = mPayloadData.get(STATION_ID_INDEX);
            switch (mPayloadData.get(UPDATE_STATUS_INDEX)) {
                case 0:
                    mUpdateStatus = UpdateStatus.NOT_STORED;
                    break;
                case 1:
                    mUpdateStatus = UpdateStatus.STORED;
                    break;
                // Unknown status bytes fall back to NOT_STORED, so mUpdateStatus is never null
                // after this switch and the log call below can use name().
                default:
                    mUpdateStatus = UpdateStatus.NOT_STORED;
                    break;
            }

            // The FM active byte is optional in the payload
            if (mPayloadData.size() > FM_ACTIVE_INDEX) {
                mFMActiveMode = getFMActiveMode(mPayloadData.get(FM_ACTIVE_INDEX));
            }

            short frequencyWord = IntegerExtension.makeWord(mPayloadData.get(FREQUENCY_EXTENDED_VALUE_INDEX),
                    mPayloadData.get(FREQUENCY_MAIN_VALUE_INDEX));

            // Divides the combined word by 100 to get the frequency; for example, a word of 10150
            // gives 101.5.
            frequency = (frequencyWord / 100.0);

            Log.d(TAG, "mUpdateStatus " + mUpdateStatus.name());
            Log.d(TAG, "mStationID " + mStationID);
            Log.d(TAG, "frequency " + frequency);
            Log.d(TAG, "Is FmActive " + (mFMActiveMode != null ? mFMActiveMode.name() : null));
        }
    }

    /**
     * Maps values 0 to 3 onto the modes in declaration order; any other value falls back to
     * FM_NOT_ACTIVE rather than null.
     */
    private FMActiveMode getFMActiveMode(Byte fmActiveModeByte) {
        switch (mPayloadData.get(FM_ACTIVE_INDEX)) {
            case 0:
                return FMActiveMode.FM_NOT_ACTIVE;
            case 1:
                return FMActiveMode.FM_ACTIVE;
            case 2:
                return FMActiveMode.FM_ACTIVE_SCAN_UP;
            case 3:
                return FMActiveMode.FM_ACTIVE_SCAN_DOWN;
            default:
                return FMActiveMode.FM_NOT_ACTIVE;
        }
    }

    public UpdateStatus getUpdateStatus() {
        return mUpdateStatus;
    }

    public int getStationID() {
        return mStationID;
    }

    public List<Byte> getFrequencies() {
        return frequencies;
    }

    public Double getFrequency() {
        return frequency;
    }

    /**
     * Returns null when the payload had no fifth byte.
     */
    public FMActiveMode getIsFmActive() {
        return mFMActiveMode;
    }

    @Override
    protected ModuleType getModuleType() {
        return ModuleType.FM;
    }
}
