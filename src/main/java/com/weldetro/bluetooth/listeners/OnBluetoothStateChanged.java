/*
 * Callback contract reporting a Bluetooth state as a single boolean flag.
 */
package com.weldetro.bluetooth.listeners;

public interface OnBluetoothStateChanged {

    void onBluetoothStateChanged(boolean enable);
}
