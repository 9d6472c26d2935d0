/*
 * Decodes the list of languages a headset offers. getSettingsPayload cuts the language bytes out
 * of a whole message. The constructor maps every byte of mPayloadData to a Language using the same
 * codes as LanguageConfig, and getLanguageList returns the result in payload order.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.Language;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.ArrayList;
import java.util.List;

public class LanguageListConfig extends HeadsetConfigs {

    private List<Language> mLanguageList;

    public LanguageListConfig(List<Byte> payload) {
        super(payload);
        // Created before the null check, so getLanguageList returns an empty list rather than null
        // when there is no payload.
        mLanguageList = new ArrayList<>();
        if (mPayloadData != null && mPayloadData.size() != 0) {
            for (byte language : mPayloadData) {
                // Unknown codes are skipped by the empty default, so the list can be shorter than
                // the payload; repeated codes give repeated entries.
                switch (language) {
                    case 0:
                        mLanguageList.add(Language.ENGLISH);
                        break;
                    case 20:
                        mLanguageList.add(Language.SPANISH);
                        break;
                    case 40:
                        mLanguageList.add(Language.FRENCH);
                        break;
                    case 60:
                        mLanguageList.add(Language.DEUTSCH);
                        break;
                    case 80:
                        mLanguageList.add(Language.ITALIAN);
                        break;
                    case 100:
                        mLanguageList.add(Language.PORTUGUESE);
                        break;
                    case 120:
                        mLanguageList.add(Language.DUTCH);
                        break;
                    case -116:
                        mLanguageList.add(Language.RUSSIAN);
                        break;

                    case -96:
                        mLanguageList.add(Language.JAPANESE);
                        break;

                    case -76:
                        mLanguageList.add(Language.CHINNESE);
                        break;

                    case -56:
                        mLanguageList.add(Language.HEBREW);
                        break;
                    default:
                }
            }
            Log.d("HeadsetConfigs", "LanguageListConfig " + mLanguageList.toString());
        }
    }

    @Override
    protected List<Byte> getSettingsPayload(List<Byte> messagePayload) {
        // The inherited mRecordDataSize is set to this offset plus 2, so a 5 at index 4 makes it
        // 7.
        int offset = messagePayload.get(4);
        int payloadSize = messagePayload.get(1);
        mRecordDataSize = offset + 1 + 1;
        // Incremented so that it becomes the exclusive end of the sublist. With 3 at index 1,
        // payloadSize is 4 and subList(2, 5) returns indices 2 to 4, which needs at least five
        // bytes. A count of 0, a negative byte or a message that is too short gives null.
        payloadSize++;
        // the language bytes start at index 2, their count is taken from index 1
        if (payloadSize >= 2 && payloadSize + 1 <= messagePayload.size()) {
            // subList returns a view backed by messagePayload, not a copy.
            return messagePayload.subList(2, payloadSize + 1);
        }
        return null;
    }

    public List<Language> getLanguageList() {
        return mLanguageList;
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.languageList;
    }
}
