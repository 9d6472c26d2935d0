/*
 * Decodes an AUX headset-state record from its first byte: 0 maps to IDLE and 1 to ACTIVE. Any
 * other value, or an empty payload, leaves getAUXStatus() null.
 */
package com.weldetro.bluetooth.packet.messeges.services.modules;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateRecord;
import com.weldetro.bluetooth.packet.messeges.services.ModuleType;

import java.util.List;

public class AUXRecord extends HeadsetStateRecord {

    private static final String TAG = "AUXRecord";
    private static final int AUX_INDEX = 0;

    /**
     * getIndex() returns the wire byte each status is decoded from.
     */
    private enum AUXStatus {
        IDLE(0x0),
        ACTIVE(0x1);

        private int mIndex;

        AUXStatus(int index) {
            this.mIndex = index;
        }

        public int getIndex() {
            return mIndex;
        }
    }

    private AUXStatus mAUXStatus;

    public AUXRecord(List<Byte> payloadData) {
        super(payloadData);

        // The size check keeps get(0) from throwing on an empty payload.
        if (mPayloadData.size() != 0) {
            // The Byte is unboxed for the switch. The default branch leaves mAUXStatus null, and
            // the log line then prints null.
            switch (mPayloadData.get(AUX_INDEX)) {
                case 0:
                    mAUXStatus = AUXStatus.IDLE;
                    break;
                case 1:
                    mAUXStatus = AUXStatus.ACTIVE;
                    break;
                default:
                    break;
            }
            Log.d(TAG, "mAUXStatus" + mAUXStatus);
        }
    }

    public AUXStatus getAUXStatus() {
        return mAUXStatus;
    }

    @Override
    protected ModuleType getModuleType() {
        return ModuleType.AUX;
    }
}
