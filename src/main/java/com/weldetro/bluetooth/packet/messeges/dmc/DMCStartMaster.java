/*
 * Control-opcode packet carrying the three-byte payload 0x00, START_MASTER, 0x00; through
 * BluetoothPacket it serializes as 09 03 20 00 D1 00.
 */
package com.weldetro.bluetooth.packet.messeges.dmc;

import com.weldetro.bluetooth.packet.BluetoothPacket;
import com.weldetro.bluetooth.packet.messeges.CAIPEvents;

import java.util.ArrayList;
import java.util.List;

public class DMCStartMaster extends BluetoothPacket {

    public DMCStartMaster() {

    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> bytes = new ArrayList<>();
        bytes.add((byte) 0x00);
        // START_MASTER is 0xd1, which the cast turns into byte -47.
        bytes.add((byte) CAIPEvents.START_MASTER);
        bytes.add((byte) 0x00);
        return bytes;
    }

    @Override
    public byte getOpcode() {
        return CAIPEvents.CONTROL;
    }
}
