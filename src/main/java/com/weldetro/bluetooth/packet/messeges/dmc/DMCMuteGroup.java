/*
 * Control-opcode packet carrying the three-byte payload 0x00, MUTE, 0x00; through BluetoothPacket
 * it serializes as 09 03 20 00 F2 00.
 */
package com.weldetro.bluetooth.packet.messeges.dmc;

import com.weldetro.bluetooth.packet.BluetoothPacket;
import com.weldetro.bluetooth.packet.messeges.CAIPEvents;

import java.util.ArrayList;
import java.util.List;

public class DMCMuteGroup extends BluetoothPacket {

    public DMCMuteGroup() {

    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> bytes = new ArrayList<>();
        bytes.add((byte) 0x00);
        // MUTE is 242, which the cast turns into byte 0xF2 (-14).
        bytes.add((byte) CAIPEvents.MUTE);
        bytes.add((byte) 0x00);
        return bytes;
    }

    @Override
    public byte getOpcode() {
        return CAIPEvents.CONTROL;
    }
}
