/*
 * Callback contract delivering a raw byte response; DMCSetGroupToHeadset implements it to step
 * through its rider uploads.
 */
package com.weldetro.bluetooth.listeners;

public interface SetRiderListener {
    void onRiderSetted(byte[] riderData);
}
