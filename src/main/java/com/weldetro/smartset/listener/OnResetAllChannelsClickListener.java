package com.weldetro.smartset.listener;

/**
 * Reset (unpair) all channels was confirmed.
 */
public interface OnResetAllChannelsClickListener {
    void onResetAllChannelsClick();
}
