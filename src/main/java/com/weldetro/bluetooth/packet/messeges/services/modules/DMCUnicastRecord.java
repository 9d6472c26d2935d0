/*
 * Decodes a unicast headset record: byte 0 is the status, bytes 1 and 2 form a member word, and
 * bytes 6 and 7 form a conference-member word. Each word is passed through
 * IntegerExtension.getMembers, and the first entry of the result is kept as the ID. Payloads too
 * short for a word leave that ID at 0, and a status other than 0 or 1 leaves getStatus() null.
 */
package com.weldetro.bluetooth.packet.messeges.services.modules;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateRecord;
import com.weldetro.bluetooth.packet.messeges.services.ModuleType;
import com.weldetro.bluetooth.packet.messeges.services.Status;
import com.weldetro.bluetooth.utils.IntegerExtension;

import java.util.List;

public class DMCUnicastRecord extends HeadsetStateRecord {

    private static final String TAG = "DMCUnicastRecord";
    private static final int STATUS = 0;
    private static final int MEMBER_HIGH_BYTE = 1;
    private static final int MEMBER_LOW_BYTE = 2;
    private static final int CONF_MEMBER_ID_HIGH_BYTE = 6;
    private static final int CONF_MEMBER_ID_LOW_BYTE = 7;
    private static final int IDLE = 0;
    private static final int ACTIVE = 1;

    private Status mStatus;
    private int mMemberID;
    private int mbdAddress;
    private int mConfMemberID;

    public DMCUnicastRecord(List<Byte> payloadData) {
        super(payloadData);

        if (mPayloadData.size() != 0) {
            // The Byte is unboxed for the switch, and with no default any other value leaves
            // mStatus null.
            switch (mPayloadData.get(STATUS)) {
                case IDLE:
                    mStatus = Status.IDLE;
                    break;
                case ACTIVE:
                    mStatus = Status.ACTIVE;
                    break;
            }
            // At least 3 bytes are needed so that index 2 exists. A 3-byte payload sets the member
            // ID but not the conference ID, which needs 8 bytes.
            if (mPayloadData.size() > MEMBER_LOW_BYTE) {
                // makeWord takes the high byte first, the same argument order UpdateService uses
                // for its topology word.
                int memberInt = IntegerExtension.makeWord(mPayloadData.get(MEMBER_HIGH_BYTE), mPayloadData.get(MEMBER_LOW_BYTE));
                // An empty member list leaves mMemberID at its default of 0.
                if (IntegerExtension.getMembers(memberInt).size() != 0) {
                    mMemberID = IntegerExtension.getMembers(memberInt).get(0);
                }
            }
            // At least 8 bytes are needed so that index 7 exists. Bytes 3 to 5 are not read by
            // this constructor.
            if (mPayloadData.size() > CONF_MEMBER_ID_LOW_BYTE) {
                int confMemberInt = IntegerExtension.makeWord(mPayloadData.get(CONF_MEMBER_ID_HIGH_BYTE), mPayloadData.get(CONF_MEMBER_ID_LOW_BYTE));
                if (IntegerExtension.getMembers(confMemberInt).size() != 0) {
                    mConfMemberID = IntegerExtension.getMembers(confMemberInt).get(0);
                }
            }
            Log.d(TAG, "mMemberID " + mMemberID);
            Log.d(TAG, "mConfMemberID " + mConfMemberID);
            Log.d(TAG, "Status " + mStatus);
        }
    }

    public int getMemberID() {
        return mMemberID;
    }

    public int getMbdAddress() {
        return mbdAddress;
    }

    public int getConfMemberID() {
        return mConfMemberID;
    }

    public Status getStatus() {
        return mStatus;
    }

    @Override
    protected ModuleType getModuleType() {
        return ModuleType.DMC_UNICAST;
    }

    private int makeWord(byte msb, byte lsb) {
        return (msb << 8) | lsb;
    }
}
