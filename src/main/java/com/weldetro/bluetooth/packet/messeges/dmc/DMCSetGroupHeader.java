/*
 * Turns a stored GroupHeader into the payload of a DMC command that writes the group header to the
 * headset. It overrides BluetoothPacket's opcode and payload hooks so both come from here.
 */
package com.weldetro.bluetooth.packet.messeges.dmc;

import com.weldetro.bluetooth.packet.BluetoothPacket;
import com.weldetro.bluetooth.packet.messeges.CAIPEvents;
import com.weldetro.bluetooth.packet.messeges.services.GroupHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * Pushes a stored group header to the headset, under DMC_COMMAND_OPCODE as sub-service SET_HEADER,
 * length 9, then the 9 header bytes in the order GroupHeader parses them.
 */
public class DMCSetGroupHeader extends BluetoothPacket {
    private GroupHeader mGroupHeader;

    public DMCSetGroupHeader(GroupHeader groupHeader) {
        mGroupHeader = groupHeader;
    }

    @Override
    public byte getOpcode() {
        return CAIPEvents.DMC_COMMAND_OPCODE;
    }

    @Override
    public List<Byte> getPayloadData() {
        // Each getter value is cast to byte, which keeps only its low 8 bits. A value of 300 would
        // go out as 44.
        List<Byte> header = new ArrayList<>();
        header.add((byte) mGroupHeader.getMemberID());
        header.add((byte) mGroupHeader.getNumberOfUnits());
        header.add((byte) mGroupHeader.getMaxNumber());
        header.add((byte) mGroupHeader.getMaskMSB());
        header.add((byte) mGroupHeader.getMaskLSB());
        header.add((byte) mGroupHeader.getRidersMSB());
        header.add((byte) mGroupHeader.getRidersLSB());
        header.add((byte) mGroupHeader.getUnicastMSB());
        header.add((byte) mGroupHeader.getUnicastLSB());

        List<Byte> payload = new ArrayList<>();
        payload.add((byte) CAIPEvents.SET_HEADER);
        // The length byte counts only the header bytes after it, always 9 here. The payload is
        // therefore 11 bytes: sub-service, length, then the header.
        payload.add((byte) header.size());
        payload.addAll(header);
        return payload;
    }
}
