package com.weldetro.bluetooth.packet.messeges.settings;

import com.weldetro.bluetooth.packet.BluetoothPacket;
import com.weldetro.bluetooth.packet.messeges.CAIPEvents;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the headset for its protocol version; only byte 0 of the reply (its version byte) is read.
 * The request is opcode 0x00 carrying the app's SMARTSET_VERSION (09 01 00 09).
 */
public class GetVersion extends BluetoothPacket {

    @Override
    public byte getOpcode() {
        return 0x00;
    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> payload = new ArrayList<>();
        payload.add((byte) CAIPEvents.SMARTSET_VERSION);
        return payload;
    }
}
