package com.weldetro.bluetooth.packet.messeges.fm;

import com.weldetro.bluetooth.packet.BluetoothPacket;
import com.weldetro.bluetooth.packet.messeges.CAIPEvents;

/**
 * Starts or stops FM sharing: FM_SHARING_OPCODE with an empty payload (09 00 28), like the other
 * toggle opcodes.
 */
public class FMSharingToogle extends BluetoothPacket {

    @Override
    public byte getOpcode() {
        return CAIPEvents.FM_SHARING_OPCODE;
    }
}
