package com.weldetro.bluetooth.packet.messeges.fm;

import com.weldetro.bluetooth.packet.BluetoothPacket;
import com.weldetro.bluetooth.packet.messeges.CAIPEvents;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores a frequency under a station: CONTROL event SAVE_STATION, the station, then the frequency
 * in hundredths of MHz, high byte first as in FMStationConfig (09 05 20 00 B9 st fH fL).
 */
public class FMSaveStation extends BluetoothPacket {
    private int mStationId;
    private int mFrequency;

    public FMSaveStation(int stationId, double frequency) {
        mStationId = stationId;
        mFrequency = (int) Math.round(frequency * 100);
    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> payload = new ArrayList<>();
        payload.add((byte) 0x00);
        payload.add((byte) CAIPEvents.SAVE_STATION);
        payload.add((byte) mStationId);
        payload.add((byte) (mFrequency >> 8));
        payload.add((byte) mFrequency);
        return payload;
    }
}
