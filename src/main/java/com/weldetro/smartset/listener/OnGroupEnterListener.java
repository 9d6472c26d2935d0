package com.weldetro.smartset.listener;

import com.weldetro.bluetooth.packet.messeges.services.modules.DMCGroupModel;

/**
 * Entering the current DMC group or switching to a saved one.
 */
public interface OnGroupEnterListener {
    void onCurrentGroupEnter();
    void onSwitchGroup(DMCGroupModel group);
}
