/*
 * Builds the payload that starts an intercom call on one channel. Only the last of its three bytes
 * depends on the channel.
 */
package com.weldetro.bluetooth.packet.messeges.intercom;

import com.weldetro.bluetooth.packet.BluetoothPacket;
import com.weldetro.bluetooth.packet.messeges.CAIPEvents;
import com.weldetro.bluetooth.packet.messeges.Channel;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts an intercom call: CONTROL event START_IC_CALL with the channel index (09 03 20 00 9E ch).
 */
public class ICStartChannelCall extends BluetoothPacket {
    private Channel mChannel;

    public ICStartChannelCall(Channel channel) {
        mChannel = channel;
    }

    /**
     * getOpcode is not overridden, so the opcode is BluetoothPacket's default.
     */
    @Override
    public List<Byte> getPayloadData() {
        List<Byte> payload = new ArrayList<>();
        payload.add((byte) 0x00);
        payload.add((byte) CAIPEvents.START_IC_CALL);
        // Cast to one byte, so only the low 8 bits of the index are sent.
        payload.add((byte) mChannel.getChannelIndex());
        return payload;
    }
}
