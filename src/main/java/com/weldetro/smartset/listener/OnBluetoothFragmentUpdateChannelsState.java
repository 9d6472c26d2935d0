package com.weldetro.smartset.listener;

/**
 * Asks the host to push the current channel states to the Bluetooth intercom fragment.
 */
public interface OnBluetoothFragmentUpdateChannelsState {
    void onUpdateChannelsState();
}
