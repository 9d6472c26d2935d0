/*
 * Control-opcode packet carrying the three-byte payload 0x00, START_MEMBER, 0x00; through
 * BluetoothPacket it serializes as 09 03 20 00 D0 00.
 */
package com.weldetro.bluetooth.packet.messeges.dmc;

import com.weldetro.bluetooth.packet.BluetoothPacket;
import com.weldetro.bluetooth.packet.messeges.CAIPEvents;

import java.util.ArrayList;
import java.util.List;

public class DMCJoinGroup extends BluetoothPacket {

    public DMCJoinGroup() {

    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> bytes = new ArrayList<>();
        bytes.add((byte) 0x00);
        // START_MEMBER is 0xd0, which the cast turns into byte -48.
        bytes.add((byte) CAIPEvents.START_MEMBER);
        bytes.add((byte) 0x00);
        return bytes;
    }

    @Override
    public byte getOpcode() {
        return CAIPEvents.CONTROL;
    }
}
