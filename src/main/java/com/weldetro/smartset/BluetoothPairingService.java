package com.weldetro.smartset;

import com.weldetro.bluetooth.packet.messeges.Channel;

/**
 * Remembers, for the whole process, whether a rider pairing was started, on which channel and of
 * which kind, so the pairing timeout tells "unable to pair" and Retry repeats the same pairing.
 */
public class BluetoothPairingService {

    private static boolean sBluetoothPairingStarted = false;
    private static Channel sPairingChannel;
    private static PairingType sLastPairingType;

    public static boolean isBluetoothPairingStarted() {
        return sBluetoothPairingStarted;
    }

    public static void setBluetoothPairingStarted(boolean bluetoothPairingStarted) {
        sBluetoothPairingStarted = bluetoothPairingStarted;
    }

    public static Channel getPairingChannel() {
        return sPairingChannel;
    }

    public static void setPairingChannel(Channel pairingChannel) {
        sPairingChannel = pairingChannel;
    }

    public static PairingType getLastPairingType() {
        return sLastPairingType;
    }

    public static void setLastPairingType(PairingType lastPairingType) {
        sLastPairingType = lastPairingType;
    }
}
