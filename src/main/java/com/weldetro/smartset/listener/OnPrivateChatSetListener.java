package com.weldetro.smartset.listener;

import com.weldetro.bluetooth.packet.messeges.services.Rider;

/**
 * Private chat rider chosen (null for none), chosen for the first time, or stopped.
 */
public interface OnPrivateChatSetListener {
    void onPrivateChatSetlistener(Rider rider);
    void onFirstTimePrivateChatSetListener(Rider rider);
    void onPrivateChatStopListener(Rider rider);
}
