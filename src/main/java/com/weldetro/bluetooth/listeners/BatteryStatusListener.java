/*
 * Callback contract that delivers a BatteryStatus.Status value to the implementer.
 */
package com.weldetro.bluetooth.listeners;

import com.weldetro.bluetooth.packet.messeges.services.BatteryStatus;

public interface BatteryStatusListener {
    void onBatteryStatusChange(BatteryStatus.Status status);
}
