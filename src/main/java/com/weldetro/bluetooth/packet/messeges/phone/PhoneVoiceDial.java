/*
 * Builds the fixed three-byte payload that starts voice dialling on the phone.
 */
package com.weldetro.bluetooth.packet.messeges.phone;

import com.weldetro.bluetooth.packet.BluetoothPacket;
import com.weldetro.bluetooth.packet.messeges.CAIPEvents;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts phone voice dialling: CONTROL event VOICE_DIAL (09 03 20 00 04 00).
 */
public class PhoneVoiceDial extends BluetoothPacket {

    public PhoneVoiceDial() {

    }

    /**
     * getOpcode is not overridden, so the opcode is BluetoothPacket's default.
     */
    @Override
    public List<Byte> getPayloadData() {
        List<Byte> payload = new ArrayList<>();
        payload.add((byte) 0x00);
        payload.add((byte) CAIPEvents.VOICE_DIAL);
        // The zero pads the parameter slot, since this event takes no argument.
        payload.add((byte) 0x00);
        return payload;
    }
}
