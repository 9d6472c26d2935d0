package com.weldetro.smartset.listener;

/**
 * Answer of the leave-group confirmation.
 */
public interface OnSingleDMCGroupLeavingInteractionListener {
    void onGroupLeaveCancel();
    void onGroupLeaveConfirm(int groupIndex);
}
