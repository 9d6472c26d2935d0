/*
 * Sends group-mute and private-chat commands to the headset. Each public method builds one packet
 * and sends it at once. The class holds no state of its own and does nothing with headset state
 * events.
 */
package com.weldetro.smartset.services;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.listeners.ServiceStateListener;
import com.weldetro.bluetooth.packet.BluetoothPacket;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.dmc.DMCMuteGroup;
import com.weldetro.bluetooth.packet.messeges.dmc.DMCUnicast;
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper;
import com.weldetro.bluetooth.packet.messeges.services.Rider;

public class MySpinDMCService extends DeviceService implements ServiceStateListener {
    public MySpinDMCService(BluetoothHeadset bluetoothHeadset) {
        super(bluetoothHeadset);
    }

    @Override
    public void onServiceStateChanged(HeadsetStateHelper serviceStateEvent) {

    }

    /**
     * The packet is built with no arguments, so every call sends the same packet.
     */
    public void toggleMuteDMCGroup() {
        BluetoothPacket bluetoothPacket = new DMCMuteGroup();
        PacketHandler.sendPacketToHeadset(getBluetoothHeadset(), bluetoothPacket);
    }

    /**
     * Ends the private chat with the given rider by sending a unicast request of type STOP for
     * that rider.
     */
    public void stopPrivateChat(Rider privateChatRider) {
        BluetoothPacket bluetoothPacket = new DMCUnicast(privateChatRider, DMCUnicast.Request.STOP);
        PacketHandler.sendPacketToHeadset(getBluetoothHeadset(), bluetoothPacket);
    }
}
