/*
 * Holds the hot dial number: the constructor decodes the received payload into a string, setConfig
 * replaces it, and getPayloadData encodes the current string back into one byte per character.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.ArrayList;
import java.util.List;

/**
 * Hot dial phone number, one character code per byte; an empty number means none is set.
 */
public class HotDialConfig extends HeadsetConfigs {
    /**
     * Stays empty when the payload is empty, so getPhoneNumber returns null only after
     * setConfig(null).
     */
    private String mPhoneNumber = "";

    public HotDialConfig(List<Byte> payload) {
        super(payload);
        if (mPayloadData != null && mPayloadData.size() != 0) {
            // For the payload 0x31 0x32 0x00 0x00 the result is "12", since NUL bytes are dropped
            // wherever they occur.
            mPhoneNumber = convertDecimalArrayToString(byteArrayToSend(mPayloadData));
            Log.d("HeadsetConfigs", "HotDialConfig " + mPhoneNumber);
        }
    }

    /**
     * Turns byte values into the characters they code, leaving out NUL padding.
     */
    public static String convertDecimalArrayToString(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            if (b != 0) {
                // Masking with 0xFF reads the byte unsigned, so 0xE9 becomes char 233 rather than
                // a negative value.
                builder.append((char) (b & 0xFF));
            }
        }
        return builder.toString();
    }

    public void setConfig(String phoneNumber) {
        mPhoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> array = new ArrayList<>();
        // No NUL padding is added, so a number read with padding goes back shorter; each char
        // keeps only its low eight bits.
        for (char c : mPhoneNumber.toCharArray()) {
            array.add((byte) c);
        }
        return array;
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.hotDial;
    }
}
