/*
 * Turns the first byte of a headset-type settings record into a DeviceType constant with a display
 * name. The constructor passes the payload to HeadsetConfigs, then reads byte 0 of the inherited
 * mPayloadData and matches it against the private code constants. getDeviceType returns the
 * result, and getSettingsType tags the record as hsType. With an empty payload no lookup runs and
 * the device type stays null. The class only decodes and does not override getPayloadData.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.List;

public class HSTypeConfig extends HeadsetConfigs {
    /**
     * Constants are chosen by the constructor's switch, not by their order or ordinal, so adding a
     * model needs an enum constant, a matching code constant and a case.
     */
    public enum DeviceType {

        packtalk("Packtalk"),
        freecom1("Freecom 1"),
        freecom2("Freecom 2"),
        freecom4("Freecom 4"),
        freecom4Plus("Freecom 4+"),
        freecom2Plus("Freecom 2+"),
        freecom1Plus("Freecom 1+"),
        smarth("Smarth"),
        freecom1FM("Freecom 1"),
        packtalkBold("Packtalk Bold"),
        packtalkSlim("Packtalk Slim"),
        smartpack("Smartpack"),
        TERRANO_XT("Terrano-XT"),


        Q_1("Q1"),
        Q_3("Q3"),
        Q_SOLO("Q Solo"),
        Q_Z("QZ"),
        G_9("Q9"),
        G_9X("Q9X"),
        SRS_ML("SRS ML"),
        SRS_C3("SRS C3"),
        SHOE_I("SHOE I"),
        SRS_S2("SRS S2"),
        SRS_C3_PRO("SRS C3 Pro"),
        SRS_PRO("SRS Pro"),
        UNKNOWN("UNKNOWN");

        private String mDeviceName;

        DeviceType(String mDeviceName) {
            this.mDeviceName = mDeviceName;
        }

        /**
         * Two constants, freecom1 and freecom1FM, share the name "Freecom 1", so compare the
         * constants themselves or name() when they must be told apart.
         */
        public String getDeviceName() {
            return mDeviceName;
        }
    }

    /**
     * Wire codes for byte 0 of the payload. Each must be distinct and fit the signed byte range
     * -128..127, because they are case labels in a switch over a Byte; all shown values lie
     * between 0 and 35.
     */
    private static final int PACKTALK = 16;
    private static final int FREECOM_1 = 21;
    private static final int FREECOM_2 = 22;
    private static final int FREECOM_4 = 23;
    private static final int FREECOM_4_PLUS = 33;
    private static final int FREECOM_2_PLUS = 34;
    private static final int FREECOM_1_PLUS = 35;


    private static final int SMARTH = 24;
    private static final int FREECOM_1_FM = 27;
    private static final int PACKTALK_BOLD = 28;
    private static final int PACKTALK_SLIM = 29;
    private static final int SMARTPACK = 19;
    private static final int TERRANO_XT = 30;


    private static final int Q_1 = 10;
    private static final int Q_3 = 11;
    private static final int Q_SOLO = 25;
    private static final int Q_Z = 13;
    private static final int G_9 = 6;
    private static final int G_9X = 14;
    private static final int SRS_ML = 15;
    private static final int SRS_C3 = 0;
    private static final int SHOE_I = 12;
    private static final int SRS_S2 = 7;
    private static final int SRS_C3_PRO = 8;
    private static final int SRS_PRO = 17;

    /**
     * Null until a non-empty payload is parsed; after that it is one of the enum constants,
     * UNKNOWN for any unmatched code.
     */
    private DeviceType mDeviceType;

    public HSTypeConfig(List<Byte> payload) {
        super(payload);
        if (mPayloadData.size() != 0) {
            // The Byte is unboxed and compared with the int constants; for example a first byte of
            // 28 selects packtalkBold and a first byte of 0 selects SRS_C3.
            switch (mPayloadData.get(0)) {
                case PACKTALK:
                    mDeviceType = DeviceType.packtalk;
                    break;
                case FREECOM_1:
                    mDeviceType = DeviceType.freecom1;
                    break;
                case FREECOM_2:
                    mDeviceType = DeviceType.freecom2;
                    break;
                case FREECOM_4:
                    mDeviceType = DeviceType.freecom4;
                    break;
                case FREECOM_4_PLUS:
                    mDeviceType = DeviceType.freecom4Plus;
                    break;
                case FREECOM_2_PLUS:
                    mDeviceType = DeviceType.freecom2Plus;
                    break;
                case FREECOM_1_PLUS:
                    mDeviceType = DeviceType.freecom1Plus;
                    break;
                case SMARTH:
                    mDeviceType = DeviceType.smarth;
                    break;
                case FREECOM_1_FM:
                    mDeviceType = DeviceType.freecom1FM;
                    break;
                case PACKTALK_BOLD:
                    mDeviceType = DeviceType.packtalkBold;
                    break;
                case PACKTALK_SLIM:
                    mDeviceType = DeviceType.packtalkSlim;
                    break;
                case SMARTPACK:
                    mDeviceType = DeviceType.smartpack;
                    break;
                case TERRANO_XT:
                    mDeviceType = DeviceType.TERRANO_XT;
                    break;


                case Q_1:
                    mDeviceType = DeviceType.Q_1;
                    break;

                case Q_3:
                    mDeviceType = DeviceType.Q_3;
                    break;

                case Q_Z:
                    mDeviceType = DeviceType.Q_Z;
                    break;

                case G_9:
                    mDeviceType = DeviceType.G_9;
                    break;

                case G_9X:
                    mDeviceType = DeviceType.G_9X;
                    break;

                case SRS_ML:
                    mDeviceType = DeviceType.SRS_ML;
                    break;

                case SRS_C3:
                    mDeviceType = DeviceType.SRS_C3;
                    break;

                case SHOE_I:
                    mDeviceType = DeviceType.SHOE_I;
                    break;

                case SRS_S2:
                    mDeviceType = DeviceType.SRS_S2;
                    break;

                case SRS_C3_PRO:
                    mDeviceType = DeviceType.SRS_C3_PRO;
                    break;

                case SRS_PRO:
                    mDeviceType = DeviceType.SRS_PRO;
                    break;

                case Q_SOLO:
                    mDeviceType = DeviceType.Q_SOLO;
                    break;


                // Any code not listed ends as UNKNOWN rather than null, so the log line below
                // always has a constant to name.
                default:
                    mDeviceType = DeviceType.UNKNOWN;
            }
            Log.d("HeadsetConfigs", "HSTypeConfig " + mDeviceType.name());
        }
    }

    /**
     * Returns null when the payload was empty.
     */
    public DeviceType getDeviceType() {
        return mDeviceType;
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.hsType;
    }
}
