package com.weldetro.smartset;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.bluetooth.packet.messeges.services.modules.DMCGroupModel;
import com.weldetro.headsetstub.HeadsetShadows;
import com.weldetro.headsetstub.HeadsetStub;
import com.weldetro.smartset.utils.RealmDatabaseHelper;
import com.weldetro.smartset.utils.ShadowFileDownloadHelper;

import butterknife.internal.DebouncingOnClickListener;
import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import java.util.stream.IntStream;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests start as a user does: a fresh headset stand-in on the link, the launcher activity,
 * the connect sequence; then they open screens from there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HeadsetShadows.class, ShadowFileDownloadHelper.class})
public abstract class HeadsetTestBase {

    protected HeadsetStub headset;

    @Before
    public void plugHeadset() throws Exception {
        // the app keeps its headset in a process-wide helper: each test starts with none
        BluetoothHelper.getInstance().setBluetoothHeadset(null);
        // ButterKnife turns clicks off process-wide until the looper runs; an earlier test may have
        // ended before that
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        // the DMC group history lives as long as the process
        Realm realm = RealmDatabaseHelper.getRealmInstanceDMCGroups();
        realm.beginTransaction();
        realm.where(DMCGroupModel.class).findAll().deleteAllFromRealm();
        realm.commitTransaction();
        ShadowFileDownloadHelper.sRequests.clear();
        headset = new HeadsetStub();
        HeadsetShadows.install(headset);
    }

    @After
    public void unplugHeadset() {
        headset.detach();
    }

    /** Launches the launcher activity and waits until the headset is connected. */
    protected Activity startConnected() throws Exception {
        Activity home = AppStart.launch();
        waitFor(() -> app().isConnected() && app().getHeadsetConfigsHelper() != null
                && app().getServiceMessagesHandler().getHeadsetStateHelper() != null);
        waitFor(() -> home.findViewById(R.id.device_name_connected) != null);
        return home;
    }

    /** True once the app wrote a frame that starts with these bytes. */
    protected boolean sent(int... start) {
        return headset.getReceivedFrames().stream().anyMatch(frame -> frame.length >= start.length
                && IntStream.range(0, start.length).allMatch(i -> frame[i] == (byte) start[i]));
    }

    protected BluetoothHeadset app() {
        return BluetoothHelper.getInstance().getBluetoothHeadset();
    }

    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        assertTrue("timed out", HeadsetShadows.idleUntil(condition, 10000));
    }

    /** Lets the link and the main looper run for a while. */
    protected void settle() throws InterruptedException {
        HeadsetShadows.idleUntil(() -> false, 300);
    }

    protected void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
    }

    /** Opens the activity that the given one started last, as Android would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // permission requests show up as started intents too
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull("no activity started", intent);
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
