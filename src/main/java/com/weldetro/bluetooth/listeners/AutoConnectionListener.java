/*
 * Callback contract reporting that auto-connection started, and each new connection's address and
 * state strings.
 */
package com.weldetro.bluetooth.listeners;

public interface AutoConnectionListener {
    void onNewConnection(String address, String state);

    void onAutoConnectionStarted();

}
