/*
 * Callback contract that delivers a VersionChecker.DeviceStatus value to the implementer.
 */
package com.weldetro.bluetooth.listeners;

import com.weldetro.bluetooth.packet.messeges.settings.VersionChecker;

public interface VersionCheckerListener {
    void onDeviceStatusSeted(VersionChecker.DeviceStatus deviceStatus);
}
