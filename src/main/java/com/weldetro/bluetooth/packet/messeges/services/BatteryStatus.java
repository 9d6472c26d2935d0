/*
 * Decodes a battery-level reply. The constructor reads one byte at index 5 of the raw packet and
 * maps it to one of six Status levels, which getStatus returns, or null when nothing matched.
 */
package com.weldetro.bluetooth.packet.messeges.services;

import android.util.Log;

public class BatteryStatus {
    private Status mStatus;

    /**
     * The wire codes are 0, 1, 3, 5, 7 and 9, with gaps between them. A byte such as 2 or 4
     * matches no case below and leaves mStatus null.
     */
    private static final int STATUS_INDEX = 5;
    private static final int CRITICAL = 0;
    private static final int LOW = 1;
    private static final int MEDIUM = 3;
    private static final int MEDIUM_HIGH = 5;
    private static final int HIGH = 7;
    private static final int FULL = 9;

    public enum Status {

        /**
         * The declaration order here differs from the numeric order, for example medium comes
         * before low. Compare levels by getValue, not by ordinal.
         */
        critical(CRITICAL),
        medium(MEDIUM),
        low(LOW),
        high(HIGH),
        medium_high(MEDIUM_HIGH),
        full(FULL);

        private int mValue;

        private Status(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    public BatteryStatus(byte[] packet) {
        // An empty array returns with mStatus null. Any other array must hold at least six bytes
        // for packet[5] to be read.
        if (packet.length == 0) {
            return;
        }

        switch (packet[STATUS_INDEX]) {

            case CRITICAL:
                this.mStatus = Status.critical;
                break;

            case LOW:
                this.mStatus = Status.low;
                break;

            case MEDIUM:
                this.mStatus = Status.medium;
                break;

            case HIGH:
                this.mStatus = Status.high;
                break;

            case MEDIUM_HIGH:
                this.mStatus = Status.medium_high;
                break;

            case FULL:
                this.mStatus = Status.full;
                break;
        }

        Log.d("BatteryStatus", "BatteryStatus " + mStatus);
    }

    public Status getStatus() {
        return mStatus;
    }
}
