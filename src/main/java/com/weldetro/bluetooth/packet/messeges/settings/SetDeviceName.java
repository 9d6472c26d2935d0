/*
 * Builds the rename request: the name given to the constructor is kept and, each time the payload
 * is asked for, turned into one byte per character under the DEVICE_NAME_SET opcode.
 */
package com.weldetro.bluetooth.packet.messeges.settings;

import com.weldetro.bluetooth.packet.BluetoothPacket;
import com.weldetro.bluetooth.packet.messeges.CAIPEvents;

import java.util.ArrayList;
import java.util.List;

/**
 * Renames the headset: the name's character codes, without terminator, under DEVICE_NAME_SET.
 */
public class SetDeviceName extends BluetoothPacket {

    private String mDeviceName;

    public SetDeviceName(String deviceName) {
        mDeviceName = deviceName;
    }

    @Override
    public byte getOpcode() {
        return CAIPEvents.DEVICE_NAME_SET;
    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> payload = new ArrayList<>();
        // The cast keeps the low eight bits of each char, so "Abc" goes out as 0x41 0x62 0x63; a
        // null name throws NullPointerException here.
        for (char c : mDeviceName.toCharArray()) {
            payload.add((byte) c);
        }
        return payload;
    }
}
