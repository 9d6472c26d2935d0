/*
 * Pairs each language with a numeric value, spaced 20 apart from 0 to 200, and a two-letter locale
 * code. No lookup from a value back to its constant is defined here.
 */
package com.weldetro.bluetooth.packet.messeges.settings;

public enum Language {
    ENGLISH(0, "en"),
    SPANISH(20, "es"),
    FRENCH(40, "fr"),
    DEUTSCH(60, "de"),
    ITALIAN(80, "it"),
    PORTUGUESE(100, "pt"),
    DUTCH(120, "nl"),
    RUSSIAN(140, "ru"),
    JAPANESE(160, "ja"),
    CHINNESE(180, "zh"),
    HEBREW(200, "iw");

    private int mValue;
    private String mLocale;

    Language(int value, String locale) {
        mValue = value;
        mLocale = locale;
    }

    public String getLocale() {
        return mLocale;
    }

    public int getValue() {
        return mValue;
    }

}
