package com.weldetro.bluetooth.packet.messeges.fm;

import com.weldetro.bluetooth.packet.BluetoothPacket;
import com.weldetro.bluetooth.packet.messeges.CAIPEvents;

import java.util.ArrayList;
import java.util.List;

/**
 * Tunes a stored station: CONTROL event PLAY_FM with the station number, counted from 1, as
 * parameter (09 03 20 00 BB st).
 */
public class FMPlayStation extends BluetoothPacket {
    private int mStation;

    public FMPlayStation(int station) {
        mStation = station;
    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> payload = new ArrayList<>();
        payload.add((byte) 0x00);
        payload.add((byte) CAIPEvents.PLAY_FM);
        payload.add((byte) mStation);
        return payload;
    }
}
