package com.weldetro.smartset.listener;

import com.weldetro.bluetooth.packet.messeges.services.modules.DMCGroupModel;
import java.util.List;

/**
 * Told when the saved DMC groups were re-sorted by date; gets the list as it was before.
 */
public interface OnDMCGroupsDateSortingChangeListener {
    void onDateSortingChanged(List<DMCGroupModel> groupModels);
}
