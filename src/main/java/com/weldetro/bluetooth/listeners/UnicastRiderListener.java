/*
 * Callback contract that passes a DMCUnicastService object to the implementer.
 */
package com.weldetro.bluetooth.listeners;

import com.weldetro.bluetooth.packet.messeges.services.DMCUnicastService;

public interface UnicastRiderListener {
    void onUnicastRiderStarted(DMCUnicastService dmcUnicastService);
}
