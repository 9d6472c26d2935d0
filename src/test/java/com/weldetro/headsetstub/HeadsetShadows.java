// Test wiring for the headset stand-in (HeadsetStub, a simulated headset device speaking the app's
// protocol on the RFCOMM link): plugs it into Robolectric's Bluetooth shadows. A test runs with
// @Config(shadows = HeadsetShadows.class) and calls install(stub) before the app starts Bluetooth.
package com.weldetro.headsetstub;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothHeadset;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Shadow of BluetoothDevice that gives each RFCOMM socket its own pipes and hands them to the
 * installed stand-in (the plain shadow returns one shared socket, which a reconnect cannot reuse).
 */
@Implements(BluetoothDevice.class)
public class HeadsetShadows extends ShadowBluetoothDevice {
    public static final String HEADSET_ADDRESS = "00:0A:9B:12:34:56";

    private static HeadsetStub sStub;

    /** How many of the next sockets fail to connect, as with a headset out of reach. */
    public static int sFailingConnects;

    /**
     * Turns the adapter on and makes the headset profile report one connected headset at
     * 00:0A:9B:..; its sockets lead to the given stand-in.
     */
    public static BluetoothDevice install(HeadsetStub stub) {
        sStub = stub;
        sFailingConnects = 0;
        ShadowBluetoothAdapter adapter = Shadow.extract(BluetoothAdapter.getDefaultAdapter());
        adapter.setEnabled(true);
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(HEADSET_ADDRESS);
        ((ShadowBluetoothDevice) Shadow.extract(device)).setName(stub.getName());
        BluetoothHeadset proxy = Shadow.newInstanceOf(BluetoothHeadset.class);
        ((ShadowBluetoothHeadset) Shadow.extract(proxy)).addConnectedDevice(device);
        adapter.setProfileProxy(BluetoothProfile.HEADSET, proxy);
        return device;
    }

    /**
     * Runs the main looper (and its clock) until the condition holds or the real time runs out:
     * the link and the stand-in answer on threads of their own.
     */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        return true;
    }

    @Implementation
    @Override
    protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
        BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
        ShadowBluetoothSocket pipes = Shadow.extract(socket);
        if (sFailingConnects > 0) {
            sFailingConnects--;
            // a closed socket fails to connect
            socket.close();
        } else if (sStub != null) {
            // what the app writes comes out of the sink; what is fed in, the app reads
            sStub.attach(pipes.getOutputStreamSink(), pipes.getInputStreamFeeder());
        }
        return socket;
    }
}
