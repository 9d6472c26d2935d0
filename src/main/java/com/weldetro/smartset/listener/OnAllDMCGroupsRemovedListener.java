package com.weldetro.smartset.listener;

/**
 * Told when the last saved DMC group has been removed.
 */
public interface OnAllDMCGroupsRemovedListener {
    void onAllDmcGroupsRemoved();
}
