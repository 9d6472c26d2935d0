/*
 * Callback contract that passes raw received bytes together with an address string.
 */
package com.weldetro.bluetooth.listeners;

public interface OnDataReceivedListener {
    void onDataReceived(byte[] data, String address);
}
