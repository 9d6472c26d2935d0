/*
 * Uploads a group to the headset in steps. The constructor sends a DMCSetGroupHeader packet and
 * registers this object as the headset's set-rider listener. Each later response is then routed by
 * its byte at index 5: a GET_RIDER response sends the next queued rider as a DMCSetRider packet
 * and removes it from the queue, while a SET_HEADER response unregisters the listener. Responses
 * carrying any other sub-service byte are ignored.
 */
package com.weldetro.bluetooth.packet.messeges.dmc;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.listeners.SetRiderListener;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.CAIPEvents;
import com.weldetro.bluetooth.packet.messeges.services.GroupHeader;
import com.weldetro.bluetooth.packet.messeges.services.Rider;

import java.util.ArrayList;
import java.util.List;

public class DMCSetGroupToHeadset implements SetRiderListener {
    private static final int SUB_SERVICE_INDEX = 5;
    private static final String TAG = "DMCSetGroupToHeadset";
    private BluetoothHeadset mBluetoothHeadset;
    /**
     * Queue of riders still to send; the head entry is sent and removed on each GET_RIDER
     * response.
     */
    private List<Rider> mRiderList = new ArrayList<>();
    private GroupHeader mGroupHeader;

    public DMCSetGroupToHeadset(BluetoothHeadset bluetoothHeadset, GroupHeader groupHeader, List<Rider> riderList) {
        mBluetoothHeadset = bluetoothHeadset;
        mGroupHeader = groupHeader;
        mRiderList = new ArrayList<>();
        // Copies the caller's list so that the removals below do not change it.
        mRiderList.addAll(riderList);
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCSetGroupHeader(mGroupHeader));
        mBluetoothHeadset.setSetRiderListener(this);
    }

    @Override
    public void onRiderSetted(byte[] response) {
        // Responses of five bytes or fewer have no byte at index 5, so they are dropped instead of
        // throwing an out-of-bounds error.
        if (response.length <= SUB_SERVICE_INDEX) {
            return;
        }
        byte subServiceId = response[SUB_SERVICE_INDEX];
        // The byte value is compared with int constants 2 and 4; these are allowed as case labels
        // because both fit in a byte.
        switch (subServiceId) {
            case CAIPEvents.SET_HEADER:
                mBluetoothHeadset.setSetRiderListener(null);
                break;
            case CAIPEvents.GET_RIDER:
                // Once every rider has been sent, further GET_RIDER responses send nothing, and
                // the listener stays registered until a SET_HEADER response arrives.
                if (mRiderList.isEmpty()) {
                    return;
                }
                Rider rider = mRiderList.get(0);
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCSetRider(rider));
                mRiderList.remove(0);
                break;

        }
    }
}
