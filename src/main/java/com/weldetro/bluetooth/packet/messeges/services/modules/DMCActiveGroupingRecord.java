/*
 * Decodes this headset's grouping role from the first payload byte: 0 is IDLE, 1 is MEMBER and 2
 * is MASTER. An empty payload or any other value leaves getGroupingStatus() null.
 */
package com.weldetro.bluetooth.packet.messeges.services.modules;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateRecord;
import com.weldetro.bluetooth.packet.messeges.services.ModuleType;

import java.util.List;

public class DMCActiveGroupingRecord extends HeadsetStateRecord {

    private static final String TAG = "DMCActiveGroupingRecord";
    private static final int STATUS_INDEX = 0;

    public enum GroupingStatus {
        IDLE, MEMBER, MASTER;
    }

    /**
     * These int constants are compile-time constants, so they can serve as case labels against the
     * unboxed Byte.
     */
    private static final int IDLE = 0x0;
    private static final int MEMBER = 0x1;
    private static final int MASTER = 0x2;

    private GroupingStatus mGroupingStatus;

    public DMCActiveGroupingRecord(List<Byte> payloadData) {
        super(payloadData);

        if (mPayloadData.size() != 0) {
            // The switch has no default, so a value such as 3 leaves mGroupingStatus null and logs
            // null.
            switch (mPayloadData.get(STATUS_INDEX)) {
                case IDLE:
                    mGroupingStatus = GroupingStatus.IDLE;
                    break;
                case MEMBER:
                    mGroupingStatus = GroupingStatus.MEMBER;
                    break;
                case MASTER:
                    mGroupingStatus = GroupingStatus.MASTER;
                    break;
            }
            Log.d(TAG, "mGroupingStatus " + mGroupingStatus);
        }
    }

    public GroupingStatus getGroupingStatus() {
        return mGroupingStatus;
    }

    @Override
    protected ModuleType getModuleType() {
        return ModuleType.DMC_ACTIVE_GROUPING;
    }
}
