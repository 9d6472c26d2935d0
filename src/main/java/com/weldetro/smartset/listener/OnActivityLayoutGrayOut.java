package com.weldetro.smartset.listener;

/**
 * Grays the host layout out while a row is edited, and restores it afterwards.
 */
public interface OnActivityLayoutGrayOut {
    void onActivityLayoutGrayOut();
    void onActivityLayoutNormalState();
}
