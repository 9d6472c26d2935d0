/*
 * Three channels, A, B and C, mapped to indexes 0, 1 and 2, which match their ordinal positions.
 */
package com.weldetro.bluetooth.packet.messeges;

public enum Channel {
    A(0), B(1), C(2);

    private int mChannelIndex;

    Channel(int channelIndex) {
        mChannelIndex = channelIndex;
    }

    public int getChannelIndex() {
        return mChannelIndex;
    }

}
