/*
 * Control-opcode packet carrying the three-byte payload 0x00, DMC_IC_SWITCH, 0x00; through
 * BluetoothPacket it serializes as 09 03 20 00 CB 00.
 */
package com.weldetro.bluetooth.packet.messeges.dmc;

import com.weldetro.bluetooth.packet.BluetoothPacket;
import com.weldetro.bluetooth.packet.messeges.CAIPEvents;

import java.util.ArrayList;
import java.util.List;

public class DMCtoICSwitch extends BluetoothPacket {


    public DMCtoICSwitch() {

    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> bytes = new ArrayList<>();
        bytes.add((byte) 0x00);
        // DMC_IC_SWITCH is 203, which the cast turns into byte 0xCB (-53).
        bytes.add((byte) CAIPEvents.DMC_IC_SWITCH);
        bytes.add((byte) 0x00);
        return bytes;
    }


    @Override
    public byte getOpcode() {
        return CAIPEvents.CONTROL;
    }
}
