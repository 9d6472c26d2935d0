package com.weldetro.bluetooth.packet.messeges;

public enum Profile {
    /**
     * IDLE is 0, and the three profiles map to 1 through 3.
     */
    IDLE(0), PROFILE_ONE(1), PROFILE_TWO(2), PROFILE_THREE(3);

    private int mChannelIndex;

    Profile(int channelIndex) {
        mChannelIndex = channelIndex;
    }

    public int getChannelIndex() {
        return mChannelIndex;
    }

}
