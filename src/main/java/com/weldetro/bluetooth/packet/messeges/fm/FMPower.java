/*
 * Builds a packet that switches FM on or off. The constructor picks the event byte once, and
 * getPayloadData sends it between two zero bytes with the inherited opcode.
 */
package com.weldetro.bluetooth.packet.messeges.fm;

import com.weldetro.bluetooth.packet.BluetoothPacket;
import com.weldetro.bluetooth.packet.messeges.CAIPEvents;

import java.util.ArrayList;
import java.util.List;

public class FMPower extends BluetoothPacket {
    private byte event;

    /**
     * true selects ENABLE_FM and false selects DISABLE_FM. Because event is set only here, the
     * choice stays fixed for the life of the packet.
     */
    public FMPower(boolean isActive) {
        if (isActive) {
            event = CAIPEvents.ENABLE_FM;
        } else {
            event = CAIPEvents.DISABLE_FM;
        }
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
