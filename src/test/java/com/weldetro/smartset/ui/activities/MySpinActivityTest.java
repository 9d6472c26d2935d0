/*
 * Robolectric tests cover the head-unit screens. Setting MySpinServerSDK to connected while Home
 * is shown starts the splash, which leads to MySpinActivity. The tests pair intercom channels or
 * build a DMC group by sending packets through PacketHandler. They then drive the list with knob
 * key events and check both the frames sent to the simulated headset and the resulting call or
 * private-chat state. After each test the head unit is disconnected so the connected flag, set
 * through a static call, does not carry into the next test.
 */
package com.weldetro.smartset.ui.activities;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.bosch.myspin.serversdk.MySpinServerSDK;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.Channel;
import com.weldetro.bluetooth.packet.messeges.dmc.DMCSetGroupToHeadset;
import com.weldetro.bluetooth.packet.messeges.dmc.DMCStartMaster;
import com.weldetro.bluetooth.packet.messeges.intercom.ICPairRider;
import com.weldetro.bluetooth.packet.messeges.intercom.ICStartChannelCall;
import com.weldetro.bluetooth.packet.messeges.services.GroupHeader;
import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord;
import com.weldetro.bluetooth.packet.messeges.services.Rider;
import com.weldetro.smartset.HeadsetTestBase;
import com.weldetro.smartset.R;
import com.weldetro.smartset.utils.BluetoothUtils;
import com.weldetro.smartset.utils.DMCUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MySpinActivityTest extends HeadsetTestBase {

    @After
    public void disconnectHeadUnit() {
        MySpinServerSDK.setConnected(false);
    }

    /** Connects the head unit and follows the splash (its 6 s fallback) to MySpinActivity. */
    private MySpinActivity connectHeadUnit(Activity home) throws Exception {
        // Switching the head unit on while Home is shown makes Home start the splash, which is
        // checked before waiting for it to finish.
        MySpinServerSDK.setConnected(true);
        Activity splash = next(home);
        assertTrue(splash instanceof MySpinSplashScreenActivity);
        // next(splash) is then the screen the splash started, which is returned as MySpinActivity.
        waitFor(splash::isFinishing);
        return next(splash);
    }

    // head unit connects, knob ENTER calls channel A, head unit disconnects back to Home
    @Test
    public void knobStartsChannelCallAndDisconnectReturnsHome() throws Exception {
        headset.setSetting(19, (byte) 0); // packtalk toggle: Bluetooth intercom mode
        Activity home = startConnected();
        headset.addRider("Bob");
        // Pairing is requested by sending the packet directly, not through the UI, and the test
        // waits until one channel is connected.
        PacketHandler.sendPacketToHeadset(app(), new ICPairRider(Channel.A));
        waitFor(() -> app().getServiceMessagesHandler().getConnectedChannels().size() == 1);

        MySpinActivity mySpin = connectHeadUnit(home);
        RecyclerView list = mySpin.findViewById(R.id.list_recycler);
        // One paired channel gives one row and hides the no-riders panel.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, mySpin.findViewById(R.id.no_riders_connected).getVisibility());

        // Knob ENTER acts on the focused row, which here is the only one, channel A.
        MySpinServerSDK.sendFocusControlEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER);
        waitFor(() -> sent(0x09, 0x03, 0x20, 0x00, 0x9E, 0x00));
        waitFor(() -> {
            // The list is measured and laid out by hand on each check so that getChildAt returns a
            // row once the adapter has updated.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 1000);
            View row = list.getChildAt(0);
            return row != null && row.findViewById(R.id.paired_channel_active_call_icon).getVisibility() == View.VISIBLE;
        });

        // Disconnecting finishes MySpinActivity and starts Home.
        MySpinServerSDK.setConnected(false);
        assertTrue(mySpin.isFinishing());
        assertTrue(next(mySpin) instanceof HomeActivity);
    }

    // knob ENTER on A while B is in a call ends B, then starts A once the headset is idle
    @Test
    public void knobSwitchesTheCallToAnotherChannel() throws Exception {
        headset.setSetting(19, (byte) 0);
        Activity home = startConnected();
        headset.addRider("Bob");
        PacketHandler.sendPacketToHeadset(app(), new ICPairRider(Channel.A));
        waitFor(() -> app().getServiceMessagesHandler().getConnectedChannels().size() == 1);
        headset.addRider("Ann");
        PacketHandler.sendPacketToHeadset(app(), new ICPairRider(Channel.B));
        waitFor(() -> app().getServiceMessagesHandler().getConnectedChannels().size() == 2);
        // A call is started on channel B, which BluetoothUtils reports as index 1.
        PacketHandler.sendPacketToHeadset(app(), new ICStartChannelCall(Channel.B));
        waitFor(() -> BluetoothUtils.getActiveCallChannelIndex() == 1);

        MySpinActivity mySpin = connectHeadUnit(home);
        RecyclerView list = mySpin.findViewById(R.id.list_recycler);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        TextView name = list.getChildAt(0).findViewById(R.id.paired_channel_name);
        // The row's text colour must reach a contrast of at least 4.5:1 against the idle
        // background colour.
        assertTrue("row text unreadable", ColorUtils.calculateContrast(name.getCurrentTextColor(),
                ContextCompat.getColor(mySpin, R.color.mySpinIdle)) >= 4.5);
        // ENTER on the first row, channel A, while B is talking must first send the end frame,
        // then the start frame, and finally leave index 0 active.
        MySpinServerSDK.sendFocusControlEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER);
        waitFor(() -> sent(0x09, 0x03, 0x20, 0x00, 0x17, 0x01));
        waitFor(() -> sent(0x09, 0x03, 0x20, 0x00, 0x9E, 0x00));
        waitFor(() -> BluetoothUtils.getActiveCallChannelIndex() == 0);
    }

    // with only channel B paired, knob ENTER on the list's one row calls B
    @Test
    public void knobCallsTheChannelOfTheFocusedRow() throws Exception {
        headset.setSetting(19, (byte) 0);
        Activity home = startConnected();
        headset.addRider("Ann");
        PacketHandler.sendPacketToHeadset(app(), new ICPairRider(Channel.B));
        waitFor(() -> app().getServiceMessagesHandler().getConnectedChannels().size() == 1);

        connectHeadUnit(home);
        MySpinServerSDK.sendFocusControlEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER);
        waitFor(() -> BluetoothUtils.getActiveCallChannelIndex() == 1);
        // With only B paired, the single row maps to B, so the frame that calls channel A in the
        // tests above must not be sent.
        assertFalse(sent(0x09, 0x03, 0x20, 0x00, 0x9E, 0x00));
    }

    // the DMC group shrinks under the focused rider; knob ENTER chooses a rider still in it
    @Test
    public void knobChoosesARiderAfterTheGroupShrinks() throws Exception {
        headset.setSetting(19, (byte) 1); // DMC mode
        Activity home = startConnected();
        headset.addRider("Ann");
        headset.addRider("Bob");
        // Starting as master fills the grouping record, and the test waits until it lists two
        // riders.
        PacketHandler.sendPacketToHeadset(app(), new DMCStartMaster());
        waitFor(() -> riders() != null && riders().size() == 2);

        MySpinActivity mySpin = connectHeadUnit(home);
        // The adapter is set later than the screen itself, so the test waits for it before
        // counting rows.
        waitFor(() -> ((RecyclerView) mySpin.findViewById(R.id.list_recycler)).getAdapter() != null);
        RecyclerView list = mySpin.findViewById(R.id.list_recycler);
        assertEquals(2, list.getAdapter().getItemCount());
        // DPAD_DOWN moves focus from the first row to the second.
        MySpinServerSDK.sendFocusControlEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);

        // a group of this headset and Ann only goes to the headset, as a stored group does
        Rider ann = riders().stream().filter(rider -> "Ann".equals(rider.getRiderName())).findFirst().get();
        new DMCSetGroupToHeadset(app(), new GroupHeader(new byte[]{0, 2, 15, 0x36, 0x02, 0, 0x03, 0, 0}),
                Collections.singletonList(ann));
        // The group shrinks to one rider while focus was on the second row, which no longer
        // exists. ENTER must still open a private chat with the remaining rider.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        MySpinServerSDK.sendFocusControlEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER);
        waitFor(() -> DMCUtils.isPrivateChatActive() && "Ann".equals(DMCUtils.getPrivateChatRiderName()));
    }

    // the head unit leaves during the splash: Home, and no mySPIN screen after it
    @Test
    public void headUnitLeavingDuringTheSplashOpensNoMySpinScreen() throws Exception {
        Activity home = startConnected();
        MySpinServerSDK.setConnected(true);
        // The splash intent is taken from Home without going through next, so the splash can be
        // built and controlled by hand.
        Intent intent = startedScreen(home);
        assertEquals(MySpinSplashScreenActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<MySpinSplashScreenActivity> splash = Robolectric.buildActivity(MySpinSplashScreenActivity.class, intent).setup();
        settle();
        // Disconnecting during the splash finishes it and starts Home instead.
        MySpinServerSDK.setConnected(false);
        assertTrue(splash.get().isFinishing());
        assertEquals(HomeActivity.class.getName(), startedScreen(home).getComponent().getClassName());
        // Android ends the finished splash
        splash.pause().stop().destroy();
        // Seven seconds is longer than the splash's 6 s fallback, so any delayed start would have
        // happened by now; none must follow the destroyed splash.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertNull(startedScreen(home));
    }

    /** The next screen started, past permission requests; null when none. */
    private static Intent startedScreen(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Intents without a component are skipped; per the method's doc these are permission
        // requests, so only real screens are returned.
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        return intent;
    }

    private List<Rider> riders() {
        // riders returns null when there is no grouping record yet, which is why the wait in
        // knobChoosesARiderAfterTheGroupShrinks checks for null first.
        GroupingRecord record = app().getServiceMessagesHandler().getGroupingRecord();
        return record == null ? null : record.getRiderList();
    }

    // with no headset the head unit shows the no-headset panel and no list
    @Test
    public void showsNoHeadsetPanelWithoutHeadset() throws Exception {
        ShadowBluetoothAdapter adapter = Shadow.extract(BluetoothAdapter.getDefaultAdapter());
        // The headset profile proxy is set to a fresh BluetoothHeadset, and Home is built directly
        // instead of through startConnected, so the app stays unconnected.
        adapter.setProfileProxy(BluetoothProfile.HEADSET, Shadow.newInstanceOf(BluetoothHeadset.class));
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        assertFalse(app().isConnected());

        MySpinActivity mySpin = connectHeadUnit(home);
        // Without a headset, the no-device panel is shown while the fragment and the toolbar stay
        // hidden.
        assertEquals(View.VISIBLE, mySpin.findViewById(R.id.no_cardo_device_connected).getVisibility());
        assertEquals(View.GONE, mySpin.findViewById(R.id.fragment).getVisibility());
        assertEquals(View.GONE, mySpin.findViewById(R.id.toolbar_layout).getVisibility());
    }
}
