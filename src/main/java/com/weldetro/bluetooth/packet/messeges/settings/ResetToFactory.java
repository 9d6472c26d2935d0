/*
 * Builds the factory-reset request: opcode CONTROL with a three-byte payload of a zero, the
 * RESET_TO_FACTORY code and another zero.
 */
package com.weldetro.bluetooth.packet.messeges.settings;

import com.weldetro.bluetooth.packet.BluetoothPacket;
import com.weldetro.bluetooth.packet.messeges.CAIPEvents;

import java.util.ArrayList;
import java.util.List;

/**
 * Reset to Factory Settings
 */
public class ResetToFactory extends BluetoothPacket {

    @Override
    public byte getOpcode() {
        return CAIPEvents.CONTROL;
    }

    @Override
    public List<Byte> getPayloadData() {
        // A new list is built on every call, so callers may modify the result.
        List<Byte> data = new ArrayList<>();
        data.add((byte) 0x00);
        data.add((byte) CAIPEvents.RESET_TO_FACTORY);
        data.add((byte) 0x00);

        return data;
    }
}
