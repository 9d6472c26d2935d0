/*
 * Callback contract that hands a GroupingRecord object to the implementer.
 */
package com.weldetro.bluetooth.listeners;

import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord;

public interface GroupingRecordListener {
    void onGroupingRecordListenerConnected(GroupingRecord record);
}
