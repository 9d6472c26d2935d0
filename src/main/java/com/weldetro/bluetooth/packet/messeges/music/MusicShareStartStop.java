/*
 * Builds a control packet for the music-share event. The opcode is CAIPEvents.CONTROL and the
 * payload is the MUSIC_SHARE byte between two zeros; the packet carries no start or stop flag, so
 * every send requests the same event.
 */
package com.weldetro.bluetooth.packet.messeges.music;

import com.weldetro.bluetooth.packet.BluetoothPacket;
import com.weldetro.bluetooth.packet.messeges.CAIPEvents;

import java.util.ArrayList;
import java.util.List;

public class MusicShareStartStop extends BluetoothPacket {

    @Override
    public byte getOpcode() {
        return CAIPEvents.CONTROL;
    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> payload = new ArrayList<>();
        payload.add((byte) 0x00);
        payload.add((byte) CAIPEvents.MUSIC_SHARE);
        payload.add((byte) 0x00);
        return payload;
    }
}
