package com.weldetro.bluetooth.packet.messeges.services;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.configs.HotDialConfig;

import io.realm.RealmModel;
import io.realm.annotations.RealmClass;

import java.util.Arrays;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Layout after init: bytes 0-2 address, 3 rider id, 4-6 capabilities, 7 name length, then the
 * name.
 */
@RealmClass
public class Rider implements RealmModel {

    private static final String TAG = "Rider";
    private static final int NAME_SIZE = 7;
    private static final int UNIT_BD_ADDRESS_HIGH = 0;
    private static final int UNIT_BD_ADDRESS_MID = 1;
    private static final int UNIT_BD_ADDRESS_LOW = 2;
    private static final int GROUP_ID = 3;
    private static final int UNIT_CAPABILITY_HIGH = 4;
    private static final int UNIT_CAPABILITY_MID = 5;
    private static final int UNIT_CAPABILITY_LOW = 6;

    private static final int LSB_OFFSET = 4;
    private static final int MSB_OFFSET = 3;

    private String mBdAddress;
    private int mBDAddressHigh;
    private int mBDAddressMid;
    private int mBDAddressLow;

    private int mRiderId;
    private String mRiderName;
    private Capabilities mCapabilities;
    private boolean isRiderOnRange;

    private boolean isPrivateChat;

    public Rider(){
        super();
        this.mRiderName = "";
        this.isRiderOnRange = false;
    }

    public Rider(byte[] dataArray, boolean isCompleteData) {
        super();
        this.mRiderName = "";
        this.isRiderOnRange = false;
        // An empty array leaves the name "", numeric fields 0, and address and capabilities null.
        if (dataArray.length == 0) return;
        if (! isCompleteData) init(dataArray);
        else {
            // Complete data carries two extra bytes at 3 and 4 that are removed before parsing.
            if (dataArray.length <= LSB_OFFSET) return;
            // removeAll drops the bytes at those two indices, whatever their values.
            init(ArrayUtils.removeAll(dataArray, GROUP_ID, LSB_OFFSET));
        }
    }

    private void init(byte[] dataArray) {
        // Arrays of 8 bytes or fewer leave the defaults untouched.
        if (dataArray.length <= NAME_SIZE) return;
        mBDAddressHigh = dataArray[UNIT_BD_ADDRESS_HIGH];
        mBDAddressHigh &= 0xFF;
        mBDAddressMid = dataArray[UNIT_BD_ADDRESS_MID];
        mBDAddressMid &= 0xFF;
        mBDAddressLow = dataArray[UNIT_BD_ADDRESS_LOW];
        mBDAddressLow &= 0xFF;
        // Address text has Arrays.toString format, e.g. "[1, 2, 3]", not a colon-separated MAC.
        mBdAddress = Arrays.toString(new int[]{mBDAddressHigh, mBDAddressMid, mBDAddressLow});
        mRiderId = dataArray[GROUP_ID];
        mRiderId &= 0xFF;
        // Example: a length byte of 5 gives 13, so name bytes 8 to 12, read only when the array
        // holds at least 13 bytes. A zero or negative length byte leaves the name "".
        int nameStringLength = dataArray[NAME_SIZE] + NAME_SIZE + 1; //the name bytes follow the name size byte
        if (dataArray.length >= nameStringLength && NAME_SIZE + 1 < nameStringLength) {
            mRiderName = HotDialConfig.convertDecimalArrayToString(Arrays.copyOfRange(dataArray, NAME_SIZE + 1, nameStringLength));
        }
        mCapabilities = getCapabilities(dataArray[UNIT_CAPABILITY_HIGH] & 0xFF, dataArray[UNIT_CAPABILITY_MID] & 0xFF, dataArray[UNIT_CAPABILITY_LOW] & 0xFF);

        Log.d(TAG, "mBdAddress " + mBdAddress);
        Log.d(TAG, "mRiderId " + mRiderId);
        Log.d(TAG, "mRiderName " + mRiderName);

        // mCapabilities is always assigned just above, so these calls never see null.
        Log.d(TAG, "mCapabilities DmcVersion " + mCapabilities.getDmcVersion());
        Log.d(TAG, "mCapabilities IsBridgeDisable " + mCapabilities.getIsBridgeDisable());
        Log.d(TAG, "mCapabilities IsUnicastDisable " + mCapabilities.getIsUnicastDisable());
        Log.d(TAG, "mCapabilities MaxGroupMembers " + mCapabilities.getMaxGroupMembers());
        Log.d(TAG, "mCapabilities MaxMembers " + mCapabilities.getMaxMembers());
        Log.d(TAG, "mCapabilities MaxTalkers " + mCapabilities.getMaxTalkers());
    }

    private Capabilities getCapabilities(int highByte, int midByte, int lowByte) {
        // Packs the three bytes high to low, e.g. 0x01, 0x02, 0x03 give 0x010203.
        int capabilities = highByte << 16;
        capabilities |= midByte << 8;
        capabilities |= lowByte;
        return new Capabilities(capabilities);
    }

    /**
     * @return String, user names
     */
    public String getRiderName() {
        return mRiderName;
    }

    /**
     * @return String, BT mac address
     */
    public String getBdAddress() {
        return mBdAddress;
    }

    /**
     * @return int, user id
     */
    public int getRiderId() {
        return mRiderId;
    }

    public int getBDAddressHigh() {
        return mBDAddressHigh;
    }

    public int getBDAddressMid() {
        return mBDAddressMid;
    }

    public int getBDAddressLow() {
        return mBDAddressLow;
    }

    /**
     * set rider name
     *
     * @param riderName user name
     */
    public void setRiderName(String riderName) {
        mRiderName = riderName;
    }

    /**
     * Set user id
     *
     * @param riderId user id
     */
    public void setRiderId(int riderId) {
        mRiderId = riderId;
    }

    /**
     * set mac address high byte
     *
     * @param BDAddressHigh  mac address
     */
    public void setBDAddressHigh(int BDAddressHigh) {
        mBDAddressHigh = BDAddressHigh;
    }

    /**
     * set mac address middle byte
     *
     * @param BDAddressMid mac address
     */
    public void setBDAddressMid(int BDAddressMid) {
        mBDAddressMid = BDAddressMid;
    }

    /**
     * set mac address low byte
     *
     * @param BDAddressLow  mac address
     */
    public void setBDAddressLow(int BDAddressLow) {
        mBDAddressLow = BDAddressLow;
    }

    /**
     * set user connection capabilities
     *
     * @param capabilities connection capabilities
     */
    public void setCapabilities(Capabilities capabilities) {
        mCapabilities = capabilities;
    }

    public boolean isRiderOnRange() {
        return isRiderOnRange;
    }

    public void setRiderOnRange(boolean riderOnRange) {
        isRiderOnRange = riderOnRange;
    }

    public boolean isPrivateChatActive() {
        return isPrivateChat;
    }

    public void setPrivateChat(boolean privateChat) {
        isPrivateChat = privateChat;
    }

    public Capabilities getCapabilities() {
        return mCapabilities;
    }
}
