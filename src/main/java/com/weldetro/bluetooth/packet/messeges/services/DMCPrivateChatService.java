/*
 * Tracks which rider is the private-chat partner. The constructor takes the rider list and the ids
 * from the headset's grouping record and clears every rider's private-chat flag. It then resolves
 * one rider: by member id when ACTIVE, otherwise by configured member id, or by the channel B
 * one-to-one address when that id is not in the id list. The found rider's flag is set true only
 * for ACTIVE, and updatePrivateChatRiderRange can later mark it in range.
 */
package com.weldetro.bluetooth.packet.messeges.services;

import android.util.Log;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.Channel;
import com.weldetro.bluetooth.packet.messeges.dmc.DMCUnicast;
import com.weldetro.bluetooth.packet.messeges.services.modules.O2OConnectivityService;

import java.util.ArrayList;
import java.util.List;

public class DMCPrivateChatService {

    private static final String TAG = "DMCPrivateChatService";

    private BluetoothHeadset mBluetoothHeadset;
    private Status mStatus;
    private int mMemberID = 0;
    private int mConfiguredMemberId = 0;

    private List<Rider> mRiderList = new ArrayList<>();
    private List<Integer> mRidersIds = new ArrayList<>();
    private Rider mPrivateChatRider;

    private int mPrivatChatId;

    public DMCPrivateChatService(BluetoothHeadset bluetoothHeadset, int memberID, int confMemberID, Status status) {
        mBluetoothHeadset = bluetoothHeadset;
        // With no grouping record, both lists stay empty rather than null. The id check then
        // fails, and only the channel B lookup can find a rider.
        if (mBluetoothHeadset.getServiceMessagesHandler().getGroupingRecord() != null) {
            mRiderList = mBluetoothHeadset.getServiceMessagesHandler().getGroupingRecord().getRiderList();
            mRidersIds = mBluetoothHeadset.getServiceMessagesHandler().getGroupingRecord().getRiderIdsWithMe();
        }
        mMemberID = memberID;
        mConfiguredMemberId = confMemberID;
        mStatus = status;
        // Flags are cleared before the lookup, so at most one rider in mRiderList is left marked,
        // the one found below.
        setAllRidersPrivateChatFalse();
        updatePrivateChatMember();
        if (mPrivateChatRider != null) {
            if (mStatus == Status.ACTIVE) {
                mPrivateChatRider.setPrivateChat(true);
            } else {
                mPrivateChatRider.setPrivateChat(false);
            }
        }
        Log.d(TAG, "mPrivateChatRider " + mPrivateChatRider);
    }

    private void setAllRidersPrivateChatFalse() {
        if (mRiderList != null) {
            for (Rider currentRider : mRiderList) {
                currentRider.setPrivateChat(false);
            }
        }
    }

    private Rider findRiderForPrivateChat() {
        // For example, status ACTIVE with member 3 and configured member 5 looks up 3; any other
        // status looks up 5.
        mPrivatChatId = (mStatus == Status.ACTIVE) ? mMemberID : mConfiguredMemberId;
        if (mRidersIds != null) {
            if (mRidersIds.contains(mPrivatChatId)) {
                if (mRiderList != null) {
                    for (Rider currentRider : mRiderList) {
                        if (currentRider.getRiderId() == mPrivatChatId) {
                            return currentRider;
                        }
                    }
                    // An id that is in mRidersIds but matches no rider in mRiderList returns null
                    // without trying channel B.
                    return null;
                }
            }
            // Reached when the id is not among the group ids, or when mRiderList is null.
            return findChannelBRider();
        }
        // Only a null id list skips the channel B lookup.
        return null;
    }

    private Rider findChannelBRider() {
        // Only the first channel B connection is used. If its address matches no rider, the search
        // ends with null instead of trying later entries.
        List<O2OConnectivityService> o2OConnectivityServices = mBluetoothHeadset.getServiceMessagesHandler().getConnectedChannels();
        for (O2OConnectivityService o2OConnectivityService : o2OConnectivityServices) {
            if (o2OConnectivityService.getChannel() == Channel.B) {
                return findChannelBRiderByAddress(o2OConnectivityService.getBDAddress());
            }
        }
        return null;
    }

    private Rider findChannelBRiderByAddress(String bdAddress) {
        if (mRiderList != null) {
            for (Rider currentRider : mRiderList) {
                // The match is by suffix, so a rider's stored address may be the trailing part of
                // the full address. An empty rider address matches any address.
                if (bdAddress.endsWith(currentRider.getBdAddress())) {
                    // A match found this way also sends a DMCUnicast SET request for that rider.
                    // The constructor and each updatePrivateChatMember call that reaches here send
                    // one packet.
                    PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCUnicast(currentRider, DMCUnicast.Request.SET));
                    return currentRider;
                }
            }
        }
        return null;
    }

    /**
     * Recomputes mPrivateChatRider without changing any rider's private-chat flag. When mRidersIds
     * is null, the previous rider is kept.
     */
    public void updatePrivateChatMember() {
        if (mRidersIds != null) {
            mPrivateChatRider = findRiderForPrivateChat();
        }
    }

    public void updatePrivateChatRiderRange(List<Integer> ridersInRangesIds) {
        // This only ever sets the in-range flag to true. A rider missing from the list is not
        // marked out of range here.
        if (mPrivateChatRider != null && ridersInRangesIds.contains(mPrivateChatRider.getRiderId())) {
            mPrivateChatRider.setRiderOnRange(true);
        }
    }

    public Rider getPrivateChatRider() {
        return mPrivateChatRider;
    }
}
