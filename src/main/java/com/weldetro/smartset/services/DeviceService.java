/*
 * Base for headset services: it keeps the headset given at construction and lets subclasses send
 * packets to that one headset through PacketHandler.
 */
package com.weldetro.smartset.services;

import android.support.annotation.NonNull;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.packet.BluetoothPacket;
import com.weldetro.bluetooth.packet.PacketHandler;

public class DeviceService {
    private BluetoothHeadset mBluetoothHeadset;

    public DeviceService(BluetoothHeadset bluetoothHeadset) {
        mBluetoothHeadset = bluetoothHeadset;
    }

    /**
     * Subclasses send through here, so every packet goes to the headset passed to the constructor.
     */
    protected void sendOperation(@NonNull BluetoothPacket operation) {
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, operation);
    }

    protected BluetoothHeadset getBluetoothHeadset() {
        return mBluetoothHeadset;
    }
}
