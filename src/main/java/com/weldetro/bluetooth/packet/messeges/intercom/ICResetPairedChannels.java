/*
 * Builds the fixed three-byte payload that clears every paired channel; no field varies.
 */
package com.weldetro.bluetooth.packet.messeges.intercom;

import com.weldetro.bluetooth.packet.BluetoothPacket;
import com.weldetro.bluetooth.packet.messeges.CAIPEvents;

import java.util.ArrayList;
import java.util.List;

/**
 * Unpairs the riders on every channel: CONTROL event RESET_PAIRED (09 03 20 00 14 00).
 */
public class ICResetPairedChannels extends BluetoothPacket {

    public ICResetPairedChannels() {

    }

    /**
     * getOpcode is not overridden here, so the opcode is BluetoothPacket's default.
     */
    @Override
    public List<Byte> getPayloadData() {
        List<Byte> payload = new ArrayList<>();
        payload.add((byte) 0x00);
        payload.add((byte) CAIPEvents.RESET_PAIRED);
        // The zero fills the slot where the channel commands put a channel index, keeping the
        // payload at three bytes.
        payload.add((byte) 0x00);
        return payload;
    }
}
