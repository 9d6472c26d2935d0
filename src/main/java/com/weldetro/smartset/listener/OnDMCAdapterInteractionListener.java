package com.weldetro.smartset.listener;

/**
 * Refreshes or grays out the riders list of the current DMC group.
 */
public interface OnDMCAdapterInteractionListener {
    void onPrivateChatStateChange();
    void onRidersListGrayOut();
    void onRidersListDefaultState();
}
