/*
 * Builds the fixed three-byte payload that dials the stored speed dial number.
 */
package com.weldetro.bluetooth.packet.messeges.phone;

import com.weldetro.bluetooth.packet.BluetoothPacket;
import com.weldetro.bluetooth.packet.messeges.CAIPEvents;

import java.util.ArrayList;
import java.util.List;

/**
 * Calls the speed (hot) dial number: CONTROL event SPEED_DIAL (09 03 20 00 4F 00).
 */
public class PhoneSpeedDial extends BluetoothPacket {

    public PhoneSpeedDial() {

    }

    /**
     * getOpcode is not overridden, so the opcode is BluetoothPacket's default.
     */
    @Override
    public List<Byte> getPayloadData() {
        List<Byte> payload = new ArrayList<>();
        payload.add((byte) 0x00);
        payload.add((byte) CAIPEvents.SPEED_DIAL);
        // The zero pads the parameter slot, since this event takes no argument.
        payload.add((byte) 0x00);
        return payload;
    }
}
