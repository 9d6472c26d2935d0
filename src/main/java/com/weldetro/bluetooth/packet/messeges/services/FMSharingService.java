/*
 * Decodes an FM sharing status reply by reading byte 7 as IDLE (0) or ACTIVE (1). getStatus
 * returns null for short packets and for any other value.
 */
package com.weldetro.bluetooth.packet.messeges.services;

import android.util.Log;

public class FMSharingService {
    private static final int STATUS_INDEX = 7;
    private static final int PACKET_SIZE = 7;
    private static final int IDLE = 0x00;
    private static final int ACTIVE = 0x01;

    public enum FMSharingStatus {
        IDLE,
        ACTIVE
    }

    private FMSharingStatus mStatus;

    public FMSharingService(byte[] packet) {
        if (packet.length == 0) {
            return;
        }

        // Together with the empty check, this ignores any packet of seven bytes or fewer, since
        // reading index 7 needs an eighth byte.
        if (packet.length <= PACKET_SIZE) {
            return;
        }

        // The cases match against the int constants IDLE and ACTIVE, not the enum values of the
        // same names.
        switch (packet[STATUS_INDEX]) {
            case IDLE:
                mStatus = FMSharingStatus.IDLE;
                break;
            case ACTIVE:
                mStatus = FMSharingStatus.ACTIVE;
                break;
        }

        Log.d("FMSharingStatus", "FMSharingStatus " + mStatus);
    }

    public FMSharingStatus getStatus() {
        return mStatus;
    }
}
