/*
 * Converts six FM station frequencies between payload bytes and doubles held as value/100.
 * Decoding skips three leading bytes, then reads six two-byte pairs with the more significant byte
 * first, so it needs at least 15 bytes. Encoding writes two zero bytes, the selected index, and
 * then each station times 100 as two bytes in that same order. setConfig supplies the array and
 * index used by the next getPayloadData call.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FMStationConfig extends HeadsetConfigs {

    private static final String TAG = "FMStationConfig";

    private double[] stationsArray;
    private int selectedStationIndex = 0;

    public FMStationConfig(List<Byte> FMStation) {
        super(FMStation);

        if (mPayloadData != null && mPayloadData.size() != 0) {
            stationsArray = makeFmStationArrayFromByteArray(mPayloadData);

            Log.d(TAG, Arrays.toString(stationsArray));
        }
    }

    public double[] getStationsArray() {
        return stationsArray;
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.FMStation;
    }

    public static double[] makeFmStationArrayFromByteArray(List<Byte> payloadData) {
        // The station count is fixed at six, whatever the payload length.
        double[] stationsArray = new double[6];

        // Starts at index 3 to skip the three header bytes, matching the three bytes that
        // getPayloadData writes before the stations.
        int byteCount = 3;
        for (int i = 0; i < 6; i++) {
            // The byte at the later index goes in as 'high' but ends up in the low bits. For
            // example, bytes 0x29,0xE0 at indexes 3,4 become 0x29E0 = 10720, which is 107.2.
            short high = payloadData.get(byteCount + 1);
            short low = payloadData.get(byteCount);

            stationsArray[i] = twoDecToHexAndThenToDouble(high, low);
            byteCount += 2;
            Log.d(TAG, "makeFmStationArrayFromByteArray --> index - " + i + " station " + stationsArray[i]);
        }
        return stationsArray;
    }

    @Override
    public List<Byte> getPayloadData() {
        // Two zero bytes, the selected station index, then each station as two bytes (frequency * 100)
        List<Byte> array = new ArrayList<>();
        array.add((byte)0);
        array.add((byte)0);
        // The index is cast to a byte, so it is meaningful only while it is in 0..127.
        array.add((byte)selectedStationIndex);

        for (double freq : stationsArray) {
            freq = freq * 100;
            // For example, 107.2 becomes 10720, which is hex "29e0" and then the bytes 0x29 and
            // 0xE0, with the more significant byte first.
            String freqHex = Integer.toHexString((int) Math.round(freq));
            byte[] freqHexBytes = hexStringToByteArray(freqHex);
            array.add(freqHexBytes[0]);
            array.add(freqHexBytes[1]);
        }

        return array;
    }

    private static byte[] hexStringToByteArray(String s) {
        int len = s.length();
        if (len < 2) {
            // Hex strings of fewer than two digits encode as two zero bytes.
            return new byte[]{0x00, 0x00};
        }
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }

    private static double twoDecToHexAndThenToDouble(short high, short low) {
        // Rebuilds the unsigned 16-bit value. The hex-string round trip that follows gives back
        // the same integer.
        int i = (high & 0xff | (low & 0xff) << 8);
        String hex = Integer.toHexString(i);
        int valDefault = hexToInt(hex, hex.length());
        String val = String.valueOf(valDefault);

        // Kept only if parsing throws, in which case the result is 107.5.
        double result = 10750.0; //Default

        try {
            result = Double.parseDouble(val);
        } catch (NumberFormatException error) {
            Log.d(TAG, "-----> NumberFormatException !!!!");
        }
        return result / 100;
    }


    /**
     * Builds a base-16 number from the first nPlace characters, accepting either letter case and
     * silently skipping characters that are not hex. For example, "29e0" goes 2, 41, 670, 10720.
     */
    static public int hexToInt(String s, int nPlace) {
        int hexResult = 0;

        for (int nCount = 0; nCount < nPlace; nCount++) {
            if (s.charAt(nCount) <= '9' && s.charAt(nCount) >= '0') {
                hexResult = (s.charAt(nCount) - '0') + hexResult * 16;
            } else if (s.charAt(nCount) >= 'A' && s.charAt(nCount) <= 'F') {
                hexResult = (s.charAt(nCount) - 'A' + 10) + hexResult * 16;
            } else if (s.charAt(nCount) >= 'a' && s.charAt(nCount) <= 'f') {
                hexResult = (s.charAt(nCount) - 'a' + 10) + hexResult * 16;
            }
        }

        return hexResult;
    }

    public void setConfig(double[] temporaryStationsArray, int selectedIndex) {
        // Keeps the caller's array reference rather than a copy, so later changes the caller makes
        // to that array show up in getPayloadData.
        stationsArray = temporaryStationsArray;
        selectedStationIndex = selectedIndex;
    }
}
