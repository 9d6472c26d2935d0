/*
 * Holds a private-chat unicast state: member id, configured member id and IDLE or ACTIVE status.
 * The values are either copied from a DMCUnicastRecord or parsed from a raw packet. The parser
 * reads the status at byte 7, builds one word from bytes 8 and 9 and another from bytes 13 and 14,
 * and keeps the first member IntegerExtension.getMembers yields for each word.
 */
package com.weldetro.bluetooth.packet.messeges.services;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.services.modules.DMCUnicastRecord;
import com.weldetro.bluetooth.utils.IntegerExtension;

public class DMCUnicastService {
    private static final String TAG = "DMCUnicastService";
    private static final int STATUS = 7;
    private static final int MEMBER_HIGH_BYTE = 8;
    private static final int MEMBER_LOW_BYTE = 9;
    private static final int CONF_MEMBER_ID_HIGH_BYTE = 13;
    private static final int CONF_MEMBER_ID_LOW_BYTE = 14;
    private static final int PACKET_SIZE = 14;
    private static final int IDLE = 0;
    private static final int ACTIVE = 1;
    private int mMemberId;
    private int mBdAddress;
    private int mConfMemberId;
    private Status mStatus;

    /**
     * Copies the record's fields directly. Unlike the byte constructor, it does no length check
     * and logs nothing.
     */
    public DMCUnicastService(DMCUnicastRecord dmcUnicastRecord) {
        this.mConfMemberId = dmcUnicastRecord.getConfMemberID();
        this.mMemberId = dmcUnicastRecord.getMemberID();
        this.mStatus = dmcUnicastRecord.getStatus();
    }

    public DMCUnicastService(byte[] packet) {
        // At least 15 bytes are needed because index 14 is read. Shorter packets leave both ids 0
        // and the status null.
        if (packet.length <= PACKET_SIZE) {
            return;
        }

        // Status byte 0 is IDLE and 1 is ACTIVE. Any other value leaves mStatus null while the ids
        // are still parsed.
        switch (packet[STATUS]) {
            case IDLE:
                mStatus = Status.IDLE;
                break;
            case ACTIVE:
                mStatus = Status.ACTIVE;
                break;
        }

        int memberWord = IntegerExtension.makeWord(packet[MEMBER_HIGH_BYTE], packet[MEMBER_LOW_BYTE]);
        // getMembers is called twice on the same word, once for the size check and once for the
        // first element. An empty result leaves the id at 0.
        if (IntegerExtension.getMembers(memberWord).size() != 0) {
            mMemberId = IntegerExtension.getMembers(memberWord).get(0);
        }

        int confMemberWord = IntegerExtension.makeWord(packet[CONF_MEMBER_ID_HIGH_BYTE], packet[CONF_MEMBER_ID_LOW_BYTE]);
        // The configured member id follows the same rule: it takes the first member of its word,
        // or stays 0 when the list is empty.
        if (IntegerExtension.getMembers(confMemberWord).size() != 0) {
            mConfMemberId = IntegerExtension.getMembers(confMemberWord).get(0);
        }

        Log.d(TAG, "mMemberId " + mMemberId);
        Log.d(TAG, "mConfMemberId " + mConfMemberId);
        Log.d(TAG, "Status " + mStatus);
    }

    public int getMemberId() {
        return mMemberId;
    }

    public int getBdAddress() {
        return mBdAddress;
    }

    public int getConfMemberId() {
        return mConfMemberId;
    }

    public Status getStatus() {
        return mStatus;
    }

    public void setMemberId(int mMemberId) {
        this.mMemberId = mMemberId;
    }

    public void setConfMemberId(int mConfMemberId) {
        this.mConfMemberId = mConfMemberId;
    }

    public void setStatus(Status mStatus) {
        this.mStatus = mStatus;
    }
}
