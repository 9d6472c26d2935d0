/*
 * Decodes a DMC headset record, with the mode in byte 0 (0 is legacy, 1 is DMC) and the talk state
 * in an optional byte 1 (0 is ready, 1 is talk, 2 is mute). Missing bytes or values outside these
 * ranges leave the matching field null.
 */
package com.weldetro.bluetooth.packet.messeges.services.modules;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateRecord;
import com.weldetro.bluetooth.packet.messeges.services.ModuleType;

import java.util.List;

public class DMCRecord extends HeadsetStateRecord {

    private static final String TAG = "DMCRecord";
    private static final int MODE_INDEX = 0;
    private static final int STATE_INDEX = 1;

    /**
     * Mode is private, so code outside this class can call getMode() but cannot name its return
     * type.
     */
    private enum Mode {
        legacy(0x0),
        DMC(0x1);

        private int mIndex;

        Mode(int index) {
            this.mIndex = index;
        }

        public int getIndex() {
            return mIndex;
        }
    }

    /**
     * getIndex() returns the wire byte each state is decoded from.
     */
    public enum State {
        ready(0x0),
        talk(0x1),
        mute(0x2);

        private int mIndex;

        State(int index) {
            this.mIndex = index;
        }

        public int getIndex() {
            return mIndex;
        }
    }

    private Mode mMode;
    private State mState;


    public DMCRecord(List<Byte> payloadData) {
        super(payloadData);

        // Example: [1, 2] gives DMC and mute, [1] gives DMC and a null state, and [] leaves both
        // fields null.
        if (mPayloadData.size() != 0) {
            switch (mPayloadData.get(MODE_INDEX)) {
                case 0x0:
                    mMode = Mode.legacy;
                    break;
                case 0x1:
                    mMode = Mode.DMC;
                    break;
                default:
                    break;
            }
            Log.d(TAG, "mMode " + mMode);
            // The size check keeps get(1) from throwing on a one-byte payload.
            if (mPayloadData.size() > STATE_INDEX) {
                switch (mPayloadData.get(STATE_INDEX)) {
                    case 0x0:
                        mState = State.ready;
                        break;
                    case 0x1:
                        mState = State.talk;
                        break;
                    case 0x2:
                        mState = State.mute;
                        break;
                    default:
                        break;
                }
                Log.d(TAG, "mState " + mState);
            }
        }
    }

    public Mode getMode() {
        return mMode;
    }

    public State getState() {
        return mState;
    }

    @Override
    protected ModuleType getModuleType() {
        return ModuleType.DMC;
    }
}
