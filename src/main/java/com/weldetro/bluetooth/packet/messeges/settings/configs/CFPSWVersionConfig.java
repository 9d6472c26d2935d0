/*
 * Reads a version record laid out at odd payload offsets: a device letter at 1, version parts at
 * 3, 5 and 7, and flash parts at 11, 13 and 15. A payload of 16 bytes or more is needed. Anything
 * shorter leaves the letter null and every number 0, and so does an empty payload. Each number is
 * masked to an unsigned 0 to 255 value, which is how this class differs from HSSWVersion.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.List;

public class CFPSWVersionConfig extends HeadsetConfigs {
    private static final int DEVICE_LETTER = 1;
    private static final int VERSION = 3;
    private static final int SUB_VERSION = 5;
    private static final int SW_REVISION = 7;
    private static final int FLASH_VERSION = 11;
    private static final int FLASH_SUB_VERSION = 13;
    private static final int FLASH_REVISION = 15;
    private DeviceLetter mDeviceLetter;
    private int mVersion;
    private int mSubVersion;
    private int mSwRevision;
    private int mFlashVersion;
    private int mFlashSubVersion;
    private int mFlashRevision;

    public CFPSWVersionConfig(List<Byte> payloadData) {
        super(payloadData);
        if (mPayloadData.size() != 0) {
            // size > 15 means at least 16 bytes, so index 15 exists.
            if (mPayloadData.size() > FLASH_REVISION) {
                // The raw byte is turned into a one-character string. Only 'Q' and 'T' are
                // recognised, and any other letter leaves mDeviceLetter null.
                switch (Character.toString((char) mPayloadData.get(DEVICE_LETTER).byteValue())) {
                    case "Q":
                        mDeviceLetter = DeviceLetter.Q;
                        break;
                    case "T":
                        mDeviceLetter = DeviceLetter.T;
                        break;
                }
                // Masking with 0xFF undoes sign extension: byte -56 becomes 200 instead of -56.
                mVersion = mPayloadData.get(VERSION) & 0xFF;
                mSubVersion = mPayloadData.get(SUB_VERSION) & 0xFF;
                mSwRevision = mPayloadData.get(SW_REVISION) & 0xFF;

                mFlashVersion = mPayloadData.get(FLASH_VERSION) & 0xFF;
                mFlashSubVersion = mPayloadData.get(FLASH_SUB_VERSION) & 0xFF;
                mFlashRevision = mPayloadData.get(FLASH_REVISION) & 0xFF;

                Log.d("HeadsetConfigs", "CFPSWVersionConfig mDeviceLetter " + mDeviceLetter +
                        "\nmVersion " + mVersion
                        + "\nmSubVersion " + mSubVersion
                        + "\nmSwRevision " + mSwRevision
                        + "\nmFlashVersion " + mFlashVersion
                        + "\nmFlashSubVersion " + mFlashSubVersion
                        + "\nmFlashRevision " + mFlashRevision + "\n");
            }
        }
    }

    public DeviceLetter getDeviceLetter() {
        return mDeviceLetter;
    }

    public int getVersion() {
        return mVersion;
    }

    public int getSubVersion() {
        return mSubVersion;
    }

    public int getSwRevision() {
        return mSwRevision;
    }

    public int getFlashVersion() {
        return mFlashVersion;
    }

    public int getFlashSubVersion() {
        return mFlashSubVersion;
    }

    public int getFlashRevision() {
        return mFlashRevision;
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.cfpSWVersionConfig;
    }

    public enum DeviceLetter {
        Q, T
    }

}
