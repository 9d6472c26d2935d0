package com.weldetro.bluetooth.utils;

import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Bit and byte helpers for headset messages. Bytes are read unsigned.
 */
public class IntegerExtension {
    private static final int BITS_IN_BYTE = 8;
    private static final int BITS_IN_WORD = 16;

    /**
     * Bit index 0 to 7 mapped to 0 or 1.
     */
    public static SparseIntArray getValues(byte value) {
        SparseIntArray values = new SparseIntArray();
        for (int i = 0; i < BITS_IN_BYTE; i++) {
            values.put(i, (value >> i) & 1);
        }
        return values;
    }

    /**
     * Bit index 0 to 7 mapped to whether it is set.
     */
    public static SparseBooleanArray getBoolMap(byte value) {
        SparseBooleanArray values = new SparseBooleanArray();
        for (int i = 0; i < BITS_IN_BYTE; i++) {
            values.put(i, ((value & 0xFF) >> i & 1) == 1);
        }
        return values;
    }

    /**
     * High and low byte as one unsigned 16-bit word, e.g. 0x27, 0x42 give 10050.
     */
    public static short makeWord(byte high, byte low) {
        return (short) (((high & 0xFF) << 8) | (low & 0xFF));
    }

    public static int makeWord(int high, int low) {
        return ((high & 0xFF) << 8) | (low & 0xFF);
    }

    /**
     * Member ids whose bits are set in the word, bit i being id i, in ascending order.
     */
    public static List<Integer> getMembers(int word) {
        List<Integer> members = new ArrayList<>();
        for (int i = 0; i < BITS_IN_WORD; i++) {
            if (((word >> i) & 1) == 1) {
                members.add(i);
            }
        }
        return members;
    }

    public static byte intToByteMsb(int value) {
        return (byte) (value >> 8);
    }

    public static byte intToByteLsb(int value) {
        return (byte) value;
    }
}
