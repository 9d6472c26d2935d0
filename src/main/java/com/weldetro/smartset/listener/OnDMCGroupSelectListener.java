package com.weldetro.smartset.listener;

import com.weldetro.bluetooth.packet.messeges.services.modules.DMCGroupModel;
import java.util.List;

/**
 * Reports the groups selected for leaving, on every change.
 */
public interface OnDMCGroupSelectListener {
    void onDMCSelectedGroupsCapacityChange(List<DMCGroupModel> selected);
}
