/*
 * Decodes the headset's device-name reply. Byte 5 flags whether the name is the default, and the
 * bytes from index 6 up to, but not including, the last one are turned into a string by
 * HotDialConfig.convertDecimalArrayToString.
 */
package com.weldetro.bluetooth.packet.messeges.services;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.configs.HotDialConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

public class DeviceNameService {
    private static final int DEFAULT_NAME = 5;
    private static final int NAME_START = 6;


    private String mDeviceName;
    private boolean isDefault;

    public DeviceNameService(byte[] packet) {
        // A packet must have at least eight bytes, which gives a name span of at least one byte.
        // Shorter packets leave the name null and isDefault false.
        if (packet.length <= NAME_START + 1) {
            return;
        }

        // Only the value 1 counts as default; any other byte gives false.
        isDefault = (packet[DEFAULT_NAME] == 1);
        List<Byte> payload = new ArrayList<>(
                Arrays.asList(ArrayUtils.toObject(packet)).subList(NAME_START, packet.length - 1));
        // An even-length span gets a zero byte appended, so the converter always receives an odd
        // count; for example, 4 name bytes become 5.
        if (payload.size() % 2 == 0) {
            payload.add((byte) 0x00);
        }
        mDeviceName = HotDialConfig.convertDecimalArrayToString(byteArrayToSend(payload));

        Log.d("DeviceNameService", "DeviceName " + mDeviceName);
        Log.d("DeviceNameService", "isDefault " + isDefault);
    }

    private byte[] byteArrayToSend(List<Byte> bytes) {
        byte[] byteArray = new byte[bytes.size()];
        for (int i = 0; i < bytes.size(); i++) {
            byteArray[i] = bytes.get(i);
        }
        return byteArray;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public boolean isDefault() {
        return isDefault;
    }
}
