/*
 * Keeps the latest parsed service messages (battery, headset state, grouping, update, disconnect,
 * unicast, private chat and FM sharing) behind plain getters and setters, and tracks which
 * connectivity channels exist and which are connected. addSupportedChannels builds
 * allAvailableChannels as one placeholder O2OConnectivityService per supported channel.
 * addConnectedChannels records or replaces a connected service per Channel and then copies every
 * connected service into its matching slot of allAvailableChannels. A later addSupportedChannels
 * call swaps in fresh placeholders, so connected services show in the slots again only after the
 * next addConnectedChannels call.
 */
package com.weldetro.bluetooth.packet.messeges.services;

import com.weldetro.bluetooth.packet.messeges.Channel;
import com.weldetro.bluetooth.packet.messeges.services.modules.O2OConnectivityService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ServiceMessagesHandler {

	private BatteryStatus mBatteryStatus;
	private HeadsetStateHelper mHeadsetStateHelper;
	private FMSharingService mFMSharingService;

	public BatteryStatus getBatteryStatus() {
		return mBatteryStatus;
	}

	public void setBatteryStatus(BatteryStatus batteryStatus) {
		this.mBatteryStatus = batteryStatus;
	}

	public HeadsetStateHelper getHeadsetStateHelper() {
		return mHeadsetStateHelper;
	}

	public void setHeadsetStateHelper(HeadsetStateHelper headsetStateHelper) {
		this.mHeadsetStateHelper = headsetStateHelper;
	}

	public GroupingRecord getGroupingRecord() {
		return mGroupingRecord;
	}

	public void setGroupingRecord(GroupingRecord groupingRecord) {
		this.mGroupingRecord = groupingRecord;
	}

	public UpdateService getUpdateService() {
		return mUpdateService;
	}

	public void setUpdateService(UpdateService updateService) {
		this.mUpdateService = updateService;
	}

	private GroupingRecord mGroupingRecord;
	private UpdateService mUpdateService;

	/**
	 * connectedChannels and connectedChannelsTypes are parallel lists: index k of one holds the
	 * service whose getChannel() sits at index k of the other, and addConnectedChannels keeps them
	 * in step.
	 */
	private List<O2OConnectivityService> connectedChannels = new ArrayList<O2OConnectivityService>();
	private List<O2OConnectivityService> allAvailableChannels = new ArrayList<O2OConnectivityService>();
	private List<Channel> connectedChannelsTypes = new ArrayList<Channel>();

	/**
	 * Both getters hand out the live lists, so a caller that adds to or removes from only one of
	 * them breaks the index pairing that addConnectedChannels relies on.
	 */
	public List<O2OConnectivityService> getConnectedChannels() {
		return connectedChannels;
	}

	public List<Channel> getConnectedChannelsTypes() {
		return connectedChannelsTypes;
	}

	/**
	 * A channel already in the list keeps its position and only its service is swapped, so each
	 * channel appears at most once. Example: with [A(ch0)], adding A2(ch0) gives [A2(ch0)], and
	 * then adding B(ch2) gives [A2, B].
	 */
	public void addConnectedChannels(
			O2OConnectivityService connectedChannel) {
		if (connectedChannelsTypes.contains(connectedChannel.getChannel())) {
			this.connectedChannels.set(connectedChannelsTypes.indexOf(connectedChannel.getChannel()), connectedChannel);
			// This writes back the same channel that is already at that index, so the types list
			// does not change.
			connectedChannelsTypes.set(connectedChannelsTypes.indexOf(connectedChannel.getChannel()), connectedChannel.getChannel());
		} else {
			this.connectedChannels.add(connectedChannel);
			this.connectedChannelsTypes.add(connectedChannel.getChannel());
		}
		// Placement reruns over the whole connected list each time, not just the new entry.
		placeConnectedChannels(this.connectedChannels);
	}

	public void addSupportedChannels(List<Channel> supportedChannels) {
		allAvailableChannels = getSupportedRidersList(supportedChannels);
	}

	/**
	 * Walks the slots in order and fills slot i only when the head of the remaining connected list
	 * has channel index i. The copy is sorted by channel first, so connected indices [2, 0] fill
	 * slots 0 and 2 just as [0, 2] do.
	 */
	private void placeConnectedChannels(List<O2OConnectivityService> connectedRiders) {
			// Sorting and removing work on the copy, so connectedChannels keeps its insertion
			// order and its pairing with connectedChannelsTypes.
			List<O2OConnectivityService> tempList = new ArrayList<>();
			tempList.addAll(connectedRiders);
			Collections.sort(tempList);
			for(int i = 0; i < allAvailableChannels.size(); i++) {
				// Only the head of the sorted copy is tested, so a head whose index is never
				// reached (for example 5 when there are 4 slots) leaves it and every entry behind
				// it unplaced.
				if((tempList.size() > 0 &&
						(i) == tempList.get(0).getChannel().getChannelIndex())) {
					allAvailableChannels.set(i, tempList.get(0));
					tempList.remove(0);
			}
		}
	}

	/**
	 * Slot i gets the service for supportedChannels.get(i), but placement matches i against
	 * getChannelIndex(). The two line up only when the channels are passed in index order starting
	 * at 0.
	 */
	private List<O2OConnectivityService> getSupportedRidersList(List<Channel> supportedChannels) {
		List<O2OConnectivityService> tempList = new ArrayList<>();
		for (int i = 0; i < supportedChannels.size(); i++) {
			tempList.add(new O2OConnectivityService(supportedChannels.get(i)));
		}
		return tempList;
	}

	private DisconnectService mDisconnectService;

	public DisconnectService getDisconnectService() {
		return mDisconnectService;
	}

	public void setDisconnectService(DisconnectService disconnectService) {
		this.mDisconnectService = disconnectService;
	}

	private DMCUnicastService mDMCUnicastService;

	public DMCUnicastService getDMCUnicastService() {
		return mDMCUnicastService;
	}

	public void setDMCUnicastService(DMCUnicastService DMCUnicastService) {
		this.mDMCUnicastService = DMCUnicastService;
	}

	/**
	 * Returns the live slot list, so callers see later placements without fetching it again.
	 */
	public List<O2OConnectivityService> getAllAvailableChannels() {
		return allAvailableChannels;
	}

	public FMSharingService getFMSharingService() {
		return mFMSharingService;
	}

	public void setFMSharingService(FMSharingService FMSharingService) {
		this.mFMSharingService = FMSharingService;
	}

	private DMCPrivateChatService mDMCPrivateChatService;

	public DMCPrivateChatService getDMCPrivateChatService() {
		return mDMCPrivateChatService;
	}

	public void setDMCPrivateChatService(DMCPrivateChatService DMCPrivateChatService) {
		this.mDMCPrivateChatService = DMCPrivateChatService;
	}
}
