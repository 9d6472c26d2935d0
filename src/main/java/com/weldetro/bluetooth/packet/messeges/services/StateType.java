package com.weldetro.bluetooth.packet.messeges.services;

/**
 * Headset state carried in byte 5 of a STATE service frame, coded in declaration order, 0 to 8.
 */
public enum StateType {
    headsetConnected(0),
    headsetActiveCallSCO(1),
    headsetActiveCallNoSCO(2),
    headsetA2DPStreaming(3),
    headsetA2DPSharingPsgnr(4),
    fmStateActive(5),
    icStateConnecting(6),
    icStateActive(7),
    icStatePairing(8);

    private int mStateType;

    StateType(int stateType) {
        mStateType = stateType;
    }

    public int getStateTypeIndex() {
        return mStateType;
    }

    /**
     * An unknown code reads as headsetConnected.
     */
    public static StateType valueOf(int stateType) {
        for (StateType type : values()) {
            if (type.mStateType == stateType) {
                return type;
            }
        }
        return headsetConnected;
    }
}
