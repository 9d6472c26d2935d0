package com.weldetro.bluetooth.packet.messeges.services;

import com.weldetro.bluetooth.packet.BluetoothPacket;
import com.weldetro.bluetooth.packet.messeges.CAIPEvents;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the headset for one rider record; the answer comes back as grouping sub-service 3. The
 * request goes under DMC_COMMAND_OPCODE as sub-service GET_RIDER, length 1, rider id, mirroring the
 * grouping frames (09 03 25 04 01 id).
 */
public class GetRider extends BluetoothPacket {
    private int mRiderId;

    public GetRider(int riderId) {
        mRiderId = riderId;
    }

    @Override
    public byte getOpcode() {
        return CAIPEvents.DMC_COMMAND_OPCODE;
    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> payload = new ArrayList<>();
        payload.add((byte) CAIPEvents.GET_RIDER);
        payload.add((byte) 1);
        payload.add((byte) mRiderId);
        return payload;
    }
}
