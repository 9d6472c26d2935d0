/*
 * Static predicates that read the headset's live state, as reported through its service messages
 * handler and configuration helper, to decide which audio features are running or allowed: FM
 * radio, intercom, music streaming, FM and music sharing, and seeking. Several build on each
 * other. isFMSharingEnabled combines the DMC check with the channel checks, and the two private
 * helpers feed both isFMSharingActive and isFMSeekEnabled. Most treat a missing state helper as
 * false, but they call the service messages handler without a null check, so it must exist.
 */
package com.weldetro.smartset.utils;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.packet.messeges.Channel;
import com.weldetro.bluetooth.packet.messeges.services.FMSharingService;
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper;
import com.weldetro.bluetooth.packet.messeges.services.StateType;
import com.weldetro.bluetooth.packet.messeges.services.modules.FMRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.FMSharingRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.ICRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.MusicSharingRecord;
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper;

public class HeadsetAudioUtils {

    /**
     * FM counts as active when either the FM record's flag or the overall state type says so, so
     * either source alone is enough. The FM record itself is read without a null check.
     */
    public static boolean isFMActive(BluetoothHeadset bluetoothHeadset) {
        return bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null
                && (bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getFMRecord().getIsFmActive() == FMRecord.FMActiveMode.FM_ACTIVE
                || bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getStateType() == StateType.fmStateActive);
    }

    public static boolean isICStateActive(BluetoothHeadset bluetoothHeadset) {
        return bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null &&
                bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getStateType() == StateType.icStateActive;
    }

    /**
     * Requires intercom to be the active state as well as one of the two sharing sources (service
     * status or state record) reporting ACTIVE. isFMSeekEnabled uses the same two sources without
     * the intercom condition.
     */
    public static boolean isFMSharingActive(BluetoothHeadset bluetoothHeadset) {
        return (isFMSharingServiceStateActive(bluetoothHeadset) || isFMSharingStateActive(bluetoothHeadset))
                && isICStateActive(bluetoothHeadset);
    }

    /**
     * Sharing is possible when the state helper exists and either intercom is active or channel A
     * is connected. The configuration helper must also exist with DMC mode off. For example,
     * channel A connected with no intercom and DMC off gives true, and the same with DMC on gives
     * false.
     */
    public static boolean isAbleToShare(BluetoothHeadset bluetoothHeadset) {
        boolean isConnectedToChannelA = bluetoothHeadset.getServiceMessagesHandler().getConnectedChannelsTypes().contains(Channel.A);
        boolean isAbleToShare = bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null &&
                (bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getStateType() == StateType.icStateActive || isConnectedToChannelA);
        boolean isDMCModeDisabled = bluetoothHeadset.getHeadsetConfigsHelper() != null && !bluetoothHeadset.getHeadsetConfigsHelper().getPackTalkToogleConfig().isDMCModeEnabled();
        return isAbleToShare && isDMCModeDisabled;
    }

    public static boolean isMusicActive(BluetoothHeadset bluetoothHeadset) {
        return bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null &&
                bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getStateType() == StateType.headsetA2DPStreaming;
    }

    public static boolean isMusicSharingToYou(BluetoothHeadset bluetoothHeadset) {
        return bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null &&
                bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getStateType() == StateType.headsetA2DPSharingPsgnr;
    }

    public static boolean isCurrentModeDMC(HeadsetConfigsHelper headsetConfigsHelper) {
        return headsetConfigsHelper.getPackTalkToogleConfig().isDMCModeEnabled();
    }

    /**
     * Treats the entry at index 1 of the intercom record's channel status list as channel A's
     * status, so the list must hold at least two entries. Returns true only when channel B is
     * connected, channel A is not, and that entry is not ACTIVE.
     */
    public static boolean isOnlyChannelBPairedAndNoBluetoothCall(BluetoothHeadset bluetoothHeadset) {
        if(bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null) {
            boolean isChannelAActive = bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getICRecord().getChannelStatusList().get(1) == ICRecord.ChannelStatus.ACTIVE;
            boolean isOnlyChannelBConnetcted = bluetoothHeadset.getServiceMessagesHandler().getConnectedChannelsTypes().contains(Channel.B) &&
                    !bluetoothHeadset.getServiceMessagesHandler().getConnectedChannelsTypes().contains(Channel.A);
            return isOnlyChannelBConnetcted && !isChannelAActive;
        } else {
            return false;
        }
    }

    /**
     * A null headset yields false, the same answer as when channels are connected.
     */
    public static boolean noBluetoothChannelsConnected(BluetoothHeadset bluetoothHeadset) {
        return bluetoothHeadset != null && bluetoothHeadset.getServiceMessagesHandler().getConnectedChannelsTypes().size() == 0;
    }

    /**
     * Returns the FM record's station id, or 0 for a null headset. The state helper and FM record
     * are read without null checks.
     */
    public static int getLastPresetId(BluetoothHeadset bluetoothHeadset) {
        if(bluetoothHeadset != null) {
            return bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getFMRecord().getStationID();
        } else {
            return 0;
        }
    }

    /**
     * Counts the ACTIVE entries in the intercom channel status list. For the statuses ACTIVE,
     * other, ACTIVE it returns 2, and an empty list gives 0.
     */
    public static int getActiveBluetoothCallsQuantity(HeadsetStateHelper headsetStateHelper) {
        int actionBluetoothCalls = 0;
        for(int i = 0; i < headsetStateHelper.getICRecord().getChannelStatusList().size(); i++) {
            if(headsetStateHelper.getICRecord().getChannelStatusList().get(i) == ICRecord.ChannelStatus.ACTIVE) {
                actionBluetoothCalls++;
            }
        }
        return actionBluetoothCalls;
    }

    /**
     * FM sharing is offered only when DMC mode is off, the headset is not in the channel-B-only
     * case without an active call, and at least one channel is connected. The configuration helper
     * is dereferenced first, so it must be present.
     */
    public static boolean isFMSharingEnabled(BluetoothHeadset bluetoothHeadset) {
        return !isCurrentModeDMC(bluetoothHeadset.getHeadsetConfigsHelper())
                && !isOnlyChannelBPairedAndNoBluetoothCall(bluetoothHeadset)
                && !noBluetoothChannelsConnected(bluetoothHeadset);
    }

    /**
     * Seeking is allowed when FM plays locally or either sharing source is active, even when
     * intercom is not the active state.
     */
    public static boolean isFMSeekEnabled(BluetoothHeadset bluetoothHeadset) {
        return isFMActive(bluetoothHeadset) || isFMSharingServiceStateActive(bluetoothHeadset) || isFMSharingStateActive(bluetoothHeadset);
    }

    public static boolean isMusicSharingActive(BluetoothHeadset bluetoothHeadset) {
        // A missing state helper, or no music sharing record, reports sharing as inactive.
        if (bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null) {
            MusicSharingRecord musicSharingRecord =
                    bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getMusicSharingRecord();
            return musicSharingRecord != null && musicSharingRecord.getSharingStatus() == MusicSharingRecord.SharingStatus.ACTIVE;
        } else {
            return false;
        }
    }

    /**
     * Reads the FM sharing service's own status, and a missing service counts as inactive.
     */
    private static boolean isFMSharingServiceStateActive(BluetoothHeadset bluetoothHeadset) {
        return bluetoothHeadset.getServiceMessagesHandler().getFMSharingService() != null &&
                bluetoothHeadset.getServiceMessagesHandler().getFMSharingService().getStatus() == FMSharingService.FMSharingStatus.ACTIVE;
    }

    /**
     * Reads the state helper's FM sharing record. A missing helper counts as inactive, but the
     * record itself is not null-checked.
     */
    private static boolean isFMSharingStateActive(BluetoothHeadset bluetoothHeadset) {
        return bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null &&
                bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getFMSharingRecord().getSharingStatus() == FMSharingRecord.SharingStatus.ACTIVE;
    }

}
