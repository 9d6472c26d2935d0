/*
 * Turns the payload bytes into a serial-number string using the platform default charset, then
 * strips every character in the Unicode "other" category, such as NUL padding or control codes. A
 * null or empty payload leaves the serial number null.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.List;

public class HSSerialNumberConfig extends HeadsetConfigs {

    private String mSerialNumber;

    public HSSerialNumberConfig(List<Byte> payload) {
        super(payload);

        if (mPayloadData != null && mPayloadData.size() != 0) {
            mSerialNumber = new String(byteArrayToSend(mPayloadData)).replaceAll("\\p{C}", "");
            Log.d("HeadsetConfigs", "mSerialNumber " + mSerialNumber);
        }
    }

    public String getSerialNumber() {
        return mSerialNumber;
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.hsSerial;
    }
}
