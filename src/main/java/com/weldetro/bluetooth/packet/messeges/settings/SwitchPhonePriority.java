/*
 * Builds the request that switches phone connection priority: opcode CONTROL with a three-byte
 * payload of a zero, the SWITCH_PHONE_PRIORITY code and a zero.
 */
package com.weldetro.bluetooth.packet.messeges.settings;

import com.weldetro.bluetooth.packet.BluetoothPacket;
import com.weldetro.bluetooth.packet.messeges.CAIPEvents;

import java.util.ArrayList;
import java.util.List;

/**
 * Switching Phone Connection Priority
 */
public class SwitchPhonePriority extends BluetoothPacket {

    @Override
    public byte getOpcode() {
        return CAIPEvents.CONTROL;
    }

    @Override
    public List<Byte> getPayloadData() {
        // Same layout as the factory reset request; only the middle byte differs.
        List<Byte> data = new ArrayList<>();
        data.add((byte) 0x00);
        data.add((byte) CAIPEvents.SWITCH_PHONE_PRIORITY);
        data.add((byte) 0x00);

        return data;
    }
}
