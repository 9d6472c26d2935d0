/*
 * Builds a control packet for the FM/A2DP toggle event. The opcode is overridden to
 * CAIPEvents.CONTROL, and the payload is that event byte between two zero bytes.
 */
package com.weldetro.bluetooth.packet.messeges.fm;

import com.weldetro.bluetooth.packet.BluetoothPacket;
import com.weldetro.bluetooth.packet.messeges.CAIPEvents;

import java.util.ArrayList;
import java.util.List;

public class FMA2DPSwitchToogle extends BluetoothPacket {

    @Override
    public byte getOpcode() {
        return CAIPEvents.CONTROL;
    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> payload = new ArrayList<>();
        payload.add((byte) 0x00);
        payload.add((byte) CAIPEvents.FM_A2DP_TOOGLE);
        payload.add((byte) 0x00);
        return payload;
    }
}
