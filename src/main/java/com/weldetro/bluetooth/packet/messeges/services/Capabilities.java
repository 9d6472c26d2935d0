package com.weldetro.bluetooth.packet.messeges.services;

import io.realm.RealmModel;
import io.realm.annotations.RealmClass;

/**
 * Rider capabilities from the 24-bit word high, mid, low: high bits 0-3 DMC version, high bits 4-6
 * max talkers, mid max group members, low bits 0-2 max members, low bit 3 bridge disabled, low bit
 * 4 unicast disabled (the same flags as PPF mask 1).
 */
@RealmClass
public class Capabilities implements RealmModel {
    private static final int BRIDGE_DISABLE_BIT = 3;
    private static final int UNICAST_DISABLE_BIT = 4;

    private int mCapabilities;

    public Capabilities() {
        super();
    }

    public Capabilities(int capabilities) {
        super();
        mCapabilities = capabilities;
    }

    public int getCapabilities() {
        return mCapabilities;
    }

    public int getDmcVersion() {
        return (mCapabilities >> 16) & 0x0F;
    }

    public int getMaxTalkers() {
        return (mCapabilities >> 20) & 0x07;
    }

    public int getMaxGroupMembers() {
        return (mCapabilities >> 8) & 0xFF;
    }

    public int getMaxMembers() {
        return mCapabilities & 0x07;
    }

    public boolean getIsBridgeDisable() {
        return ((mCapabilities >> BRIDGE_DISABLE_BIT) & 1) == 1;
    }

    public boolean getIsUnicastDisable() {
        return ((mCapabilities >> UNICAST_DISABLE_BIT) & 1) == 1;
    }
}
