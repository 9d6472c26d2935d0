/*
 * Reads the connected headset's state from the BluetoothHelper singleton and turns it into call,
 * pairing and display answers for the UI. The call methods walk from the headset to its service
 * messages handler, the headset state helper and the IC record, whose channel status list they
 * scan for ACTIVE entries, position 0 standing for channel A, 1 for B and 2 for C. Channel
 * addresses come from the handler's list of connected O2O services, and rider names are looked up
 * by those addresses through SharedPreferenceUtils. The class holds no fields, so every answer is
 * recomputed from the current headset state.
 */
package com.weldetro.smartset.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.bluetooth.packet.messeges.Channel;
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper;
import com.weldetro.bluetooth.packet.messeges.services.modules.ICRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.O2OConnectivityService;
import com.weldetro.bluetooth.packet.messeges.settings.VersionChecker;
import com.weldetro.smartset.R;

import java.util.List;

public class BluetoothUtils {

    /**
     * True only when both the state helper and its IC record exist, which the methods reading the
     * channel status list rely on; the headset and handler themselves are not null-checked, so a
     * missing one throws NullPointerException instead of returning false.
     */
    public static boolean isBluetoothRecordAvailable() {
        return BluetoothHelper.getInstance().getBluetoothHeadset().
                getServiceMessagesHandler().getHeadsetStateHelper() != null &&
                BluetoothHelper.getInstance().getBluetoothHeadset()
                        .getServiceMessagesHandler().getHeadsetStateHelper().getICRecord() != null;
    }

    public static boolean isDeviceSupported() {
        BluetoothHeadset mHeadset =
                BluetoothHelper.getInstance().getBluetoothHeadset();
        // A missing headset, checker or status counts as unsupported; && stops at the first null,
        // so no getter runs on a null object.
        return mHeadset != null && mHeadset.getVersionChecker() != null
                && mHeadset.getVersionChecker().getDeviceStatus() != null
                && mHeadset.getVersionChecker().getDeviceStatus() == VersionChecker.DeviceStatus.SUPPORTED;
    }

    public static int getActiveBluetoothCallsCount(HeadsetStateHelper stateHelper) {
        BluetoothHeadset bluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();
        int activeCallsCount = 0;
        // Counts ACTIVE entries among the first N statuses, N being the size of the PPF config's
        // supported channel list, and gives 0 without a headset or config. Example: N = 2 and
        // statuses [ACTIVE, X, ACTIVE] with X not ACTIVE give 1, since the third entry is never
        // read. stateHelper and its IC record must be non-null and the list must hold at least N
        // entries.
        if (bluetoothHeadset != null && bluetoothHeadset.getHeadsetConfigsHelper() != null
                && bluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig() != null) {
            for (int i = 0; i < bluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig().getSupportedChanels().size(); i++) {
                if (stateHelper.getICRecord().getChannelStatusList().get(i) == ICRecord.ChannelStatus.ACTIVE) {
                    activeCallsCount++;
                }
            }
        }
        return activeCallsCount;
    }

    /**
     * Returns NO_ACTIVE_CALLS when the state helper is missing or the counter finds no ACTIVE
     * entry; otherwise it returns getIndex() of the ACTIVE status constant found in the list. The
     * headset must be non-null, since only the state helper is checked.
     */
    public static int checkIfThereAreNoBluetoothCalls() {
        BluetoothHeadset bluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();
        if (bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null) {
            int numberOfActiveCalls = BluetoothUtils.getActiveBluetoothCallsCount(bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper());
            if (numberOfActiveCalls == 0) {
                return AppConstants.NO_ACTIVE_CALLS;
            } else {
                for (ICRecord.ChannelStatus channelStatus : bluetoothHeadset.getServiceMessagesHandler()
                        .getHeadsetStateHelper().getICRecord().getChannelStatusList()) {
                    if (channelStatus == ICRecord.ChannelStatus.ACTIVE) {
                        return channelStatus.getIndex();
                    }
                }
            }
        }
        return AppConstants.NO_ACTIVE_CALLS;
    }

    /**
     * Reads by position, so the list must have more than channelIndex entries; an entry for
     * channel B at position 0 gives false for index 0 even if it is connected.
     */
    public static boolean isChannelPaired(int channelIndex, List<O2OConnectivityService> connectedDevices) {
        return connectedDevices.get(channelIndex).getChannel().getChannelIndex() == channelIndex && connectedDevices.get(channelIndex).isConnected();
    }

    public static String getLastClickedChannelBluetoothAdress(Context context) {
        Channel clickedChannel = StringUtils.getChannelTypeFromLastClickedChannelString(context);
        List<O2OConnectivityService> connectedDevices = BluetoothHelper.getInstance().getBluetoothHeadset().getServiceMessagesHandler().getConnectedChannels();
        // Unlike getChannelBluetoothAddressByChannelType, this keeps the last match rather than
        // the first, returns an empty string rather than null when nothing matches, and does not
        // null-check the headset, handler or list.
        String o2oBluetoothAdress = "";
        for (O2OConnectivityService service : connectedDevices) {
            if (service.getChannel() == clickedChannel) {
                o2oBluetoothAdress = service.getBDAddress();
            }
        }
        return o2oBluetoothAdress;
    }

    public static int getActiveCallChannelIndex() {
        HeadsetStateHelper headsetStateHelper = BluetoothHelper.getInstance().getBluetoothHeadset().getServiceMessagesHandler().getHeadsetStateHelper();
        // Returns the position of the first ACTIVE status, so [X, ACTIVE, ACTIVE] gives 1 (channel
        // B); it scans the whole list, not only the supported channels the counter reads.
        if (headsetStateHelper != null && headsetStateHelper.getICRecord() != null) {
            List<ICRecord.ChannelStatus> channelStatusList = headsetStateHelper.getICRecord().getChannelStatusList();
            for (int i = 0; i < channelStatusList.size(); i++) {
                if (channelStatusList.get(i) == ICRecord.ChannelStatus.ACTIVE)
                    return i;
            }
        }
        return AppConstants.NO_ACTIVE_CALLS;
    }

    public static Channel getActiveCallChannel() {
        // Any index outside 0 to 2, including NO_ACTIVE_CALLS, gives null, so callers must handle
        // a null channel when no call is active.
        switch (getActiveCallChannelIndex()) {
            case 0: {
                return Channel.A;
            }
            case 1: {
                return Channel.B;
            }
            case 2: {
                return Channel.C;
            }
            default: {
                return null;
            }
        }
    }

    /**
     * Returns a string resource id, not the text; unknown indices fall back to rider A's text and
     * a null channel throws NullPointerException.
     */
    public static int getChannelName(Channel channel) {
        switch (channel.getChannelIndex()) {
            case 0:
                return R.string.rider_a_paired_text;
            case 1:
                return R.string.rider_b_paired_text;
            case 2:
                return R.string.rider_c_paired_text;
            default:
                return R.string.rider_a_paired_text;
        }
    }


    public static int getChannelIcon(@NonNull Channel channel) {
        switch (channel.getChannelIndex()) {
            case 0: {
                return R.drawable.ic_a;
            }
            case 1: {
                return R.drawable.ic_b;
            }
            case 2: {
                return R.drawable.ic_c;
            }
            default: {
                return R.drawable.ic_a;
            }
        }
    }

    /**
     * A type whose channel has no address gives the "free" text. Example: type 0, A unconnected,
     * B connected → the "free" text.
     */
    public static String getSavedNameOfChannelOrGetDefault(Context context, int channelType) {
        // Each case looks up the address twice, once to test it and once to read the name; a saved
        // non-empty name wins, otherwise the default rider text, so type 2 with C connected and no
        // saved name gives the rider C text.
        switch (channelType) {
            case 0: {
                if (getChannelBluetoothAddressByChannelType(Channel.A) != null) {
                    String riderName = SharedPreferenceUtils.getRiderNameFromSharedPrefs(context, getChannelBluetoothAddressByChannelType(Channel.A));
                    return (!TextUtils.isEmpty(riderName)) ? riderName : context.getString(R.string.rider_a_paired_text);
                }
                break;
            }
            case 1: {
                if (getChannelBluetoothAddressByChannelType(Channel.B) != null) {
                    String riderName = SharedPreferenceUtils.getRiderNameFromSharedPrefs(context, getChannelBluetoothAddressByChannelType(Channel.B));
                    return (!TextUtils.isEmpty(riderName)) ? riderName : context.getString(R.string.rider_b_paired_text);
                }
                break;
            }
            case 2: {
                if (getChannelBluetoothAddressByChannelType(Channel.C) != null) {
                    String riderName = SharedPreferenceUtils.getRiderNameFromSharedPrefs(context, getChannelBluetoothAddressByChannelType(Channel.C));
                    return (!TextUtils.isEmpty(riderName)) ? riderName : context.getString(R.string.rider_c_paired_text);
                }
                break;
            }
            default: {
                return context.getString(R.string.phonePhoneNumberFree);
            }
        }
        return context.getString(R.string.phonePhoneNumberFree);
    }

    /**
     * Same results as the int overload. Matching is case-sensitive on "A", "B" and "C", and a
     * null channelType throws NullPointerException.
     */
    public static String getSavedNameOfChannelOrGetDefault(Context context, String channelType) {
        switch (channelType) {
            case "A": {
                if (getChannelBluetoothAddressByChannelType(Channel.A) != null) {
                    String riderName = SharedPreferenceUtils.getRiderNameFromSharedPrefs(context, getChannelBluetoothAddressByChannelType(Channel.A));
                    return (!TextUtils.isEmpty(riderName)) ? riderName : context.getString(R.string.rider_a_paired_text);
                }
                break;
            }
            case "B": {
                if (getChannelBluetoothAddressByChannelType(Channel.B) != null) {
                    String riderName = SharedPreferenceUtils.getRiderNameFromSharedPrefs(context, getChannelBluetoothAddressByChannelType(Channel.B));
                    return (!TextUtils.isEmpty(riderName)) ? riderName : context.getString(R.string.rider_b_paired_text);
                }
                break;
            }
            case "C": {
                if (getChannelBluetoothAddressByChannelType(Channel.C) != null) {
                    String riderName = SharedPreferenceUtils.getRiderNameFromSharedPrefs(context, getChannelBluetoothAddressByChannelType(Channel.C));
                    return (!TextUtils.isEmpty(riderName)) ? riderName : context.getString(R.string.rider_c_paired_text);
                }
                break;
            }
            default: {
                return context.getString(R.string.phonePhoneNumberFree);
            }
        }
        return context.getString(R.string.phonePhoneNumberFree);
    }

    /**
     * Returns the first matching service's address, or null when the headset, handler or list is
     * missing or no service is on that channel; that null is what sends the name lookups to the
     * free text.
     */
    private static String getChannelBluetoothAddressByChannelType(Channel channel) {
        BluetoothHeadset bluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();
        if (bluetoothHeadset != null && bluetoothHeadset.getServiceMessagesHandler() != null &&
                bluetoothHeadset.getServiceMessagesHandler().getConnectedChannels() != null) {
            for (O2OConnectivityService service : bluetoothHeadset.getServiceMessagesHandler().getConnectedChannels()) {
                if (service.getChannel() == channel) {
                    return service.getBDAddress();
                }
            }
        }
        return null;
    }

    public static boolean isActiveCallWithChannel(Channel channel) {
        BluetoothHeadset bluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();
        // The headset and handler are not null-checked; the size test keeps get in range, so with
        // a two-entry list channel C (index 2) gives false instead of throwing.
        HeadsetStateHelper headsetStateHelper = bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper();
        if (headsetStateHelper != null && bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getICRecord() != null) {
            List<ICRecord.ChannelStatus> channelStatusList = bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getICRecord().getChannelStatusList();
            return channelStatusList.size() > channel.getChannelIndex() &&
                    channelStatusList.get(channel.getChannelIndex()) == ICRecord.ChannelStatus.ACTIVE;
        }
        return false;
    }
}
