/*
 * Callback contract that passes an O2OConnectivityService object to the implementer on a
 * connected-channel event.
 */
package com.weldetro.bluetooth.listeners;

import com.weldetro.bluetooth.packet.messeges.services.modules.O2OConnectivityService;

public interface ConnectedChannelsListener {
    void onChannelConnected(O2OConnectivityService channelService);
}
