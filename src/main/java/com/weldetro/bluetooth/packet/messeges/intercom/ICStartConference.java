/*
 * Builds the payload that starts a call on two channels at once. It uses the same event as a
 * single-channel call with both channel indexes appended.
 */
package com.weldetro.bluetooth.packet.messeges.intercom;

import com.weldetro.bluetooth.packet.BluetoothPacket;
import com.weldetro.bluetooth.packet.messeges.CAIPEvents;
import com.weldetro.bluetooth.packet.messeges.Channel;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts an intercom conference of two channels: CONTROL event START_IC_CALL with both channel
 * indexes (09 04 20 00 9E c1 c2).
 */
public class ICStartConference extends BluetoothPacket {
    private Channel mFirstChannel;
    private Channel mSecondChannel;

    public ICStartConference(Channel firstChannel, Channel secondChannel) {
        mFirstChannel = firstChannel;
        mSecondChannel = secondChannel;
    }

    /**
     * getOpcode is not overridden, so the opcode is BluetoothPacket's default.
     */
    @Override
    public List<Byte> getPayloadData() {
        List<Byte> payload = new ArrayList<>();
        payload.add((byte) 0x00);
        payload.add((byte) CAIPEvents.START_IC_CALL);
        payload.add((byte) mFirstChannel.getChannelIndex());
        // This fourth byte is the only difference from ICStartChannelCall's payload. It raises the
        // payload length from 3 to 4; each index keeps only its low 8 bits.
        payload.add((byte) mSecondChannel.getChannelIndex());
        return payload;
    }
}
