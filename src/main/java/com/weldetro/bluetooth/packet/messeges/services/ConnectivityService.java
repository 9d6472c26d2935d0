/*
 * Parses a connectivity report from the headset. The byte at index 5 selects the module: 1 builds
 * an HFP record holding a priority, and 3 goes to handleIC. handleIC first tries a one-to-one
 * record and falls back to an IC record with a channel and an address. For any packet at most one
 * of the three getters returns non-null; short packets and other module codes leave all three
 * null.
 */
package com.weldetro.bluetooth.packet.messeges.services;

import android.text.TextUtils;
import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.Channel;
import com.weldetro.bluetooth.packet.messeges.services.modules.O2OConnectivityService;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

public class ConnectivityService {
    private static final int MODULE_TYPE = 5;

    public enum ModuleType {
        HFP(1),
        IC(3);

        private int mValue;

        private ModuleType(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }

    }

    /**
     * This is a non-static inner class, so an instance exists only through an enclosing
     * ConnectivityService, which is how handleIC creates it.
     */
    public class ICConnectivityService {
        private static final String TAG = "ICConnectivityService";
        /**
         * Byte 7 holds the channel, and bytes 9 to 14 hold the six-byte address, with 15 as the
         * exclusive end of subList.
         */
        private static final int CHANNEL_ID = 7;
        private static final int BD_ADDRESS_START = 9;
        private static final int BD_ADDRESS_END = 15;
        private Channel mChannel;
        private String mBDAddress;

        ICConnectivityService(byte[] packet) {
            // A 15-byte packet passes this check, which is exactly enough for subList(9, 15).
            // Shorter packets leave both fields null.
            if (packet.length < BD_ADDRESS_END) {
                return;
            }

            // Bytes 0, 1 and 2 map to channels A, B and C. Any other byte leaves mChannel null,
            // but the address is still read.
            switch (packet[CHANNEL_ID]) {
                case 0x00:
                    mChannel = Channel.A;
                    break;
                case 0x01:
                    mChannel = Channel.B;
                    break;
                case 0x02:
                    mChannel = Channel.C;
                    break;
            }

            List<Byte> bytes = Arrays.asList(ArrayUtils.toObject(packet));
            // The address is the toString of a list of boxed signed bytes, such as "[1, 2, 3, 4,
            // 5, 6]", not colon-separated hex. Bytes above 0x7F print as negative numbers.
            mBDAddress = bytes.subList(BD_ADDRESS_START, BD_ADDRESS_END).toString();

            Log.d(TAG, "Channel " + mChannel);
            Log.d(TAG, "mBDAddress " + mBDAddress);
        }

        public Channel getChannel() {
            return mChannel;
        }

        public String getBDAddress() {
            return mBDAddress;
        }
    }

    /**
     * Holds the signed byte at index 8 as the HFP priority. Packets of 8 bytes or fewer leave it
     * 0.
     */
    public class HFPConnectivityService {
        private int mPriority;
        private static final int HFP_PRIORITY = 8;

        HFPConnectivityService(byte[] packet) {
            if (packet.length <= HFP_PRIORITY) {
                return;
            }

            mPriority = packet[HFP_PRIORITY];
        }

        public int getPriority() {
            return mPriority;
        }
    }

    private O2OConnectivityService mO2OConnectivityService;
    private ICConnectivityService mICConnectivityService;
    private HFPConnectivityService mHFPConnectivityService;

    public ConnectivityService(byte[] packet) {
        // Packets of five bytes or fewer have no byte at index 5, so all three records stay null.
        if (packet.length <= MODULE_TYPE) {
            return;
        }

        switch (packet[MODULE_TYPE]) {
            case 0x01:
                mHFPConnectivityService = new HFPConnectivityService(packet);
                break;
            case 0x03:
                handleIC(packet);
                break;
        }
    }

    // An IC packet carrying a BD address is a one-to-one connection
    private void handleIC(byte[] packet) {
        // The one-to-one parser runs on every IC packet. TextUtils.isEmpty treats null and ""
        // alike, so either result sends the packet to ICConnectivityService instead.
        final O2OConnectivityService o2OConnectivityService = new O2OConnectivityService(packet);
        if (!TextUtils.isEmpty(o2OConnectivityService.getBDAddress())) {
            mO2OConnectivityService = o2OConnectivityService;
        } else {
            mICConnectivityService = new ICConnectivityService(packet);
        }
    }

    public HFPConnectivityService getHFPConnectivityService() {
        return mHFPConnectivityService;
    }

    public ICConnectivityService getICConnectivityService() {
        return mICConnectivityService;
    }

    public O2OConnectivityService getO2OConnectivityService() {
        return mO2OConnectivityService;
    }
}
