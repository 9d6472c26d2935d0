/*
 * Holds a group header decoded from a byte payload. The parsing constructor reads fixed byte
 * positions into raw int fields. It joins the riders and unicast byte pairs into id lists through
 * IntegerExtension and builds a hex name from the two mask bytes. The no-argument constructor and
 * the setters fill fields directly, and the getters return the stored values unchanged.
 */
package com.weldetro.bluetooth.packet.messeges.services;

import android.util.Log;

import com.weldetro.bluetooth.utils.IntegerExtension;

import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.RealmClass;

import java.security.SecureRandom;
import java.util.List;

@RealmClass
public class GroupHeader implements RealmModel {


    private static final String TAG = "GroupHeader";
    /**
     * Byte positions in the header payload: 0 member id, 1 unit count, 2 max units, 3 and 4 mask
     * MSB and LSB, 5 and 6 riders pair, 7 and 8 unicast pair. Position 8 is the highest, which is
     * why parsing needs at least nine bytes.
     */
    private static final int MAX_NUMBER = 2;
    private static final int RIDER_ID = 0;
    private static final int NUMBER_OF_UNITS = 1;
    private static final int RIDERS_MSB_INDEX = 5;
    private static final int RIDERS_LSB_INDEX = 6;
    private static final int MASK_MSB_INDEX = 3;
    private static final int UNICAST_LSB_INDEX = 8;
    private static final int UNICAST_MSB_INDEX = 7;
    private static final int MASK_LSB_INDEX = 4;

    private int mMemberID;
    private int mNumberOfUnits; //Number of units in group (current state)
    private int mMaxNumber; //Max units supported in group
    private int mRidersMSB;
    private int mRidersLSB;
    /**
     * Set only by the parsing constructor or setmRiderIds, so it is null after the no-argument
     * constructor or a too-short payload. GroupingRecord keeps this same list object and may add
     * ids to it.
     */
    private RealmList<Integer> mRiderIds;
    private int mUnicastMSB;
    private int mUnicastLSB;
    private RealmList<Integer> mUnicastIds;
    private int mMaskLSB;
    private int mMaskMSB;
    /**
     * Null unless the header was parsed from a long enough payload.
     */
    private String mName;


    public GroupHeader()
    {
        super();
        byte[] myArray = new byte[2];
        new SecureRandom().nextBytes(myArray);
        // Only the mask fields get values here; every other field keeps its Java default, so both
        // id lists and the name stay null.
        mMaskLSB = 109;
        mMaskMSB = 54;
    }

    /**
     * parses a group header payload
     *
     * @param headerData contains all group header data
     */
    public GroupHeader(byte[] headerData) {
        super();
        // A payload of eight bytes or fewer leaves every field at its default, including null
        // lists and a null name, instead of throwing.
        if (headerData.length <= UNICAST_LSB_INDEX) return;
        // Bytes are widened without masking, so values 0x80 to 0xFF arrive here negative.
        mMemberID = headerData[RIDER_ID];
        mNumberOfUnits = headerData[NUMBER_OF_UNITS];
        mMaxNumber = headerData[MAX_NUMBER];
        mRidersMSB = headerData[RIDERS_MSB_INDEX];
        mRidersLSB = headerData[RIDERS_LSB_INDEX];
        mUnicastLSB = headerData[UNICAST_LSB_INDEX];
        mUnicastMSB = headerData[UNICAST_MSB_INDEX];
        mMaskLSB = headerData[MASK_LSB_INDEX];
        mMaskMSB = headerData[MASK_MSB_INDEX];
        // Masking with 0xFF keeps each part to at most two hex digits even when the byte was read
        // as negative. Digits are not zero-padded, so MSB 0x0A and LSB 0x3F give "A3F".
        mName = Integer.toHexString(mMaskMSB & 0xFF).toUpperCase() + Integer.toHexString(mMaskLSB & 0xFF).toUpperCase();
        // Each MSB/LSB pair is joined by IntegerExtension.makeWord and expanded by getMembers into
        // an id list; the raw, possibly negative, byte values are what get passed.
        Integer ridersWord = IntegerExtension.makeWord(mRidersMSB,mRidersLSB);
        mRiderIds = new RealmList<>();
        mRiderIds.addAll(IntegerExtension.getMembers(ridersWord));
        Integer unicastWord = IntegerExtension.makeWord(mUnicastMSB,mUnicastLSB);
        mUnicastIds = new RealmList<>();
        mUnicastIds.addAll(IntegerExtension.getMembers(unicastWord));

        Log.d(TAG, "mMemberID " + mMemberID);
        Log.d(TAG, "mNumberOfUnits " + mNumberOfUnits);
        Log.d(TAG, "mMaxNumber " + mMaxNumber);
        Log.d(TAG, "mRidersMSB " + mRidersMSB);
        Log.d(TAG, "mRidersLSB " + mRidersLSB);
        Log.d(TAG, "mUnicastLSB " + mUnicastLSB);
        Log.d(TAG, "mUnicastMSB " + mUnicastMSB);
        Log.d(TAG, "mUnicastIds " + mUnicastIds.toString());
        Log.d(TAG, "mMaskLSB " + mMaskLSB);
        Log.d(TAG, "mMaskMSB " + mMaskMSB);
        Log.d(TAG, "mName " + mName);
        Log.d(TAG, "mRiderIds " + mRiderIds.toString());

    }

    public void setmMemberID(int mMemberID) {
        this.mMemberID = mMemberID;
    }

    public void setmNumberOfUnits(int mNumberOfUnits) {
        this.mNumberOfUnits = mNumberOfUnits;
    }

    public void setmMaxNumber(int mMaxNumber) {
        this.mMaxNumber = mMaxNumber;
    }

    /**
     * set RiderIDs
     *
     * @param mRiderIds user ids list
     */
    public void setmRiderIds(RealmList<Integer> mRiderIds) {
        // Stores the given list object itself, so later changes made by the caller show up here.
        this.mRiderIds = mRiderIds;
    }

    public void setmUnicastIds(RealmList<Integer> mUnicastIds) {
        this.mUnicastIds = mUnicastIds;
    }

    /**
     * @return int, self header index
     */
    public int getMemberID() {
        return mMemberID;
    }

    /**
     * @return int, number of units
     */
    public int getNumberOfUnits() {
        return mNumberOfUnits;
    }

    /**
     * @return max number of units
     */
    public int getMaxNumber() {
        return mMaxNumber;
    }

    public int getMaskMSB() {
        return mMaskMSB;
    }

    public int getMaskLSB() {
        return mMaskLSB;
    }

    public int getRidersMSB() {
        return mRidersMSB;
    }

    public int getRidersLSB() {
        return mRidersLSB;
    }

    public int getUnicastMSB() {
        return mUnicastMSB;
    }

    public int getUnicastLSB() {
        return mUnicastLSB;
    }

    /**
     * Returns the internal list itself, so callers that add to it change this header's ids.
     */
    public List<Integer> getRiderIds() {
        return mRiderIds;
    }

    public List<Integer> getUnicastIds() {
        return mUnicastIds;
    }

    public String getName() {
        return mName;
    }
}
