/*
 * Decodes a disconnect notification into one of six DisconnectStatus reasons read from byte 5,
 * which getStatus returns. Parsing does nothing else apart from writing a log line.
 */
package com.weldetro.bluetooth.packet.messeges.services;

import android.util.Log;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.BluetoothHelper;

public class DisconnectService {
    private static final int STATUS_INDEX = 5;
    /**
     * The length check uses 6, so a packet needs at least seven bytes even though only index 5 is
     * read.
     */
    private static final int PACKET_SIZE = 6;
    private DisconnectStatus mStatus;

    public enum DisconnectStatus {
        regular(0x00),
        pairing(0x01),
        conference(0x02),
        voiceMenu(0x03),
        shutdown(0x04),
        resetPairing(0x05);


        private int mValue;

        /**
         * getValue returns the same code that the constructor matched to this status.
         */
        private DisconnectStatus(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    public DisconnectService(byte[] packet) {
        // Packets of six bytes or fewer leave mStatus null, as does any status byte above 5.
        if (packet.length <= PACKET_SIZE) {
            return;
        }

        // Each case value equals its enum's mValue; for example, byte 0x03 gives voiceMenu, whose
        // getValue is 3.
        switch (packet[STATUS_INDEX]) {
            case 0x00:
                mStatus = DisconnectStatus.regular;
                break;
            case 0x01:
                mStatus = DisconnectStatus.pairing;
                break;
            case 0x02:
                mStatus = DisconnectStatus.conference;
                break;
            case 0x03:
                mStatus = DisconnectStatus.voiceMenu;
                break;
            case 0x04:
                mStatus = DisconnectStatus.shutdown;
                break;
            case 0x05:
                mStatus = DisconnectStatus.resetPairing;
                break;
        }

        // The channels are not cleared here: BluetoothHeadset clears them for every status but
        // conference and pairing.

        Log.d("DisconnectStatus", "DisconnectStatus " + mStatus);
    }

    public DisconnectStatus getStatus() {
        return mStatus;
    }

    private void clearBluetoothChannels(){
        BluetoothHeadset bluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();
        if (bluetoothHeadset != null && bluetoothHeadset.getServiceMessagesHandler() != null &&
                bluetoothHeadset.getServiceMessagesHandler().getConnectedChannels() != null) {
            bluetoothHeadset.getServiceMessagesHandler().getConnectedChannels().clear();
            bluetoothHeadset.getServiceMessagesHandler().getConnectedChannelsTypes().clear();
        }
    }
}
