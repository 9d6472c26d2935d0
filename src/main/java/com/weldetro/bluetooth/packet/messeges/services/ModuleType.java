package com.weldetro.bluetooth.packet.messeges.services;

import java.util.HashMap;
import java.util.Map;

/**
 * Module record types inside a STATE service frame: HFP 1 and IC 3 follow ConnectivityService,
 * DMC_UNICAST 7, BRIDGE 8 and FM_SHARING 18 follow the matching CAIPEvents service ids,
 * MUSIC_SHARING follows CAIPEvents.MUSIC_SHARE.
 */
public enum ModuleType {
    HFP(1),
    A2DP(2),
    IC(3),
    FM(4),
    AUX(5),
    DMC(6),
    DMC_UNICAST(7),
    BRIDGE(8),
    DMC_ACTIVE_GROUPING(9),
    EQUALIZER(10),
    FM_SHARING(18),
    MUSIC_SHARING(45);

    private static Map<Integer, ModuleType> map = new HashMap<>();

    static {
        for (ModuleType type : ModuleType.values()) {
            map.put(type.mModuleType, type);
        }
    }

    private int mModuleType;

    ModuleType(int moduleType) {
        mModuleType = moduleType;
    }

    public int getModuleTypeIndex() {
        return mModuleType;
    }

    /**
     * Returns null for a code with no module.
     */
    public static ModuleType valueOf(int moduleType) {
        return map.get(moduleType);
    }
}
