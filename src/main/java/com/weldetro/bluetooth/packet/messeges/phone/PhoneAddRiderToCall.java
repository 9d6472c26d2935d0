/*
 * Builds a control packet that asks to add a rider by intercom channel. The constructor picks one
 * of three per-channel event bytes, and getPayloadData sends it between two zero bytes under the
 * CONTROL opcode.
 */
package com.weldetro.bluetooth.packet.messeges.phone;

import com.weldetro.bluetooth.packet.BluetoothPacket;
import com.weldetro.bluetooth.packet.messeges.CAIPEvents;
import com.weldetro.bluetooth.packet.messeges.Channel;

import java.util.ArrayList;
import java.util.List;

public class PhoneAddRiderToCall extends BluetoothPacket {
    private byte event;

    /**
     * Channels A, B and C each select their own ADD_RIDER event. A null channel throws
     * NullPointerException at the switch.
     */
    public PhoneAddRiderToCall(Channel channel) {
        switch (channel) {
            case A:
                event = CAIPEvents.ADD_RIDER_A;
                break;
            case B:
                event = CAIPEvents.ADD_RIDER_B;
                break;
            case C:
                event = CAIPEvents.ADD_RIDER_C;
                break;
        }
    }

    @Override
    public byte getOpcode() {
        return CAIPEvents.CONTROL;

    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> payload = new ArrayList<>();
        payload.add((byte) 0x00);
        payload.add(event);
        payload.add((byte) 0x00);
        return payload;
    }
}
