/*
 * Callback contract that delivers a GroupingRecord.GroupNotificationType value to the implementer.
 */
package com.weldetro.bluetooth.listeners;

import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord;

public interface GroupNotificationListener {
    void onGroupNotificationChange(GroupingRecord.GroupNotificationType notificationType);
}
