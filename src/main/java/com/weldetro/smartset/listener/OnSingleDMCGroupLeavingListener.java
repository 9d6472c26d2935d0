package com.weldetro.smartset.listener;

/**
 * Asks to leave one DMC group.
 */
public interface OnSingleDMCGroupLeavingListener {
    void onSingleDMCGroupLeaving(String groupName, String groupId, int groupIndex);
}
