/*
 * Builds the three-byte payload that acknowledges a one-to-one intercom link on a channel. It
 * overrides the opcode, so the same payload shape goes out under a different service than the
 * acknowledgement packet it copies.
 */
package com.weldetro.bluetooth.packet.messeges.services;

import com.weldetro.bluetooth.packet.BluetoothPacket;
import com.weldetro.bluetooth.packet.messeges.CAIPEvents;
import com.weldetro.bluetooth.packet.messeges.Channel;

import java.util.ArrayList;
import java.util.List;

/**
 * Acknowledges a one-to-one intercom connection on a channel: ConnectivityAckReq's [IC 3, channel
 * index, 0] under CONNECTIVITY_O2O_OPCODE (09 03 21 03 ch 00).
 */
public class ConnectivityO2OReq extends BluetoothPacket {
    /**
     * The first payload byte, which marks the intercom module in this message.
     */
    private static final int IC = 3;
    private Channel mChannel;

    public ConnectivityO2OReq(Channel channel) {
        mChannel = channel;
    }

    @Override
    public byte getOpcode() {
        return CAIPEvents.CONNECTIVITY_O2O_OPCODE;
    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> payload = new ArrayList<>();
        payload.add((byte) IC);
        // Cast to one byte, so a channel index above 255 loses its high bits.
        payload.add((byte) mChannel.getChannelIndex());
        // The trailing zero keeps the payload at three bytes, matching the acknowledgement layout.
        payload.add((byte) 0x00);
        return payload;
    }
}
