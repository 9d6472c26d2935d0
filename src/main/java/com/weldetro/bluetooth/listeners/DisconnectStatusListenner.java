/*
 * Callback contract that delivers a DisconnectService.DisconnectStatus value to whichever class
 * implements it.
 */
package com.weldetro.bluetooth.listeners;

import com.weldetro.bluetooth.packet.messeges.services.DisconnectService;

public interface DisconnectStatusListenner {
    void onDisconnectStatusListenner(DisconnectService.DisconnectStatus disconnectStatus);
}
