/*
 * Runs BluetoothHeadset against the stub headset from HeadsetTestBase. One test records every
 * listener callback during a full connection and checks their order and the first frames the app
 * sends. The other keeps connects failing through HeadsetShadows.sFailingConnects until a whole
 * attempt window runs out, then checks that a later connection still gets its own retry. Both
 * tests stop the link at the end.
 */
package com.weldetro.bluetooth;

import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.SystemClock;

import com.weldetro.bluetooth.listeners.BluetoothConnectionListener;
import com.weldetro.bluetooth.listeners.SettingsResponse;
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper;
import com.weldetro.bluetooth.packet.messeges.settings.VersionChecker;
import com.weldetro.headsetstub.HeadsetShadows;
import com.weldetro.smartset.HeadsetTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class BluetoothHeadsetTest extends HeadsetTestBase {

    /** Made as the app makes it, the headset connects and its listeners hear the whole sequence. */
    @Test
    public void connectsAndTellsItsListeners() throws Exception {
        // Every callback appends to this one list, so the string assertion checks the order of
        // events as well as their values.
        List<Object> heard = new ArrayList<>();
        BluetoothHeadset headsetLink = new BluetoothHeadset(false);
        headsetLink.addVersionCheckerListener(heard::add);
        headsetLink.addSettingsResponseListener(new SettingsResponse() {
            @Override
            public void onSuccessSettings(HeadsetConfigsHelper helper) {
                heard.add(helper.getHSTypeConfig().getDeviceType());
            }

            @Override
            public void onError(Exception e) {
                heard.add(e);
            }
        });
        headsetLink.addServiceStateListeners(state -> heard.add(state.getStateType()));
        headsetLink.addBatteryStatusListener(heard::add);
        headsetLink.addBluetoothConnectionListener(new BluetoothConnectionListener() {
            @Override
            public void onDeviceConnecting() {
                heard.add("connecting");
            }

            @Override
            public void onDeviceDisconnected() {
                heard.add("disconnected");
            }

            @Override
            public void onNameUpdateListener(String name) {
                heard.add(name);
            }
        });
        // The stub reports battery code 9, which BatteryStatus maps to full, the fifth entry
        // expected below.
        headset.setBattery(9);
        headsetLink.startBluetooth(RuntimeEnvironment.getApplication());
        headsetLink.startService();
        // The name is the last event expected, so waiting for it means the whole sequence has
        // arrived.
        waitFor(() -> heard.contains("My Headset"));

        // Expected order: connecting, device type from the settings reply, version status, service
        // state, battery level, then the name.
        assertEquals("[connecting, TERRANO_XT, SUPPORTED, headsetConnected, full, My Headset]", heard.toString());
        List<byte[]> sent = headset.getReceivedFrames();
        // The first, second and fourth frames the stub received are compared byte for byte; of the
        // third, only byte 2 is checked.
        assertArrayEquals(new byte[]{9, 1, 0, 9}, sent.get(0));
        assertArrayEquals(new byte[]{9, 0, 1}, sent.get(1));
        assertEquals(1, sent.get(2)[2]);
        assertArrayEquals(new byte[]{9, 9, 0x10, 0, 1, 21, 2, 3, 5, 6, 18, 7}, sent.get(3));
        assertEquals(VersionChecker.DeviceStatus.SUPPORTED, headsetLink.getVersionChecker().getDeviceStatus());
        // Stopping the link keeps it from running into the next test.
        headsetLink.stopBluetooth();
    }

    /** An attempt that outlived its 15 s window leaves the next connection its own retries. */
    @Test
    public void nextConnectionIsRetriedAfterAnAttemptTimedOut() throws Exception {
        List<String> names = new ArrayList<>();
        BluetoothHeadset headsetLink = new BluetoothHeadset(false);
        headsetLink.addBluetoothConnectionListener(new BluetoothConnectionListener() {
            @Override
            public void onDeviceConnecting() {
            }

            @Override
            public void onDeviceDisconnected() {
            }

            @Override
            public void onNameUpdateListener(String name) {
                names.add(name);
            }
        });
        // out of reach for the whole window: the retries end
        HeadsetShadows.sFailingConnects = Integer.MAX_VALUE;
        headsetLink.startBluetooth(RuntimeEnvironment.getApplication());
        headsetLink.startService();
        // 16000 ms is one second more than the 15 s window, so the window has surely ended before
        // the headset comes back.
        long end = SystemClock.uptimeMillis() + 16000;
        waitFor(() -> SystemClock.uptimeMillis() > end);

        // the headset comes back; its first connect fails, the retry gets through
        HeadsetShadows.sFailingConnects = 1;
        // The connected-state broadcast starts a new connection. With one failing connect, "My
        // Headset" arrives only if that connection retries instead of inheriting the exhausted
        // attempt.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(android.bluetooth.BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
                .putExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_CONNECTED));
        waitFor(() -> names.contains("My Headset"));
        headsetLink.stopBluetooth();
    }
}
