/*
 * Builds an FM seek packet. The SeekType chosen at construction picks SEEK_UP_FM or SEEK_DOWN_FM,
 * and the payload is that byte between two zero bytes with the inherited opcode.
 */
package com.weldetro.bluetooth.packet.messeges.fm;

import com.weldetro.bluetooth.packet.BluetoothPacket;
import com.weldetro.bluetooth.packet.messeges.CAIPEvents;

import java.util.ArrayList;
import java.util.List;

public class FMSeek extends BluetoothPacket {
    private byte event;

    public enum SeekType {
        UP,
        DOWN
    }

    /**
     * UP and DOWN each assign event, so no constructed packet keeps the default 0. Passing null
     * throws NullPointerException at the switch.
     */
    public FMSeek(SeekType seekType) {
        switch (seekType){
            case UP:
                event = CAIPEvents.SEEK_UP_FM;
                break;
            case DOWN:
                event = CAIPEvents.SEEK_DOWN_FM;
                break;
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
