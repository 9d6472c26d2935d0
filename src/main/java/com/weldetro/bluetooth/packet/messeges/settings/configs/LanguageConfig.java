/*
 * Decodes and encodes the headset's current language as one byte. The constructor maps byte 0 of
 * the payload to a Language constant, setConfig replaces it, and getPayloadData turns it back into
 * a one-byte payload through Language.getValue.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.Language;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.ArrayList;
import java.util.List;

public class LanguageConfig extends HeadsetConfigs {
    private Language mLanguage;

    public LanguageConfig(List<Byte> payload) {
        super(payload);
        if (mPayloadData != null && mPayloadData.size() != 0) {
            // Codes rise in steps of 20, and those above 127 show as negatives because Java bytes
            // are signed, so -116 is 140 read unsigned. An unmatched code falls back to ENGLISH
            // instead of leaving the field null.
            switch (mPayloadData.get(0)) {
                case 0:
                    mLanguage = Language.ENGLISH;
                    break;
                case 20:
                    mLanguage = Language.SPANISH;
                    break;
                case 40:
                    mLanguage = Language.FRENCH;
                    break;
                case 60:
                    mLanguage = Language.DEUTSCH;
                    break;
                case 80:
                    mLanguage = Language.ITALIAN;
                    break;
                case 100:
                    mLanguage = Language.PORTUGUESE;
                    break;
                case 120:
                    mLanguage = Language.DUTCH;
                    break;
                case -116:
                    mLanguage = Language.RUSSIAN;
                    break;
                case -96:
                    mLanguage = Language.JAPANESE;
                    break;
                case -76:
                    mLanguage = Language.CHINNESE;
                    break;
                case -56:
                    mLanguage = Language.HEBREW;
                    break;
                default:
                    mLanguage = Language.ENGLISH;
            }
            Log.d("HeadsetConfigs", "LanguageConfig " + mLanguage.name());
        }
    }

    /**
     * Only changes the field; the new value appears in a payload only when getPayloadData is
     * called.
     */
    public void setConfig(Language language) {
        mLanguage = language;
    }

    /**
     * Builds a new one-byte list on each call. mLanguage must be set, by a non-empty payload or by
     * setConfig, before this is called.
     */
    @Override
    public List<Byte> getPayloadData() {
        List<Byte> payload = new ArrayList<>();
        payload.add((byte) mLanguage.getValue());
        return payload;
    }

    public Language getLanguage() {
        return mLanguage;
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.language;
    }
}
