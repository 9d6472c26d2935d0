/*
 * Decodes a one-byte music sharing payload into an idle or active status. The constructor sets it
 * once from the superclass's mPayloadData, and the record is tagged as MUSIC_SHARING.
 */
package com.weldetro.bluetooth.packet.messeges.services.modules;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateRecord;
import com.weldetro.bluetooth.packet.messeges.services.ModuleType;

import java.util.List;

public class MusicSharingRecord extends HeadsetStateRecord {
    private static final String TAG = "MusicSharingRecord";

    private static final int SHARING_INDEX =0;

    private SharingStatus mSharingStatus;


    /**
     * Has the same values as the FM sharing status but is a separate type, so the two cannot be
     * used interchangeably.
     */
    public enum SharingStatus {

        IDLE(0),
        ACTIVE(1);

        private int mIndex;

        SharingStatus(int index) {
            mIndex = index;
        }

        public int getIndex() {
            return mIndex;
        }
    }


    public MusicSharingRecord(List<Byte> bytes) {
        super(bytes);

        // Reads only byte 0. With an empty payload or a byte other than 0 or 1, mSharingStatus
        // stays null and getSharingStatus returns null.
        if (mPayloadData.size() != 0) {
            switch (mPayloadData.get(SHARING_INDEX)) {
                case 0:
                    mSharingStatus = SharingStatus.IDLE;
                    break;
                case 1:
                    mSharingStatus = SharingStatus.ACTIVE;
                    break;
            }

            Log.d(TAG, "mSharingStatus " + mSharingStatus);
        }
    }

    public SharingStatus getSharingStatus() {
        return mSharingStatus;
    }

    @Override
    protected ModuleType getModuleType() {
        return ModuleType.MUSIC_SHARING;
    }
}
