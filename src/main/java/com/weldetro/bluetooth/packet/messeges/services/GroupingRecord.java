/*
 * Keeps a group's header and rider list up to date from incoming grouping packets, dispatching on
 * the sub-service byte. A header packet replaces the ids and starts a chain of rider requests to
 * the headset, one id at a time. Each rider reply stores that rider and requests the next pending
 * id, until none remain. A name update either replaces a stored rider or, when its address bytes
 * contain a zero, is turned into a group notification. After every packet the riders are sorted,
 * the list without the own member is rebuilt, and any rider ids missing from the id list are
 * added.
 */
package com.weldetro.bluetooth.packet.messeges.services;

import android.util.Log;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.CAIPEvents;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;

public class GroupingRecord {

    private static final String TAG = "GroupingRecord";
    private static final int SUB_SERVICE_INDEX = 5;
    private static final int SUB_SIZE = 6;
    private GroupHeader mGroupHeader;
    private List<Rider> mRiderList  = new ArrayList<>();
    /**
     * These copies leave out entries matching the header's member id. mRiderListWithoutMe is null
     * until a header arrives.
     */
    private List<Rider> mRiderListWithoutMe  = new ArrayList<>();
    private List<Integer> mRiderIds  = new ArrayList<>();
    private List<Integer> mRiderIdsWithoutMe  = new ArrayList<>();
    /**
     * Ids still to fetch, in request order; the head is the id whose GetRider request awaits a
     * reply.
     */
    private List<Integer> mRiderIdsTemp  = new ArrayList<>();

    private BluetoothHeadset mBluetoothHeadset;

    /**
     * The headset is stored before parsing because a header packet immediately sends the first
     * GetRider request to it.
     */
    public GroupingRecord(byte[] data, BluetoothHeadset bluetoothHeadset) {
        mBluetoothHeadset = bluetoothHeadset;
        parseRiders(data);
    }

    public void parseRiders(byte[] data) {
        // Packets of five bytes or fewer are ignored entirely, including the post-processing
        // below.
        if(data.length <= SUB_SERVICE_INDEX) return;
        switch (data[SUB_SERVICE_INDEX]) {
            case CAIPEvents.SET_HEADER:
                // A new header discards riders from any earlier header.
                mRiderList.clear();

                mGroupHeader = new GroupHeader(getPayloadData(data));
                // This is the header's own list object, so ids added later by checkIfIsNewIds also
                // appear in the header.
                mRiderIds = mGroupHeader.getRiderIds();
                // A copy is passed so that removing the own id does not strip it from the header's
                // list.
                mRiderIdsWithoutMe = getRidersIDListWithoutMySelf(new ArrayList<Integer>(mRiderIds));
                mRiderIdsTemp = new ArrayList<Integer>(mRiderIds);
                fetchRiders();//Fetch first rider,
                break;
            case CAIPEvents.SET_RIDER:
                if (mRiderIdsTemp.size() == 0) break;
                // The reply is paired with the oldest pending id by order, not by the id it
                // carries. remove(Object) then drops that Integer value, not an index.
                Integer riderId = mRiderIdsTemp.get(0);
                GetRiderResponse getRiderResponse = new GetRiderResponse(data);
                handleGetedRider(getRiderResponse.getRider());
                mRiderIdsTemp.remove(riderId);//remove from temp list
                fetchRiders();//Fetch next rider
                break;
            case CAIPEvents.SET_RIDER_NAME_UPDATE:
                handleRiderNameUpdate(getPayloadData(data));
                break;
        }
        // Runs after every sub-service, including unknown ones and ignored replies.
        sortRidersById(mRiderList);
        mRiderListWithoutMe = getRidersListWithoutMySelf(new ArrayList<Rider>(mRiderList));
        checkIfIsNewIds(mRiderList);//add ids of riders missing from the id list
        Log.d(TAG, "mRiderList " + mRiderList.toString());
        Log.d(TAG, "mRiderIds " + mRiderIds.toString());

    }

    private void sortRidersById(List<Rider> riders) {
        Collections.sort(riders, new Comparator<Rider>() {
            public int compare(Rider obj1, Rider obj2) {
                // Subtraction cannot overflow for parsed ids, which are masked to 0..255.
                return obj1.getRiderId() - obj2.getRiderId();
            }
        });
    }

    private void checkIfIsNewIds(List<Rider> riders) {
        // Only the counts are compared. For example, ids [1,2] against riders 1, 2 and 4 differ in
        // size, so 4 is appended and the list is sorted to [1,2,4].
        if (mRiderIds.size() == riders.size()) {
            return;
        }
        for (Rider rider : riders){
            if (!mRiderIds.contains(rider.getRiderId())){
                mRiderIds.add(rider.getRiderId());
            }
        }
        Collections.sort(mRiderIds);
    }

    private List<Integer> getRidersIDListWithoutMySelf(List<Integer> riderIds) {
        ListIterator<Integer> riderIterator = riderIds.listIterator();
        while (riderIterator.hasNext()) {
            Integer riderId = riderIterator.next();
            // The Integer is unboxed, so ids are compared by value, and every matching entry is
            // removed.
            if ( riderId == mGroupHeader.getMemberID()){
                riderIterator.remove();
            }
        }
        return riderIds;
    }

    private List<Rider> getRidersListWithoutMySelf(List<Rider> riders) {
        if (null == mGroupHeader) return null;
        ListIterator<Rider> riderIterator = riders.listIterator();
        while (riderIterator.hasNext()) {
            Rider rider = riderIterator.next();
            if ( rider.getRiderId() == mGroupHeader.getMemberID())
            {
                riderIterator.remove();
            }
        }
        return riders;
    }

    private void fetchRiders() {
        // An empty pending list ends the request chain.
        if (mRiderIdsTemp.size() == 0) return;
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new GetRider(mRiderIdsTemp.get(0)));
    }

    private void handleGetedRider(Rider rider) {
        // Any existing entry with the same id is replaced; its order is restored by the sort that
        // follows.
        ListIterator<Rider> ridersIterator = mRiderList.listIterator();
        while (ridersIterator.hasNext()){
            Rider currentRider = ridersIterator.next();
            if (currentRider.getRiderId() == rider.getRiderId()){
                ridersIterator.remove();
            }
        }
        mRiderList.add(rider);
    }

    private void handleRiderNameUpdate(byte[] data) {
        Rider rider = new Rider(data, true);
        // Status notifications leave the rider list untouched.
        if (groupStatusNotification(rider)) return;
        ListIterator<Rider> ridersIterator = mRiderList.listIterator();
        while (ridersIterator.hasNext()){
            Rider currentRider = ridersIterator.next();
            if (currentRider.getRiderId() == rider.getRiderId()){
                ridersIterator.remove();
            }
        }
        mRiderList.add(rider);
    }

    private byte[] getPayloadData(byte[] data) {
        if (data.length <= SUB_SIZE) return new byte[0];
        int payloadLength = data[SUB_SIZE] & 0xFF;
        // The byte at index 6 is an unsigned payload length, and the payload starts at index 7,
        // clipped to the array end. For example, 12 bytes with length 10 give end min(17,12)=12,
        // so bytes 7 to 11.
        int end = Math.min(SUB_SIZE + 1 + payloadLength, data.length);
        return Arrays.copyOfRange(data, SUB_SIZE + 1, end);
    }

    public GroupHeader getGroupHeader() {
        return mGroupHeader;
    }

    /**
     * get rider list
     *
     * @return user list with capabilities
     */
    public List<Rider> getRiderList() {
        // Null until a header packet has been parsed.
        return mRiderListWithoutMe;
    }
    public List<Rider> getRiderListWithMe() {
        return mRiderList;
    }
    /**
     * get rider id list
     * @return user list with Ids
     */
    public List<Integer> getRiderIds() {
        return mRiderIdsWithoutMe;
    }

    public List<Integer> getRiderIdsWithMe() {
        return mRiderIds;
    }

    /**
     * mRiderListWithoutMe holds the same Rider objects, so both lists see the new flags.
     */
    public void setRidersOnRangeState(List<Integer> ridersInRange) {
        // Every rider is updated: on range exactly when its id is in ridersInRange.
        for (Rider rider : mRiderList) {
            if (ridersInRange.contains(rider.getRiderId())){
                rider.setRiderOnRange(true);
            }else {
                rider.setRiderOnRange(false);
            }
        }
    }

    private boolean groupStatusNotification(Rider rider) {
        // Only an update whose three address bytes are all nonzero counts as a real rider.
        // Otherwise, the name is matched exactly against the notification strings, and a name that
        // matches none still returns true without notifying anyone.
        if (rider.getBDAddressHigh() != 0 && rider.getBDAddressLow() != 0 && rider.getBDAddressMid() != 0){
            return false;
        }
        Log.d(TAG, rider.getRiderName());
        if (rider.getRiderName().equals(GroupNotificationType.FULL.getString())){
            mBluetoothHeadset.notifyGroupNotificationListeners(GroupNotificationType.FULL);
        } else if (rider.getRiderName().equals(GroupNotificationType.JOINED.getString())) {
            mBluetoothHeadset.notifyGroupNotificationListeners(GroupNotificationType.JOINED);
        } else if (rider.getRiderName().equals(GroupNotificationType.REJECTED.getString())) {
            mBluetoothHeadset.notifyGroupNotificationListeners(GroupNotificationType.REJECTED);
        }
        return true;
    }

    public enum GroupNotificationType {
        JOINED("joined"),
        REJECTED("rejected"),
        FULL("full");

        private
        String mString;

        GroupNotificationType(String type) {
            mString = type;
        }

        public
        String getString() {
            return mString;
        }
    }
}
