package com.weldetro.bluetooth.packet.messeges.services;

import java.util.Arrays;

/**
 * Rider reply, grouping sub-service 3: byte 6 holds the payload length and the payload from byte 7
 * is one rider in the layout Rider(bytes, false) reads, followed by one spare byte.
 */
public class GetRiderResponse {
    private static final int SUB_SIZE = 6;

    private Rider mRider;

    public GetRiderResponse(byte[] data) {
        byte[] payload = new byte[0];
        if (data.length > SUB_SIZE) {
            int end = Math.min(SUB_SIZE + 1 + (data[SUB_SIZE] & 0xFF), data.length);
            payload = Arrays.copyOfRange(data, SUB_SIZE + 1, end);
        }
        mRider = new Rider(payload, false);
    }

    public Rider getRider() {
        return mRider;
    }
}
