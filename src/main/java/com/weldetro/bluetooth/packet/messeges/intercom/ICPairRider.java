/*
 * Builds the payload that starts pairing a rider on one channel. Only the last of its three bytes
 * varies.
 */
package com.weldetro.bluetooth.packet.messeges.intercom;

import com.weldetro.bluetooth.packet.BluetoothPacket;
import com.weldetro.bluetooth.packet.messeges.CAIPEvents;
import com.weldetro.bluetooth.packet.messeges.Channel;

import java.util.ArrayList;
import java.util.List;

/**
 * Pairs a rider on a channel: CONTROL event ADD_RIDER with the channel index (09 03 20 00 22 ch).
 */
public class ICPairRider extends BluetoothPacket {
    private Channel mChannel;

    public ICPairRider(Channel channel) {
        mChannel = channel;
    }

    /**
     * getOpcode is not overridden, so the opcode comes from BluetoothPacket's default.
     */
    @Override
    public List<Byte> getPayloadData() {
        List<Byte> payload = new ArrayList<>();
        payload.add((byte) 0x00);
        payload.add((byte) CAIPEvents.ADD_RIDER);
        // Only the low 8 bits of the channel index survive the byte cast.
        payload.add((byte) mChannel.getChannelIndex());
        return payload;
    }
}
