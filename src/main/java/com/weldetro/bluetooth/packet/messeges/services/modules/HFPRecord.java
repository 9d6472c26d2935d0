/*
 * Decodes the hands-free call state into one status for a primary and one for a secondary
 * connection. Both are read from the first two payload bytes in the constructor, and the record is
 * tagged as HFP.
 */
package com.weldetro.bluetooth.packet.messeges.services.modules;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateRecord;
import com.weldetro.bluetooth.packet.messeges.services.ModuleType;

import java.util.List;

public class HFPRecord extends HeadsetStateRecord {

    private static final String TAG = "HFPRecord";

    private static final int PRIMARY_HFP_STATUS_INDEX = 0;
    private static final int SECONDARY_HFP_STATUS_INDEX = 1;

    private CallStatus mPrimaryHFPCallStatus;
    private CallStatus mSecondaryHFPCallStatus;

    private enum CallStatus {

        IDLE(0),
        ACTIVE(1);

        private int mIndex;

        CallStatus(int index) {
            mIndex = index;
        }

        public int getIndex() {
            return mIndex;
        }
    }

    public HFPRecord(List<Byte> bytes) {
        super(bytes);

        // A non-empty payload must hold at least two bytes, since both indices are read without a
        // size check.
        if (mPayloadData.size() != 0) {
            mPrimaryHFPCallStatus = getCallStatus(mPayloadData, PRIMARY_HFP_STATUS_INDEX);
            mSecondaryHFPCallStatus = getCallStatus(mPayloadData, SECONDARY_HFP_STATUS_INDEX);

            Log.d(TAG, "mPrimaryHFPCallStatus " + mPrimaryHFPCallStatus);
            Log.d(TAG, "mSecondaryHFPCallStatus " + mSecondaryHFPCallStatus);
        }
    }

    /**
     * Both status fields use this lookup. 0 maps to IDLE and 1 to ACTIVE; any other byte logs an
     * error and yields null, so either getter can return null even for a non-empty payload.
     */
    private CallStatus getCallStatus(List<Byte> list, int index) {
        switch (list.get(index)) {
            case 0:
                return CallStatus.IDLE;
            case 1:
                return CallStatus.ACTIVE;
            default:
                Log.e(TAG, "Not implemented call status");
                return null;
        }
    }

    public CallStatus getPrimaryHFPCallStatus() {
        return mPrimaryHFPCallStatus;
    }

    public CallStatus getSecondaryHFPCallStatus() {
        return mSecondaryHFPCallStatus;
    }

    @Override
    protected ModuleType getModuleType() {
        return ModuleType.HFP;
    }
}
