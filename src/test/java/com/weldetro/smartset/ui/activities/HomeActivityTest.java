package com.weldetro.smartset.ui.activities;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.weldetro.bluetooth.packet.messeges.settings.configs.HSTypeConfig;
import com.weldetro.smartset.HeadsetTestBase;
import com.weldetro.smartset.R;
import com.weldetro.smartset.utils.AppConstants;
import com.weldetro.smartset.ui.CardoConnectApplication;
import com.weldetro.smartset.utils.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothHeadset;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Checks Home's reactions to the headset, with HeadsetStub on the link. It covers a normal
 * connect, outdated firmware, an older protocol, an unknown headset type, Bluetooth turned off, a
 * dropped link, and a headset that leaves for pairing and comes back. Dialogs are found by polling
 * the latest shown MaterialDialog for its title. Frames the app wrote are checked by their opcode
 * byte. Link changes are driven through the shadow headset profile and its broadcast.
 */
public class HomeActivityTest extends HeadsetTestBase {

    @Test
    public void startsAndShowsTheConnectedHeadset() throws Exception {
        Activity home = startConnected();
        assertTrue(home instanceof HomeActivity);
        assertTrue(CardoConnectApplication.getInstance() != null);
        // The name shown is the one HeadsetShadows.install set on the shadow device from
        // HeadsetStub's getName().
        assertEquals("My Headset", ((TextView) home.findViewById(R.id.device_name_connected)).getText().toString());
    }

    /** Firmware below the minimum: the outdated dialog, then Home's update-firmware layout. */
    @Test
    public void outdatedFirmwareShowsTheUpdateLayout() throws Exception {
        // Version 0.9 must be set before Home is built, because the version check runs during the
        // connect sequence.
        headset.setFirmwareVersion(0, 9);
        // Home is built directly instead of through startConnected, whose wait for a full
        // connection would never end here.
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The title is formatted with TERRANO_XT's name, the type this test expects the headset to
        // report.
        MaterialDialog dialog = waitForDialog(home, String.format(home.getString(R.string.homeNotCompatibleOutdatedFirmwareTitle), HSTypeConfig.DeviceType.TERRANO_XT.getDeviceName()));
        // the chain stops at the settings read: no second read, no service registration
        assertFalse(sentOpcode(0x10));
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        // After OK, Home has swapped in the update-firmware layout; its description and icon use
        // the same device type.
        assertEquals(String.format(home.getString(R.string.homeNotCompatibleOutdatedFirmwareDescription), HSTypeConfig.DeviceType.TERRANO_XT.getDeviceName()),
                ((TextView) home.findViewById(R.id.ufw_description)).getText().toString());
        ImageView icon = home.findViewById(R.id.device_icon);
        assertEquals(AppUtils.getDeviceDrawableResource(HSTypeConfig.DeviceType.TERRANO_XT), shadowOf(icon.getDrawable()).getCreatedFromResId());
        // The connected layout is gone, so the device name view no longer exists.
        assertNull(home.findViewById(R.id.device_name_connected));
    }

    /** A headset of an older protocol: not-compatible dialog; both open-app buttons start the other app. */
    @Test
    public void incompatibleHeadsetOpensTheOtherApp() throws Exception {
        // Protocol 7 is below the minimum of 8 that VersionChecker's version-byte check accepts.
        headset.setProtocolVersion(7);
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        MaterialDialog dialog = waitForDialog(home, home.getString(R.string.homeNotCompatibleNotCompatibleApp));
        // No frame with opcode 0x01 (the settings reply's byte 2) went out, so the chain stopped
        // at the version check.
        assertFalse("settings read after a failed version check", sentOpcode(0x01));
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Each assertOtherAppStarted call takes the next started intent, so the positive button
        // and the layout's button are checked separately.
        assertOtherAppStarted(home);
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(dialog.isShowing());
        click(home, R.id.open_app_title);
        assertOtherAppStarted(home);
    }

    /** A headset type the app does not know: a running Home turns to the incompatible layout. */
    @Test
    public void unknownHeadsetTypeShowsTheIncompatibleLayout() throws Exception {
        // Type record 16 set to 99 makes VersionChecker return UKNOWN, which turns Home to the
        // incompatible layout.
        headset.setSetting(16, (byte) 99);
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The test waits for the layout instead of a dialog, since this case shows no dialog.
        waitFor(() -> home.findViewById(R.id.open_app_title) != null);
        click(home, R.id.open_app_title);
        assertOtherAppStarted(home);
    }

    /** The adapter turned off: the dialog's Settings button opens the system Bluetooth settings. */
    @Test
    public void bluetoothOffOpensBluetoothSettings() throws Exception {
        Activity home = startConnected();
        ShadowBluetoothAdapter adapter = shadowOf(BluetoothAdapter.getDefaultAdapter());
        // The shadow adapter is turned off first, so the app sees a disabled adapter when it
        // handles the broadcast.
        adapter.setEnabled(false);
        home.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        MaterialDialog dialog = waitForDialog(home, home.getString(R.string.disconnectedAlertsUnitTurnOnBluetoothHeader));
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        // The dialog's negative button leads to the system Bluetooth settings.
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
        // on again: the dialog goes
        adapter.setEnabled(true);
        home.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        // Turning the adapter on and broadcasting STATE_ON is enough to close the dialog without a
        // click.
        waitFor(() -> !dialog.isShowing());
    }

    /** The headset's link drops: connection-lost dialog; OK returns to Home's searching layout. */
    @Test
    public void connectionLostOkReturnsHome() throws Exception {
        Activity home = startConnected();
        // Only the profile reports the headset gone; HeadsetStub stays attached.
        headsetProfile(false);
        MaterialDialog dialog = waitForDialog(home, home.getString(R.string.commonConnectionConnectionLost));
        assertFalse(app().isConnected());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        // After OK, Home is back to searching, so the connected layout is removed.
        assertNull(home.findViewById(R.id.device_name_connected));
        assertEquals(home.getString(R.string.commonConnectionSearchingForHeadset),
                ((TextView) home.findViewById(R.id.connecting_text)).getText().toString());
    }

    /**
     * The headset leaves for pairing: the searching dialog; the link loss that follows shows no
     * connection-lost dialog; the headset's return closes it and Home shows it again.
     */
    @Test
    public void headsetSearchingUntilItComesBack() throws Exception {
        Activity home = startConnected();
        // This asks HeadsetStub to leave the link, which makes the app show the searching dialog
        // before the link drop below.
        headset.disconnectFor(1);
        MaterialDialog searching = waitForDialog(home, home.getString(R.string.commonActionsPleaseWait));
        headsetProfile(false);
        waitFor(() -> !app().isConnected());
        settle();
        // The latest dialog is still the searching one, so the link drop during it raised no
        // connection-lost dialog over it.
        assertTrue(ShadowDialog.getLatestDialog() == searching && searching.isShowing());
        headsetProfile(true);
        // The profile reports the headset back; the dialog closes only once the settings read has
        // run again.
        waitFor(() -> !searching.isShowing() && app().getHeadsetConfigsHelper() != null);
        waitFor(() -> home.findViewById(R.id.device_name_connected) != null);
    }

    private void assertOtherAppStarted(Activity home) {
        Intent started = shadowOf(home).getNextStartedActivity();
        assertNotNull(started);
        // The intent's URI form is both the failure message and the text searched for the other
        // app's package name.
        assertTrue(started.toUri(0), started.toUri(0).contains(AppConstants.CARDO_SMARTSET_PACKAGE));
    }

    private boolean sentOpcode(int opcode) {
        for (byte[] frame : headset.getReceivedFrames()) {
            // Byte 2 of a frame is its opcode, as in the 0x82 service frames and the 0x01 settings
            // replies.
            if ((frame[2] & 0xFF) == opcode) return true;
        }
        return false;
    }

    private MaterialDialog waitForDialog(Activity activity, String title) throws InterruptedException {
        // Only a showing MaterialDialog with exactly this title counts, so an earlier dialog still
        // on top does not end the wait.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing()
                && title.equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString()));
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** The phone's headset profile reports the headset connected or gone, as Android broadcasts it. */
    static void headsetProfile(boolean connected) {
        // The anonymous listener can only write to a final holder; proxy.get() is read just after,
        // so this depends on the listener being called during getProfileProxy.
        AtomicReference<BluetoothProfile> proxy = new AtomicReference<>();
        BluetoothAdapter.getDefaultAdapter().getProfileProxy(RuntimeEnvironment.getApplication(), new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceConnected(int profile, BluetoothProfile p) {
                proxy.set(p);
            }

            @Override
            public void onServiceDisconnected(int profile) {
            }
        }, BluetoothProfile.HEADSET);
        // The device comes from the same address that HeadsetShadows.install used, so it is the
        // one the profile listed.
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(com.weldetro.headsetstub.HeadsetShadows.HEADSET_ADDRESS);
        ShadowBluetoothHeadset profile = shadowOf((android.bluetooth.BluetoothHeadset) proxy.get());
        // The shadow profile's device list changes before the broadcast, so receivers that query
        // the profile see the new state.
        if (connected) profile.addConnectedDevice(device); else profile.removeDevice(device);
        // The broadcast carries the state and the device as extras, like the system's
        // connection-state broadcast for the headset profile.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(android.bluetooth.BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
                .putExtra(BluetoothProfile.EXTRA_STATE, connected ? BluetoothProfile.STATE_CONNECTED : BluetoothProfile.STATE_DISCONNECTED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device));
    }
}
