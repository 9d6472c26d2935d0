/*
 * Builds a packet whose payload is the AUTOTUNE_FM event byte between two zero bytes. It does not
 * override getOpcode, so it sends the opcode inherited from BluetoothPacket.
 */
package com.weldetro.bluetooth.packet.messeges.fm;

import com.weldetro.bluetooth.packet.BluetoothPacket;
import com.weldetro.bluetooth.packet.messeges.CAIPEvents;

import java.util.ArrayList;
import java.util.List;

public class FMAutotune extends BluetoothPacket {
    @Override
    public List<Byte> getPayloadData() {
        List<Byte> payload = new ArrayList<>();
        payload.add((byte) 0x00);
        payload.add((byte) CAIPEvents.AUTOTUNE_FM);
        payload.add((byte) 0x00);
        return payload;
    }
}
