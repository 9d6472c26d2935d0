/*
 * Control-opcode packet carrying the three-byte payload 0x00, DELETE, 0x00; through
 * BluetoothPacket it serializes as 09 03 20 00 D4 00.
 */
package com.weldetro.bluetooth.packet.messeges.dmc;

import com.weldetro.bluetooth.packet.BluetoothPacket;
import com.weldetro.bluetooth.packet.messeges.CAIPEvents;

import java.util.ArrayList;
import java.util.List;

public class DMCDeleteGroup extends BluetoothPacket {

    public DMCDeleteGroup() {

    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> bytes = new ArrayList<>();
        bytes.add((byte) 0x00);
        // DELETE is 212, which the cast turns into byte 0xD4 (-44).
        bytes.add((byte) CAIPEvents.DELETE);
        bytes.add((byte) 0x00);
        return bytes;
    }

    @Override
    public byte getOpcode() {
        return CAIPEvents.CONTROL;
    }
}
