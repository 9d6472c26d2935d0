/*
 * Reads a version record from contiguous payload offsets: the letter at 0, version parts at 1 to 3
 * and flash parts at 5 to 7, with index 4 not read. At least 8 bytes are needed, and shorter
 * payloads leave every field at its default. Values are kept as signed bytes, so a byte of 200
 * reads as -56, unlike the masked values in CFPSWVersionConfig.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.List;

public class HSSWVersion extends HeadsetConfigs {
    private static final int DEVICE_LETTER = 0;
    private static final int VERSION = 1;
    private static final int SUB_VERSION = 2;
    private static final int SW_VERSION = 3;
    private static final int FLASH_VERSION = 5;
    private static final int FLASH_SUB_VERSION = 6;
    private static final int FLASH_REVISION = 7;
    private DeviceLetter mDeviceLetter;
    private int mVersion;
    private int mSubVersion;
    private int mSwVersion;
    private int mFlashVersion;
    private int mFlashSubVersion;
    private int mFlashRevision;
    public HSSWVersion(List<Byte> payloadData) {
        super(payloadData);
        if (mPayloadData.size() != 0) {
            // size > 7 means at least 8 bytes, so index 7 exists.
            if (mPayloadData.size() > FLASH_REVISION){
            // Only 'Q' and 'T' map to a letter, and any other byte leaves mDeviceLetter null.
            switch (Character.toString((char) mPayloadData.get(DEVICE_LETTER).byteValue())) {
                case "Q":
                    mDeviceLetter = DeviceLetter.Q;
                    break;
                case "T":
                    mDeviceLetter = DeviceLetter.T;
                    break;
            }
            // byteValue widens with sign extension and there is no 0xFF mask, so bytes 0x80 to
            // 0xFF give negative numbers.
            mVersion = mPayloadData.get(VERSION).byteValue();
            mSubVersion = mPayloadData.get(SUB_VERSION).byteValue();
            mSwVersion = mPayloadData.get(SW_VERSION).byteValue();

            mFlashVersion = mPayloadData.get(FLASH_VERSION).byteValue();
            mFlashSubVersion = mPayloadData.get(FLASH_SUB_VERSION).byteValue();
            mFlashRevision = mPayloadData.get(FLASH_REVISION).byteValue();

            Log.d("HeadsetConfigs", "HSSWVersion mDeviceLetter " + mDeviceLetter +
                    "\nmVersion " + mVersion
                    + "\nmSubVersion " + mSubVersion
                    + "\nmSwVersion " + mSwVersion
                    + "\nmFlashVersion " + mFlashVersion
                    + "\nmFlashSubVersion " + mFlashSubVersion
                    + "\nmFlashRevision " + mFlashRevision + "\n");
        } }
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

    public int getSwVersion() {
        return mSwVersion;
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
        return SettingsType.hsSW;
    }

    public enum DeviceLetter {
        Q, T
    }

}
