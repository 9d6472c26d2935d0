/*
 * Static helpers that read the current headset from the BluetoothHelper singleton and answer
 * questions about group (DMC) intercom, private chat, bridge and mute state. Each method walks a
 * getter chain from the headset into its service messages handler (grouping record, private chat
 * service, unicast service, headset state helper) or its configs helper. Methods differ in how
 * many links of that chain they check for null; where a check fails they return false or an empty
 * string. The class keeps no state of its own, so results reflect whatever the headset objects
 * hold at the moment of the call.
 */
package com.weldetro.smartset.utils;

import android.content.Context;
import android.text.TextUtils;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.bluetooth.packet.messeges.Channel;
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper;
import com.weldetro.bluetooth.packet.messeges.services.Rider;
import com.weldetro.bluetooth.packet.messeges.services.Status;
import com.weldetro.bluetooth.packet.messeges.services.modules.DMCBridgeRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.DMCRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.ICRecord;
import com.weldetro.smartset.R;

import java.util.List;

public class DMCUtils {

    /**
     * True only when every link from the headset to the private-chat rider is non-null.
     * isPrivateChatRiderOnRange relies on this before it walks the same chain.
     */
    public static boolean isPrivateChatRiderAvailable() {
        BluetoothHeadset bluetoothHeadset =  BluetoothHelper.getInstance().getBluetoothHeadset();
         if ( bluetoothHeadset == null || bluetoothHeadset.getServiceMessagesHandler() == null
                 || bluetoothHeadset.getServiceMessagesHandler().getDMCPrivateChatService() == null
                 || bluetoothHeadset.getServiceMessagesHandler().getDMCPrivateChatService().getPrivateChatRider() == null)
            return false;
         return true;
    }


    /**
     * Requires the unicast service status to be exactly Status.ACTIVE, and a missing unicast
     * service gives false. isDMCPrivateChatServiceActive is looser and accepts any non-null
     * status.
     */
    public static boolean isPrivateChatActive() {
        return  BluetoothHelper.getInstance().getBluetoothHeadset().getServiceMessagesHandler().getDMCUnicastService() != null
                && BluetoothHelper.getInstance().getBluetoothHeadset().getServiceMessagesHandler().getDMCUnicastService().getStatus() == Status.ACTIVE;
    }


    /**
     * Gives false when any link is missing, so callers get a plain answer even when no
     * private-chat rider is known.
     */
    public static boolean isPrivateChatRiderOnRange() {
        if(isPrivateChatRiderAvailable())
            return BluetoothHelper.getInstance().getBluetoothHeadset().getServiceMessagesHandler().getDMCPrivateChatService().getPrivateChatRider().isRiderOnRange();
        else
            return false;

    }

    /**
     * Walks the chain with no null checks. Callers can call isPrivateChatRiderAvailable first,
     * because it checks the same links.
     */
    public static Rider getPrivateChatRider() {
        return BluetoothHelper.getInstance().getBluetoothHeadset().getServiceMessagesHandler().getDMCPrivateChatService().getPrivateChatRider();
    }

    /**
     * True whenever a group header exists, whatever its name. isThereAnActiveGroup adds the name
     * test on top of this.
     */
    public static boolean isCurrentGroupNotEmptyOrNull() {
        BluetoothHeadset bluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();
        if(bluetoothHeadset.getServiceMessagesHandler() != null && bluetoothHeadset.getServiceMessagesHandler().getGroupingRecord() != null
                && bluetoothHeadset.getServiceMessagesHandler().getGroupingRecord().getGroupHeader() != null)
            return true;
        else
            return false;
    }

    /**
     * Uses the same header checks as isCurrentGroupNotEmptyOrNull, then passes the header name to
     * checkIfGroupIsNotEmptyGroupById. Because && short-circuits, the name is read only after the
     * header is known to be non-null.
     */
    public static boolean isThereAnActiveGroup()
    {
        BluetoothHeadset bluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();
        return (bluetoothHeadset.getServiceMessagesHandler() != null && bluetoothHeadset.getServiceMessagesHandler().getGroupingRecord() != null
                && bluetoothHeadset.getServiceMessagesHandler().getGroupingRecord().getGroupHeader() != null
                && checkIfGroupIsNotEmptyGroupById(bluetoothHeadset.getServiceMessagesHandler().getGroupingRecord().getGroupHeader().getName()));
    }

    /**
     * True when every character of str equals c. An empty string has no character that can fail
     * the test, so it gives true for any c.
     */
    public static boolean checkIfGroupNameOnlySomeCharacter(String str, char c) {
        for ( int i = 0; i < str.length(); i++){
            if ( str.charAt( i ) !=  c )
                return false;
        }

        return true;
    }

    /**
     * False when the name is made only of 'F' or only of '0'. For example, "FFFF" and "0000" give
     * false, while "F0F0" gives true because neither single-character test passes. An empty name
     * gives false.
     */
    public static boolean checkIfGroupIsNotEmptyGroupById(String groupName){
        return (! checkIfGroupNameOnlySomeCharacter(groupName, 'F')) && (!checkIfGroupNameOnlySomeCharacter(groupName, '0'));
    }

    /**
     * Reads the pack-talk toggle config, and a missing configs helper or toggle config counts as
     * disabled.
     */
    public static boolean isDMCModeActive()
    {
        BluetoothHeadset bluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();
        return bluetoothHeadset.getHeadsetConfigsHelper() != null && bluetoothHeadset.getHeadsetConfigsHelper().getPackTalkToogleConfig() != null
                && bluetoothHeadset.getHeadsetConfigsHelper().getPackTalkToogleConfig().isDMCModeEnabled();
    }

    /**
     * All four must hold: a headset, a grouping record, channel A among the connected channel
     * types, and an update service.
     */
    public static boolean isBridgeEnabled()
    {
        BluetoothHeadset bluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();
        return bluetoothHeadset != null && bluetoothHeadset.getServiceMessagesHandler().getGroupingRecord() != null && bluetoothHeadset.getServiceMessagesHandler().getConnectedChannelsTypes().contains(Channel.A)&&bluetoothHeadset.getServiceMessagesHandler().getUpdateService() != null;
    }

    /**
     * The bridge counts as active when the passed-in helper's bridge record is ON, or when the
     * first entry of the IC channel status list is ACTIVE. That second test reads the headset's
     * own state helper rather than the argument, and it reads index 0, so the list must hold at
     * least one entry.
     */
    public static boolean isBridgeActive(HeadsetStateHelper mHeadsetStateHelper){
        if(mHeadsetStateHelper.getDMCBridgeRecord().getBridgeState() == DMCBridgeRecord.BridgeState.ON
                || BluetoothHelper.getInstance().getBluetoothHeadset().getServiceMessagesHandler().getHeadsetStateHelper().getICRecord().getChannelStatusList().get(0) ==ICRecord.ChannelStatus.ACTIVE){
            return true;
        }else{
            return false;
        }
    }

    /**
     * True only when a headset is present and its DMC record state is mute.
     */
    public static boolean isCurrentGroupMuted()
    {

        if(BluetoothHelper.getInstance().getBluetoothHeadset() != null &&  BluetoothHelper.getInstance().getBluetoothHeadset().getServiceMessagesHandler().getHeadsetStateHelper().getDMCRecord().getState() == DMCRecord.State.mute )
            return true;
        return false;

    }

    /**
     * True when the group header's member ID is 0. Each link is checked first, so having no
     * headset or no group gives false. isUserManagerInCurrentDMCGroup computes the same result
     * with nested branches.
     */
    public static boolean checkIfIAmManagerInCurrentDMCGroup()
    {
        BluetoothHeadset bluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();
        return (bluetoothHeadset != null && bluetoothHeadset.getServiceMessagesHandler() != null
                && bluetoothHeadset.getServiceMessagesHandler().getGroupingRecord() != null
                && bluetoothHeadset.getServiceMessagesHandler().getGroupingRecord().getGroupHeader() != null
                && bluetoothHeadset.getServiceMessagesHandler().getGroupingRecord().getGroupHeader().getMemberID() == 0);
    }
    public static boolean isUserManagerInCurrentDMCGroup(){
        BluetoothHeadset bluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();

        if(bluetoothHeadset != null && bluetoothHeadset.getServiceMessagesHandler() != null && bluetoothHeadset.getServiceMessagesHandler().getGroupingRecord() != null && bluetoothHeadset.getServiceMessagesHandler().getGroupingRecord().getGroupHeader() != null){
            if( bluetoothHeadset.getServiceMessagesHandler().getGroupingRecord().getGroupHeader().getMemberID() == 0){
                return true;
            }else{
                return false;
            }
        }else{
            return false;
        }
    }

    /**
     * Returns an empty string rather than null when the handler, the private chat service or the
     * rider is missing, so callers can use the result without a null test.
     */
    public static String getPrivateChatRiderName() {
        BluetoothHeadset bluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();

        if(bluetoothHeadset.getServiceMessagesHandler() != null && bluetoothHeadset.getServiceMessagesHandler().getDMCPrivateChatService() != null && bluetoothHeadset.getServiceMessagesHandler().getDMCPrivateChatService().getPrivateChatRider() != null)
            return bluetoothHeadset.getServiceMessagesHandler().getDMCPrivateChatService().getPrivateChatRider().getRiderName();
        else
            return "";
    }

    /**
     * Changes the riders in place, giving each rider with an empty or null name a localized
     * default string. Riders that already have a name are left as they are.
     */
    public static void checkForNullOrEmptyRiderNamesAndChangeThemByDefault(Context context ,List<Rider> list){
        for(Rider rider : list){
            if(TextUtils.isEmpty(rider.getRiderName()))
                rider.setRiderName(context.getString(R.string.bluetoothIntercomPairedRidersRiderAndroid));
        }
    }

    /**
     * Linear search that returns the first rider whose Bluetooth address equals the argument, or
     * null when none match. The comparison is case-sensitive.
     */
    public static Rider getRiderByBTAddress(String address, List<Rider> riderList) {
        for(Rider rider : riderList) {
            if(rider.getBdAddress().equals(address)) {
                return rider;
            }
        }
        return null;
    }


    /**
     * Returns the group header's name, which serves here as the group ID, or an empty string when
     * there is no header.
     */
    public static String getCurrentGroupIdOrReturnEmptyStringIfNull() {
        BluetoothHeadset bluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();

        String currentGroupId = "";

        if(bluetoothHeadset.getServiceMessagesHandler() != null && bluetoothHeadset.getServiceMessagesHandler().getGroupingRecord() != null
                && bluetoothHeadset.getServiceMessagesHandler().getGroupingRecord().getGroupHeader() != null) {
            currentGroupId = bluetoothHeadset.getServiceMessagesHandler().getGroupingRecord().getGroupHeader().getName();
        }

        return currentGroupId;
    }

    public static boolean isDMCPrivateChatServiceActive(){
        BluetoothHeadset bluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();
        return bluetoothHeadset.getServiceMessagesHandler().getDMCUnicastService() != null && bluetoothHeadset.getServiceMessagesHandler().getDMCUnicastService().getStatus() != null;
    }


    /**
     * Compares the header's maximum member count with the size of the rider list that includes the
     * local user. Only exact equality counts as full: with a maximum of 4 and four riders it
     * returns true. Without a header it uses the defaults 15 and 0, so the result is false.
     */
    public static boolean isCurrentDMCGroupFull()
    {
        BluetoothHeadset bluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();

        int maxAmount;
        int amountOfRidersInGroup;
        if(bluetoothHeadset.getServiceMessagesHandler() != null && bluetoothHeadset.getServiceMessagesHandler().getGroupingRecord() != null
                && bluetoothHeadset.getServiceMessagesHandler().getGroupingRecord().getGroupHeader() != null) {
            maxAmount = bluetoothHeadset.getServiceMessagesHandler().getGroupingRecord().getGroupHeader().getMaxNumber();
            amountOfRidersInGroup = bluetoothHeadset.getServiceMessagesHandler().getGroupingRecord().getRiderListWithMe().size();
        }
        else {
            maxAmount = 15;
            amountOfRidersInGroup = 0;
        }

        if (maxAmount == amountOfRidersInGroup)
            return true;
        else
            return false;

    }
}
