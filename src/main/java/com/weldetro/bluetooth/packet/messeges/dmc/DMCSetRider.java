package com.weldetro.bluetooth.packet.messeges.dmc;

import com.weldetro.bluetooth.packet.BluetoothPacket;
import com.weldetro.bluetooth.packet.messeges.CAIPEvents;
import com.weldetro.bluetooth.packet.messeges.services.Rider;

import java.util.ArrayList;
import java.util.List;

/**
 * Pushes one stored rider to the headset, under DMC_COMMAND_OPCODE as sub-service SET_RIDER,
 * length, then the rider in the layout Rider(bytes, false) reads (address, id, capabilities, name
 * length, name) and a trailing zero.
 */
public class DMCSetRider extends BluetoothPacket {
    private Rider mRider;

    public DMCSetRider(Rider rider) {
        mRider = rider;
    }

    @Override
    public byte getOpcode() {
        return CAIPEvents.DMC_COMMAND_OPCODE;
    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> rider = new ArrayList<>();
        rider.add((byte) mRider.getBDAddressHigh());
        rider.add((byte) mRider.getBDAddressMid());
        rider.add((byte) mRider.getBDAddressLow());
        rider.add((byte) mRider.getRiderId());
        int capabilities = mRider.getCapabilities() != null ? mRider.getCapabilities().getCapabilities() : 0;
        rider.add((byte) (capabilities >> 16));
        rider.add((byte) (capabilities >> 8));
        rider.add((byte) capabilities);
        byte[] name = mRider.getRiderName() != null ? mRider.getRiderName().getBytes() : new byte[0];
        rider.add((byte) name.length);
        for (byte b : name) {
            rider.add(b);
        }
        rider.add((byte) 0x00);

        List<Byte> payload = new ArrayList<>();
        payload.add((byte) CAIPEvents.SET_RIDER);
        payload.add((byte) rider.size());
        payload.addAll(rider);
        return payload;
    }
}
