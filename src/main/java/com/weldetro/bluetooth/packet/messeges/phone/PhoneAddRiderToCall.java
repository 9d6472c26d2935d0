package com.weldetro.bluetooth.packet.messeges.phone;

import com.weldetro.bluetooth.packet.BluetoothPacket;
import com.weldetro.bluetooth.packet.messeges.Channel;

import java.util.ArrayList;
import java.util.List;

public class PhoneAddRiderToCall extends BluetoothPacket {
    private byte event;

    /**
     * Channels A, B and C map to events 17, 18 and 19. A null channel throws NullPointerException
     * in the switch.
     */
    public PhoneAddRiderToCall(Channel channel) {
        switch (channel) {
            case A:
                event = 17;
                break;
            case B:
                event = 18;
                break;
            case C:
                event = 19;
                break;
        }
    }

    @Override
    public byte getOpcode() {
        return 32;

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
