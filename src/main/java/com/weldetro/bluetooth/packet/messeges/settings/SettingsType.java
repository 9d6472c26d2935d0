/*
 * Numbers each settings type with the one-byte index used on the wire as a record's type byte. A
 * static map built from values() turns an index back into its constant. The indices run 0 to 27
 * with no gaps or repeats.
 */
package com.weldetro.bluetooth.packet.messeges.settings;

import java.util.HashMap;
import java.util.Map;

/**
 * Header: Settings Types
 */
public enum SettingsType {
    VCM(0),
    CTL(1),
    AGC(2),
    VOXSensitivity(3),
    VOXActivity(4),
    RDS(5),
    ICToPhone(6),
    language(7),
    FMregion(8),
    VOXOpenIC(9),
    VOXPriority(10),
    A2DPOverIC(11),
    hotDial(12),
    FMStation(13),
    FMTemporaryStation(14),
    volumes(15),
    hsType(16),
    hsSerial(17),
    hsSW(18),
    packtalkToogle(19),
    parallelAudio(20),
    languageList(21),
    ppf(22),
    publicHSVersion(23),
    cfpMixing(24),
    cfpSWVersionConfig(25),
    asrConfidence(26),
    cfpSpeechlessASRActive(27);

    /**
     * Filled once when the enum class is initialized. With unique indices, each key maps to
     * exactly one constant.
     */
    private static Map<Integer, SettingsType> map = new HashMap<>();

    static {
        SettingsType[] types = SettingsType.values();

        for (SettingsType type : types) {
            map.put(type.mSettingsType, type);
        }
    }

    private int mSettingsType;

    SettingsType(int settingsType) {
        mSettingsType = settingsType;
    }

    public int getSettingsTypeIndex() {
        return mSettingsType;
    }

    /**
     * Overloads the generated valueOf(String). E.g. valueOf(2) gives AGC, while valueOf(99) gives
     * null, since unknown indices are not in the map.
     */
    public static SettingsType valueOf(int settingsType) {
        return map.get(settingsType);
    }
}
