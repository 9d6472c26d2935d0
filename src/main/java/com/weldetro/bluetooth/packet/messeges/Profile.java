/*
 * Four profiles with indexes 0 to 3; IDLE is 0, and each index equals the constant's ordinal
 * position.
 */
package com.weldetro.bluetooth.packet.messeges;

public enum Profile {
    IDLE(0), PROFILE_ONE(1), PROFILE_TWO(2), PROFILE_THREE(3);

    private int mProfileIndex;

    Profile(int profileIndex) {
        mProfileIndex = profileIndex;
    }

    public int getProfileIndex() {
        return mProfileIndex;
    }

}
