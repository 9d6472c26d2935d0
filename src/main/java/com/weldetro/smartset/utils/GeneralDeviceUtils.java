/*
 * Wraps one headset and answers status questions about it: whether its firmware version is out of
 * date or unsupported, which device type it reports, its battery status, and whether the server
 * SDK's shared instance reports a connection. Each query reads the headset's helpers afresh and
 * guards the parts that may be absent, so every answer reflects the state at call time.
 */
package com.weldetro.smartset.utils;

import android.support.annotation.NonNull;

import com.bosch.myspin.serversdk.MySpinServerSDK;
import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.packet.messeges.services.BatteryStatus;
import com.weldetro.bluetooth.packet.messeges.settings.VersionChecker;
import com.weldetro.bluetooth.packet.messeges.settings.configs.HSTypeConfig;

public class GeneralDeviceUtils {

    private BluetoothHeadset mBluetoothHeadset;

    public GeneralDeviceUtils(@NonNull BluetoothHeadset bluetoothHeadset) {
        this.mBluetoothHeadset = bluetoothHeadset;
    }

    public boolean isDeviceOutOfDate() {
        return mBluetoothHeadset.getVersionChecker() != null
                && mBluetoothHeadset.getVersionChecker().getDeviceStatus() == VersionChecker.DeviceStatus.OUT_DATED;
    }

    /**
     * An UKNOWN status counts as unsupported. A missing version checker makes both this method and
     * isDeviceOutOfDate return false.
     */
    public boolean isDeviceNotSupported() {
        return mBluetoothHeadset.getVersionChecker() != null
                && (mBluetoothHeadset.getVersionChecker().getDeviceStatus() == VersionChecker.DeviceStatus.NOT_SUPPORTED
                || mBluetoothHeadset.getVersionChecker().getDeviceStatus() == VersionChecker.DeviceStatus.UKNOWN);
    }

    /**
     * A missing configuration chain resolves to UNKNOWN, so passing UNKNOWN returns true whenever
     * the type cannot be read.
     */
    public boolean checkConnectedDeviceType(HSTypeConfig.DeviceType deviceType) {
        return deviceType == getCurrentConnectedDeviceType();
    }

    /**
     * Returns null when the headset is disconnected or has no handler or battery status yet, so
     * callers must check for null.
     */
    public BatteryStatus.Status getCurrentBatteryStatus() {
        if (mBluetoothHeadset.isConnected()
                && mBluetoothHeadset.getServiceMessagesHandler() != null
                && mBluetoothHeadset.getServiceMessagesHandler().getBatteryStatus() != null) {
            return mBluetoothHeadset.getServiceMessagesHandler().getBatteryStatus().getStatus();
        }
        return null;
    }

    private HSTypeConfig.DeviceType getCurrentConnectedDeviceType() {
        if (mBluetoothHeadset != null && mBluetoothHeadset.getHeadsetConfigsHelper() != null
                && mBluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig() != null
                && mBluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig().getDeviceType() != null) {
            return mBluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig().getDeviceType();
        }
        return HSTypeConfig.DeviceType.UNKNOWN;
    }

    public boolean isMySpinConnected() {
        return MySpinServerSDK.sharedInstance().isConnected();
    }

}
