package com.weldetro.smartset.listener.myspin;

import com.weldetro.bluetooth.packet.messeges.Channel;

/**
 * A channel was chosen on the car head unit.
 */
public interface MySpinBluetoothChannelClickListener {
    void onChannelClick(Channel channel);
}
