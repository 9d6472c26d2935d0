package com.weldetro.smartset;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.headsetstub.HeadsetShadows;
import com.weldetro.headsetstub.HeadsetStub;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job tests start as a user does: a fresh headset stand-in on the link, the launcher activity,
 * the connect sequence; then they open screens from there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HeadsetShadows.class)
public abstract class HeadsetTestBase {

    protected HeadsetStub headset;

    @Before
    public void plugHeadset() {
        // the app keeps its headset in a process-wide helper: each test starts with none
        BluetoothHelper.getInstance().setBluetoothHeadset(null);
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
        waitFor(() -> app().isConnected() && app().getHeadsetConfigsHelper() != null);
        waitFor(() -> home.findViewById(R.id.device_name_connected) != null);
        return home;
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
        assertNotNull("no activity started", intent);
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
