/*
 * Builds the fixed three-byte payload that redials the last number.
 */
package com.weldetro.bluetooth.packet.messeges.phone;

import com.weldetro.bluetooth.packet.BluetoothPacket;
import com.weldetro.bluetooth.packet.messeges.CAIPEvents;

import java.util.ArrayList;
import java.util.List;

/**
 * Redials the last number: CONTROL event REDIAL (09 03 20 00 05 00).
 */
public class PhoneRedial extends BluetoothPacket {

    public PhoneRedial() {

    }

    /**
     * getOpcode is not overridden, so the opcode is BluetoothPacket's default.
     */
    @Override
    public List<Byte> getPayloadData() {
        List<Byte> payload = new ArrayList<>();
        payload.add((byte) 0x00);
        payload.add((byte) CAIPEvents.REDIAL);
        // The zero pads the parameter slot, since this event takes no argument.
        payload.add((byte) 0x00);
        return payload;
    }
}
