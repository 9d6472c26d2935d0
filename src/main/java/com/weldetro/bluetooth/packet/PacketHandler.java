package com.weldetro.bluetooth.packet;

import android.util.Log;

import com.weldetro.bluetooth.BluetoothHeadset;

/**
 * Sends a packet to the headset untagged, so its reply arrives as an ordinary read.
 */
public class PacketHandler {
    private static final String TAG = "PacketHandler";

    public static void sendPacketToHeadset(BluetoothHeadset bluetoothHeadset, BluetoothPacket packet) {
        // send needs a started link, so nothing goes out before the headset is connected.
        if (bluetoothHeadset == null || !bluetoothHeadset.isConnected()) {
            Log.d(TAG, "sendPacketToHeadset: headset not connected");
            return;
        }
        bluetoothHeadset.send(packet.getByteArrayToSend());
    }
}
