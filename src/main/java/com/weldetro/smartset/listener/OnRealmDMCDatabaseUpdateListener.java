package com.weldetro.smartset.listener;

/**
 * Told after the saved DMC groups changed.
 */
public interface OnRealmDMCDatabaseUpdateListener {
    void onRealmDatabaseUpdated();
}
