/*
 * Decodes the bridge on/off state from the first payload byte: 0 is OFF and 1 is ON. An empty
 * payload or any other value leaves getBridgeState() null.
 */
package com.weldetro.bluetooth.packet.messeges.services.modules;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateRecord;
import com.weldetro.bluetooth.packet.messeges.services.ModuleType;

import java.util.List;

public class DMCBridgeRecord extends HeadsetStateRecord {

    private static final String TAG = "DMCBridgeRecord";
    private static final int STATE_INDEX = 0;

    /**
     * getIndex() returns the wire byte each state is decoded from, matching the case labels in the
     * constructor.
     */
    public enum BridgeState {

        OFF(0x00),
        ON(0x01);

        private int mIndex;

        BridgeState(int index) {
            this.mIndex = index;
        }

        public int getIndex() {
            return mIndex;
        }
    }

    private BridgeState mBridgeState;

    public DMCBridgeRecord(List<Byte> payloadData) {
        super(payloadData);

        if (mPayloadData.size() != 0) {
            // The Byte is unboxed for the switch. A value such as 2 goes to default and leaves
            // mBridgeState null.
            switch (mPayloadData.get(STATE_INDEX)) {
                case 0x00:
                    mBridgeState = BridgeState.OFF;
                    break;
                case 0x01:
                    mBridgeState = BridgeState.ON;
                    break;
                default:
                    break;
            }
            Log.d(TAG, "mBridgeState " + mBridgeState);
        }
    }

    public BridgeState getBridgeState() {
        return mBridgeState;
    }

    @Override
    protected ModuleType getModuleType() {
        return ModuleType.BRIDGE;
    }
}
