/*
 * Decodes an A2DP headset-state record from mPayloadData, the list inherited from
 * HeadsetStateRecord. The first byte gives the primary channel status and an optional second byte
 * gives the secondary one. Both go through getCallStatus, where 0 maps to IDLE and 1 to ACTIVE.
 */
package com.weldetro.bluetooth.packet.messeges.services.modules;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateRecord;
import com.weldetro.bluetooth.packet.messeges.services.ModuleType;

import java.util.List;

public class A2DPRecord extends HeadsetStateRecord {

    private static final String TAG = "A2DPRecord";
    private static final int PRIMARY_HFP_STATUS_INDEX = 0;
    private static final int SECONDARY_HFP_STATUS_INDEX = 1;

    /**
     * getIndex() returns each status's wire byte, matching the values decoded in getCallStatus.
     */
    private enum ChannelStatus {
        IDLE(0x0),
        ACTIVE(0x1);

        private int mIndex;

        ChannelStatus(int index) {
            this.mIndex = index;
        }

        public int getIndex() {
            return mIndex;
        }
    }

    private ChannelStatus mPrimaryChannelStreaming;
    private ChannelStatus mSecondaryChannelStreaming;

    public A2DPRecord(List<Byte> payloadData) {
        super(payloadData);

        // An empty payload leaves both statuses null, and a one-byte payload leaves the secondary
        // status null.
        if (mPayloadData.size() != 0) {
            mPrimaryChannelStreaming = getCallStatus(mPayloadData, PRIMARY_HFP_STATUS_INDEX);
            Log.d(TAG, "mPrimaryChannelStreaming" + mPrimaryChannelStreaming);
            // The size check keeps get(1) from throwing on a one-byte payload.
            if (mPayloadData.size() > SECONDARY_HFP_STATUS_INDEX) {
                mSecondaryChannelStreaming = getCallStatus(mPayloadData, SECONDARY_HFP_STATUS_INDEX);
                Log.d(TAG, "mSecondaryChannelStreaming" + mSecondaryChannelStreaming);
            }
        }
    }

    /**
     * The Byte is unboxed for the switch. Any value other than 0 or 1 logs an error and returns
     * null, so both getters can return null. Example: payload [1, 2] gives ACTIVE for primary and
     * null for secondary.
     */
    private ChannelStatus getCallStatus(List<Byte> payloadData, int statusIndex) {
        switch (payloadData.get(statusIndex)) {
            case 0x0:
                return ChannelStatus.IDLE;
            case 0x1:
                return ChannelStatus.ACTIVE;
            default:
                Log.e(TAG, "Not implemented call status");
                return null;
        }
    }

    public ChannelStatus getPrimaryChannelStreaming() {
        return mPrimaryChannelStreaming;
    }

    public ChannelStatus getSecondaryChannelStreaming() {
        return mSecondaryChannelStreaming;
    }

    @Override
    protected ModuleType getModuleType() {
        return ModuleType.A2DP;
    }
}
