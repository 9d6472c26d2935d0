package com.weldetro.bluetooth.packet.messeges.intercom;

import com.weldetro.bluetooth.packet.BluetoothPacket;
import com.weldetro.bluetooth.packet.messeges.CAIPEvents;
import com.weldetro.bluetooth.packet.messeges.Channel;

import java.util.ArrayList;
import java.util.List;

/**
 * Pairs another maker's headset on a channel: CONTROL event ADD_NON_CARDO_RIDER with the channel
 * index (09 03 20 00 C8 ch).
 */
public class ICPairNonCardoRider extends BluetoothPacket {
    private Channel mChannel;

    public ICPairNonCardoRider(Channel channel) {
        mChannel = channel;
    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> payload = new ArrayList<>();
        payload.add((byte) 0x00);
        payload.add((byte) CAIPEvents.ADD_NON_CARDO_RIDER);
        payload.add((byte) mChannel.getChannelIndex());
        return payload;
    }
}
