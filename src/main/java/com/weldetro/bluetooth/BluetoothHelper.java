package com.weldetro.bluetooth;

/**
 * Holds the one BluetoothHeadset the app shares; the first screen creates it and sets it here.
 */
public class BluetoothHelper {

    private static final BluetoothHelper INSTANCE = new BluetoothHelper();

    private BluetoothHeadset mBluetoothHeadset;

    private BluetoothHelper() {
    }

    public static BluetoothHelper getInstance() {
        return INSTANCE;
    }

    public BluetoothHeadset getBluetoothHeadset() {
        return mBluetoothHeadset;
    }

    public void setBluetoothHeadset(BluetoothHeadset bluetoothHeadset) {
        mBluetoothHeadset = bluetoothHeadset;
    }
}
