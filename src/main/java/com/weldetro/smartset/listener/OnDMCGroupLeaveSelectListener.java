package com.weldetro.smartset.listener;

/**
 * Told when a long press starts the leave-selection mode of the DMC groups list.
 */
public interface OnDMCGroupLeaveSelectListener {
    void onEnterSelectMode();
}
