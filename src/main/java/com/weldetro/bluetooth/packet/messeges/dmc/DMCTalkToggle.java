/*
 * Control-opcode packet carrying the three-byte payload 0x00, TALK, 0x00; through BluetoothPacket
 * it serializes as 09 03 20 00 F1 00.
 */
package com.weldetro.bluetooth.packet.messeges.dmc;

import com.weldetro.bluetooth.packet.BluetoothPacket;
import com.weldetro.bluetooth.packet.messeges.CAIPEvents;

import java.util.ArrayList;
import java.util.List;

public class DMCTalkToggle extends BluetoothPacket {

    public DMCTalkToggle() {

    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> bytes = new ArrayList<>();
        bytes.add((byte) 0x00);
        // TALK is 241, which the cast turns into byte 0xF1 (-15).
        bytes.add((byte) CAIPEvents.TALK);
        bytes.add((byte) 0x00);
        return bytes;
    }

    @Override
    public byte getOpcode() {
        return CAIPEvents.CONTROL;
    }
}
