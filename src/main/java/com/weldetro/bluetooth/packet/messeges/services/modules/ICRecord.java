/*
 * Decodes a payload in which each byte is one channel's state, building an ordered list of idle or
 * active values in the constructor; the record is tagged as IC.
 */
package com.weldetro.bluetooth.packet.messeges.services.modules;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateRecord;
import com.weldetro.bluetooth.packet.messeges.services.ModuleType;

import java.util.ArrayList;
import java.util.List;

public class ICRecord extends HeadsetStateRecord {

    private static final String TAG = "ICRecord";

    private static final int IDLE_INDEX = 0;
    private static final int ACTIVE_INDEX = 1;

    /**
     * Stays empty, never null, when the payload is empty; the getter returns this same list
     * instance.
     */
    private List<ChannelStatus> mChannelStatusList = new ArrayList<>();

    public enum ChannelStatus {

        IDLE(0),
        ACTIVE(1);

        private int mIndex;

        ChannelStatus(int index) {
            mIndex = index;
        }

        public int getIndex() {
            return mIndex;
        }
    }

    public ICRecord(List<Byte> bytes) {
        super(bytes);
        if (mPayloadData.size() != 0) {
            // Bytes other than 0 or 1 are skipped without a placeholder. For example, payload [0,
            // 5, 1] yields [IDLE, ACTIVE], so list positions then no longer match payload
            // positions.
            for (Byte status : mPayloadData) {
                switch (status) {
                    case 0:
                        mChannelStatusList.add(ChannelStatus.IDLE);
                        break;
                    case 1:
                        mChannelStatusList.add(ChannelStatus.ACTIVE);
                        break;
                }
            }
            Log.d(TAG, "mChannelStatusList " + mChannelStatusList.toString());
        }
    }

    public List<ChannelStatus> getChannelStatusList() {
        return mChannelStatusList;
    }

    @Override
    protected ModuleType getModuleType() {
        return ModuleType.IC;
    }
}
