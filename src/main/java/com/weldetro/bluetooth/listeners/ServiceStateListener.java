/*
 * Callback contract that passes a HeadsetStateHelper object to the implementer.
 */
package com.weldetro.bluetooth.listeners;

import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper;

public interface ServiceStateListener {
    void onServiceStateChanged(HeadsetStateHelper headsetStateHelper);
}
