/*
 * Control-opcode packet carrying the three-byte payload 0x00, CLOSE, 0x00; through BluetoothPacket
 * it serializes as 09 03 20 00 D7 00.
 */
package com.weldetro.bluetooth.packet.messeges.dmc;

import com.weldetro.bluetooth.packet.BluetoothPacket;
import com.weldetro.bluetooth.packet.messeges.CAIPEvents;

import java.util.ArrayList;
import java.util.List;

public class DMCEndGroup extends BluetoothPacket {
    public DMCEndGroup() {

    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> bytes = new ArrayList<>();
        bytes.add((byte) 0x00);
        // CLOSE is 215, which the cast turns into byte 0xD7 (-41).
        bytes.add((byte) CAIPEvents.CLOSE);
        bytes.add((byte) 0x00);
        return bytes;
    }

    @Override
    public byte getOpcode() {
        return CAIPEvents.CONTROL;
    }
}
