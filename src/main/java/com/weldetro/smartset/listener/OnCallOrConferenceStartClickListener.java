package com.weldetro.smartset.listener;

import com.weldetro.bluetooth.packet.messeges.Channel;

/**
 * Starts a conference or marks a channel for recall.
 */
public interface OnCallOrConferenceStartClickListener {
    void onConferenceStart(Channel first, Channel second);
    void onConferenceWithOneActiveRiderStart(Channel channel);
    void onSetRecallFlag(Channel channel);
}
