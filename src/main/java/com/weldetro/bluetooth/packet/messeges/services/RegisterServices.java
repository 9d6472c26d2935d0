package com.weldetro.bluetooth.packet.messeges.services;

import com.weldetro.bluetooth.packet.BluetoothPacket;
import com.weldetro.bluetooth.packet.messeges.CAIPEvents;

import java.util.ArrayList;
import java.util.List;

/**
 * Subscribes to the headset's service messages: one byte per service id under REGISTER_SERVICE
 * (09 n 10 id...).
 */
public class RegisterServices extends BluetoothPacket {
    private List<Byte> mServices;

    public RegisterServices(List<Byte> services) {
        mServices = services;
    }

    @Override
    public byte getOpcode() {
        return CAIPEvents.REGISTER_SERVICE;
    }

    @Override
    public List<Byte> getPayloadData() {
        return new ArrayList<>(mServices);
    }
}
