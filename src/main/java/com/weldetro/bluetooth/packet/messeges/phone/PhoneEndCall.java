/*
 * Builds the fixed three-byte payload that hangs up the current phone call.
 */
package com.weldetro.bluetooth.packet.messeges.phone;

import com.weldetro.bluetooth.packet.BluetoothPacket;
import com.weldetro.bluetooth.packet.messeges.CAIPEvents;

import java.util.ArrayList;
import java.util.List;

/**
 * Hangs up the phone call: CONTROL event END_CALL (09 03 20 00 08 00).
 */
public class PhoneEndCall extends BluetoothPacket {

    public PhoneEndCall() {

    }

    /**
     * getOpcode is not overridden, so the opcode is BluetoothPacket's default.
     */
    @Override
    public List<Byte> getPayloadData() {
        List<Byte> payload = new ArrayList<>();
        payload.add((byte) 0x00);
        payload.add((byte) CAIPEvents.END_CALL);
        // The zero pads the parameter slot, since this event takes no argument.
        payload.add((byte) 0x00);
        return payload;
    }
}
