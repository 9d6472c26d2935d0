/*
 * Turns a tap on an intercom channel into call packets for the headset. With no active call, the
 * tap starts one. On the active channel, it ends that call. On any other channel, it ends the
 * active call and waits: it registers itself for headset state events and starts the chosen
 * channel's call only when a headsetConnected event arrives after the switch was requested.
 */
package com.weldetro.smartset.services;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.listeners.ServiceStateListener;
import com.weldetro.bluetooth.packet.messeges.Channel;
import com.weldetro.bluetooth.packet.messeges.intercom.ICEndCall;
import com.weldetro.bluetooth.packet.messeges.intercom.ICStartChannelCall;
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper;
import com.weldetro.bluetooth.packet.messeges.services.StateType;
import com.weldetro.smartset.utils.BluetoothUtils;

public class MySpinBluetoothService extends DeviceService implements ServiceStateListener {
    private boolean switchBluetoothCallAfterEnding = false;
    private Channel newBtCallChannel;

    public MySpinBluetoothService(BluetoothHeadset bluetoothHeadset) {
        super(bluetoothHeadset);
    }

    @Override
    public void onServiceStateChanged(HeadsetStateHelper serviceStateEvent) {
        // Events that arrive while no switch is pending are ignored. On success the service
        // unregisters itself and clears the flag, so later events cannot start a second call.
        if (switchBluetoothCallAfterEnding) {
            // the previous call has ended; start the pending one
            if (serviceStateEvent.getStateType() == StateType.headsetConnected) {
                if (newBtCallChannel != null) {
                    startIcCall(newBtCallChannel);
                    getBluetoothHeadset().removeServiceStateListener(this);
                    switchBluetoothCallAfterEnding = false;
                }
            }
        }
    }

    /**
     * Channels are matched by index, not identity, so a different Channel object for the active
     * channel still ends the call.
     */
    public void onChannelClick(Channel channel) {
        Channel activeChannel = BluetoothUtils.getActiveCallChannel();

        if (activeChannel == null) {
            startIcCall(channel);
        } else if (channel.getChannelIndex() == activeChannel.getChannelIndex()) {
            endIcCall(channel);
        } else {
            switchCall(activeChannel, channel);
        }
    }

    private void endIcCall(Channel channel) {
        sendOperation(new ICEndCall(channel));
    }

    private void startIcCall(Channel channel) {
        sendOperation(new ICStartChannelCall(channel));
    }

    private void switchCall(Channel activeChannel, Channel channel) {
        // The listener is registered before the end packet is sent, so a state event arriving in
        // reply finds it in place. The target channel is kept for onServiceStateChanged.
        getBluetoothHeadset().addServiceStateListeners(this);
        endIcCall(activeChannel);
        newBtCallChannel = channel;
        switchBluetoothCallAfterEnding = true;
    }
}
