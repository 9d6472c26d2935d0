/*
 * Works out a DeviceStatus once, in the constructor, and exposes it through getDeviceStatus;
 * nothing changes it afterwards. The config path sorts the device type first. A missing type or
 * UNKNOWN gives UKNOWN. When isCardo is true, listed unsupported types give NOT_SUPPORTED, and the
 * freecom and packtalk families go on to a firmware check. When isCardo is false, only the terrano
 * family is checked. Every other type gives IGNORE. A checked family is SUPPORTED when its public
 * firmware version reaches the family minimum, otherwise OUT_DATED. The integer path only compares
 * against CAIPEvents.MIN_SUPPORTED_VERSION.
 */
package com.weldetro.bluetooth.packet.messeges.settings;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.CAIPEvents;
import com.weldetro.bluetooth.packet.messeges.settings.configs.HSTypeConfig;

import java.util.Arrays;
import java.util.List;

public class VersionChecker {
    /**
     * Consulted only when isCardo is true, and ahead of the family lists, so a type listed here
     * never reaches the firmware check.
     */
    public static final List<HSTypeConfig.DeviceType> notSupportedDevices = Arrays.asList(HSTypeConfig.DeviceType.Q_1, HSTypeConfig.DeviceType.Q_3, HSTypeConfig.DeviceType.Q_SOLO, HSTypeConfig.DeviceType.Q_Z, HSTypeConfig.DeviceType.G_9, HSTypeConfig.DeviceType.G_9X, HSTypeConfig.DeviceType.SRS_ML, HSTypeConfig.DeviceType.SRS_C3, HSTypeConfig.DeviceType.SHOE_I, HSTypeConfig.DeviceType.SRS_S2, HSTypeConfig.DeviceType.SRS_C3_PRO, HSTypeConfig.DeviceType.SRS_PRO);

    public static final List<HSTypeConfig.DeviceType> freecomOneFamily = Arrays.asList(HSTypeConfig.DeviceType.freecom1, HSTypeConfig.DeviceType.freecom1FM, HSTypeConfig.DeviceType.freecom1Plus);
    /**
     * Freecom2,4
     */
    public static final List<HSTypeConfig.DeviceType> freecomFourTwoFamily = Arrays.asList(HSTypeConfig.DeviceType.freecom2, HSTypeConfig.DeviceType.freecom2Plus, HSTypeConfig.DeviceType.freecom4, HSTypeConfig.DeviceType.freecom4Plus);
    /**
     * Freecom all
     */
    public static final List<HSTypeConfig.DeviceType> freecomFamily = Arrays.asList(HSTypeConfig.DeviceType.freecom1, HSTypeConfig.DeviceType.freecom1FM, HSTypeConfig.DeviceType.freecom2, HSTypeConfig.DeviceType.freecom4, HSTypeConfig.DeviceType.freecom4Plus, HSTypeConfig.DeviceType.freecom1Plus, HSTypeConfig.DeviceType.freecom2Plus);
    /**
     * Packtalk family
     */
    public static final List<HSTypeConfig.DeviceType> packtalkFamily = Arrays.asList(HSTypeConfig.DeviceType.packtalk, HSTypeConfig.DeviceType.smartpack, HSTypeConfig.DeviceType.smarth,
            HSTypeConfig.DeviceType.packtalkBold, HSTypeConfig.DeviceType.packtalkSlim);

    /**
     * The only family checked when isCardo is false.
     */
    public static final List<HSTypeConfig.DeviceType> terranoFamily =   Arrays.asList(HSTypeConfig.DeviceType.TERRANO_XT);

    private static final String TAG = "VersionChecker";
    /**
     * The minimums are inclusive: a freecom device reporting 2.0 is SUPPORTED, one reporting 1.9
     * is OUT_DATED.
     */
    private static final double FREECOM_FAMILY_FIRMWARE_VERSION = 2.0;
    private static final double PACKTALK_FAMILY_FIRMWARE_VERSION = 4.0;
    private static final double TERRANO_FAMILY_FIRMWARE_VERSION = 1.0;

    private boolean isCardo;
    private DeviceStatus mDeviceStatus;

    public VersionChecker(HeadsetConfigsHelper headsetVersionConfig, boolean isCardo) {
        this.isCardo = isCardo;
        mDeviceStatus = checkDeviceVersion(headsetVersionConfig);
        Log.d(TAG, "mDeviceStatus " + mDeviceStatus.name());
    }

    public VersionChecker(int oldHexVersion, boolean isCardo) {
        this.isCardo = isCardo;
        mDeviceStatus = checkDeviceVersion(oldHexVersion);
        Log.d(TAG, "mDeviceStatus " + mDeviceStatus.name());
    }

    public DeviceStatus getDeviceStatus() {
        return mDeviceStatus;
    }

    private VersionChecker.DeviceStatus checkDeviceVersion(HeadsetConfigsHelper headsetConfigsHelper) {
        // Evaluated before any family lookup, so a null type config never reaches the
        // getDeviceType calls below.
        if (headsetConfigsHelper.getHSTypeConfig() == null || headsetConfigsHelper.getHSTypeConfig().getDeviceType() == HSTypeConfig.DeviceType.UNKNOWN) {
            return DeviceStatus.UKNOWN;
        } else if (isCardo && notSupportedDevices.contains(headsetConfigsHelper.getHSTypeConfig().getDeviceType())) {
            return DeviceStatus.NOT_SUPPORTED;
        }else if(isCardo && (freecomFamily.contains(headsetConfigsHelper.getHSTypeConfig().getDeviceType()) || packtalkFamily.contains(headsetConfigsHelper.getHSTypeConfig().getDeviceType()))){
        }else if(!isCardo && terranoFamily.contains(headsetConfigsHelper.getHSTypeConfig().getDeviceType())){
        }else{
            // The two empty branches above fall through to the firmware check; only types matching
            // neither of them stop here.
            return DeviceStatus.IGNORE;
        }

        // A known family with no public version config is reported as OUT_DATED rather than
        // UKNOWN.
        if (headsetConfigsHelper.getPublicHSVersionConfig() == null) {
            return DeviceStatus.OUT_DATED;
        }

        if (checkDeviceFirmWare(headsetConfigsHelper.getHSTypeConfig().getDeviceType(), headsetConfigsHelper.getPublicHSVersionConfig().getVersion())) {
            return DeviceStatus.SUPPORTED;
        } else {
            return DeviceStatus.OUT_DATED;
        }
    }

    /**
     * freecomFamily is tested before packtalkFamily, and a type in neither family of the active
     * side returns false.
     */
    private boolean checkDeviceFirmWare(HSTypeConfig.DeviceType deviceType, Double firmWareVersion) {
        if(isCardo) {
            if (freecomFamily.contains(deviceType)) {
                return firmWareVersion >= FREECOM_FAMILY_FIRMWARE_VERSION;
            } else if (packtalkFamily.contains(deviceType)) {
                return firmWareVersion >= PACKTALK_FAMILY_FIRMWARE_VERSION;
            } else {
                return false;
            }
        }else {
            if (terranoFamily.contains(deviceType)) {
                return firmWareVersion >= TERRANO_FAMILY_FIRMWARE_VERSION;
            }else{
                return false;
            }
        }
    }

    /**
     * This path can only yield SUPPORTED or NOT_SUPPORTED, never OUT_DATED, UKNOWN or IGNORE.
     */
    private DeviceStatus checkDeviceVersion(int oldHexVersion) {
        if (oldHexVersion >= CAIPEvents.MIN_SUPPORTED_VERSION) {
            return DeviceStatus.SUPPORTED;
        } else {
            return DeviceStatus.NOT_SUPPORTED;
        }
    }

    public enum DeviceStatus {
        NOT_SUPPORTED,
        OUT_DATED,
        SUPPORTED,
        UKNOWN, IGNORE
    }
}
