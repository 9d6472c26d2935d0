package com.weldetro.smartset.listener;

/**
 * Marks the last pairing row as inactive once a device connected.
 */
public interface OnDeviceConnectedSetViewHolderUnactiveListener {
    void onDeviceConnectedViewHolderInteraction();
}
