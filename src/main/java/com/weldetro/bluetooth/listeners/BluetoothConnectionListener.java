/*
 * Callback contract for connecting and disconnected events, and for a name string update.
 */
package com.weldetro.bluetooth.listeners;

public interface BluetoothConnectionListener {
    void onDeviceConnecting();

    void onDeviceDisconnected();

    void onNameUpdateListener(String name);
}
