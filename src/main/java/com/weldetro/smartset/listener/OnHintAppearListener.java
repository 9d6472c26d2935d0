package com.weldetro.smartset.listener;

/**
 * Call state changes that decide which intercom hint shows.
 */
public interface OnHintAppearListener {
    void onNoActiveCall();
    void onSingleActiveCall();
    void onStartConference();
}
