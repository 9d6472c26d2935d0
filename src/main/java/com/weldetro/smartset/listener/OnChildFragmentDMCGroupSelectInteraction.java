package com.weldetro.smartset.listener;

/**
 * Select-and-leave mode of the DMC groups list, driven by the parent screen.
 */
public interface OnChildFragmentDMCGroupSelectInteraction {
    void onChildFragmentEnterSelectMode();
    void onChildFragmentExitSelectMode();
    void onChildFragmentLeaveButtonClicked();
}
