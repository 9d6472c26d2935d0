/*
 * Parses an update-service payload, where the byte at index 5 selects the message kind. Only kind
 * 0 is decoded, into a Topology that reads a version byte and a riders-in-range word from the same
 * payload. Payloads of 5 bytes or fewer, and any other kind, leave getTopology() null.
 */
package com.weldetro.bluetooth.packet.messeges.services;

import android.util.Log;

import com.weldetro.bluetooth.utils.IntegerExtension;

import java.util.List;

public class UpdateService {
    private static final String TAG = "UpdateService";

    /**
     * Topology is an inner (non-static) class, so it can only be built through an UpdateService
     * instance. Its constructor reads bytes 7 to 9 of the whole payload, not a slice of it.
     */
    public class Topology {
        private static final int TOPOLOGY_LSB = 7;
        private static final int TOPOLOGY_MSB = 8;
        private static final int DMC_VERSION = 9;

        private List<Integer> mRidersInRange;
        private int mDMCVersion;

        public Topology(byte[] payload) {
            // A payload under 10 bytes returns early, leaving the version at 0 and the riders list
            // null. For example, a 9-byte payload has no index 9.
            if (payload.length <= DMC_VERSION)
                return;
            // The byte is signed, so a value above 0x7F becomes a negative int here.
            mDMCVersion = payload[DMC_VERSION];
            // Riders in range are encoded as a member bitmask word
            mRidersInRange = IntegerExtension.getMembers(IntegerExtension.makeWord(payload[TOPOLOGY_MSB], payload[TOPOLOGY_LSB]));
        }

        public int getDMCVersion() {
            return mDMCVersion;
        }

        public List<Integer> getRidersInRange() {
            return mRidersInRange;
        }
    }

    private static final int SERVICE_ID = 5;
    private static final int TOPOLOGY_INDEX = 0;
    private static final int MESSAGE_INDEX = 1;
    private static final int PRINT_INDEX = 2;

    private Topology mTopology;

    public UpdateService(byte[] payload) {
        if (payload.length <= SERVICE_ID)
            return;
        // Kind 0 is the topology message; for any other value mTopology stays null, so callers
        // must check getTopology() for null.
        if (payload[SERVICE_ID] == TOPOLOGY_INDEX) {
            mTopology = new Topology(payload);
            Log.d(TAG, "mTopology RidersInRange " + mTopology.getRidersInRange());
            Log.d(TAG, "mTopology DMCVersion " + mTopology.getDMCVersion());
        }
    }

    public Topology getTopology() {
        return mTopology;
    }
}
