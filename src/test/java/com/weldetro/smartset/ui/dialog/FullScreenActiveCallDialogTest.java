/*
 * Robolectric tests of the full-screen call overlay, driven by phone-state broadcasts and the
 * simulated headset from HeadsetTestBase. Each test grants permissions, seeds or skips a contact,
 * and starts a connected Home screen. It then replays the broadcasts a phone would send in order:
 * an outgoing number or RINGING, then OFFHOOK, then IDLE. Finally it looks the overlay up by its
 * fragment tag and checks the overlay's text, the frames the headset received and the stored
 * active-call flags. phoneBroadcast idles the main looper after each send, so every assertion sees
 * the receivers' effects.
 */
package com.weldetro.smartset.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.Channel;
import com.weldetro.bluetooth.packet.messeges.intercom.ICPairRider;
import com.weldetro.smartset.HeadsetTestBase;
import com.weldetro.smartset.R;
import com.weldetro.smartset.ui.activities.HomeActivity;
import com.weldetro.smartset.ui.activities.PhoneActivityTest;
import com.weldetro.smartset.ui.activities.PhoneData;
import com.weldetro.smartset.utils.SharedPreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FullScreenActiveCallDialogTest extends HeadsetTestBase {

    /** A phone call through the headset shows the overlay; a rider is added, then the call ends. */
    @Test
    public void overlayAddsARiderAndEndsTheCall() throws Exception {
        PhoneActivityTest.grantAll();
        // The overlay resolves the call's number against this seeded contact, which is why it
        // later shows the contact's name rather than the digits.
        PhoneData.contacts("Alice", "5550101");
        Activity home = startConnected();
        headset.addRider("Rider1");
        // The rider is paired on channel A, and the wait holds until that channel is reported as
        // connected. The overlay's channel A button, used further down, acts on this connected
        // channel.
        PacketHandler.sendPacketToHeadset(app(), new ICPairRider(Channel.A));
        waitFor(() -> app().getServiceMessagesHandler().getConnectedChannelsTypes().contains(Channel.A));
        click(home, R.id.phone_btn);
        FragmentActivity phone = next(home);
        settle();

        click(phone, R.id.activity_phone_scren_redial_btn);
        // meanwhile the phone places the call the headset asked for
        phoneBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "5550101"));
        // An OFFHOOK that follows an outgoing-number broadcast is recorded as an active outgoing
        // call. Without the earlier broadcast, the overlay would have no dialled number to show.
        phoneBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_OFFHOOK));
        // This frame must reach the headset before the overlay is looked up.
        waitFor(() -> sent(0x09, 0x03, 0x20, 0x00, 0x05, 0x00));
        // The fragment can be found under its tag before its view exists, so both must be non-null
        // before the view is read.
        waitFor(() -> overlay(phone) != null && overlay(phone).getView() != null);
        View view = overlay(phone).getView();
        assertEquals("Outgoing call", text(view, R.id.call_message));
        assertEquals("Alice", text(view, R.id.call_contact));

        // The test waits until the overlay has made the button clickable, and takes that as the
        // moment the rider can be added.
        waitFor(() -> view.findViewById(R.id.channel_A_btn).isClickable());
        view.findViewById(R.id.channel_A_btn).performClick();
        waitFor(() -> sent(0x09, 0x03, 0x20, 0x00, 0x11, 0x00));
        // Adding the rider is confirmed only when the channel label turns to the backgroundWhite
        // colour, not merely when the frame is sent.
        waitFor(() -> ((TextView) view.findViewById(R.id.channel_A_text)).getCurrentTextColor()
                == phone.getResources().getColor(R.color.backgroundWhite));
        settle();

        // Ending the call from the overlay sends its frame and removes the overlay. The IDLE
        // broadcast only comes afterwards, as the phone would report it, and that broadcast is
        // what clears the stored active call.
        view.findViewById(R.id.end_call_btn).performClick();
        waitFor(() -> sent(0x09, 0x03, 0x20, 0x00, 0x08, 0x00));
        waitFor(() -> overlay(phone) == null);
        phoneBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        assertFalse(SharedPreferenceUtils.isActiveCallExist(phone));
    }

    /** An answered incoming call shows the overlay with the caller; IDLE closes it. */
    @Test
    public void incomingCallShowsTheOverlayUntilItEnds() throws Exception {
        PhoneActivityTest.grantAll();
        PhoneData.contacts("Alice", "5550101");
        // The cast is needed because overlay() reads the support fragment manager.
        FragmentActivity home = (FragmentActivity) startConnected();
        // the headset's idle state at connect closes any call screen a second later: let it pass
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The number rides on both RINGING and OFFHOOK. An OFFHOOK after RINGING is what marks the
        // call as incoming.
        phoneBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "5550101"));
        phoneBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_OFFHOOK)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "5550101"));
        waitFor(() -> overlay(home) != null && overlay(home).getView() != null);
        assertEquals("Incoming call", text(overlay(home).getView(), R.id.call_message));
        assertEquals("Alice", text(overlay(home).getView(), R.id.call_contact));
        // The call is stored as incoming because OFFHOOK followed RINGING.
        assertTrue(SharedPreferenceUtils.isIncomingCallType(home));

        phoneBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        waitFor(() -> overlay(home) == null);
        assertFalse(SharedPreferenceUtils.isActiveCallExist(home));
    }

    /**
     * Home left and come back to a few times listens for calls once; a call that starts and
     * ends while the app is in the background shows and closes the overlay for its return.
     */
    @Test
    public void callWhileInTheBackgroundIsShownOnReturn() throws Exception {
        PhoneActivityTest.grantAll();
        // The controller drives the lifecycle step by step, so Home can be paused, stopped and
        // restarted by hand.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        waitFor(() -> app().isConnected() && home.findViewById(R.id.device_name_connected) != null);
        // Lets the idle state reported at connect close any call screen, as in the test above,
        // before anything is counted.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The count before the pause/resume cycles is the baseline. If each resume registered a
        // receiver without the pause removing it, two cycles would add two and the next assertion
        // would fail.
        int receivers = callReceivers();
        controller.pause().resume();
        controller.pause().resume();
        assertEquals(receivers, callReceivers());

        // The call starts and is answered while Home is stopped. The overlay is checked only after
        // the restart, so it has to be rebuilt from the state kept while in the background.
        controller.pause().stop();
        phoneBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "5550101"));
        phoneBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_OFFHOOK)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "5550101"));
        controller.restart().resume();
        waitFor(() -> overlay(home) != null && overlay(home).getView() != null);
        assertEquals("Incoming call", text(overlay(home).getView(), R.id.call_message));

        // The call ends while Home is stopped. On return, the overlay must be gone and no active
        // call stored.
        controller.pause().stop();
        phoneBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        controller.restart().resume();
        waitFor(() -> overlay(home) == null);
        assertFalse(SharedPreferenceUtils.isActiveCallExist(home));
    }

    /**
     * Counts every receiver the shadow application holds for the phone-state action, including
     * ones registered elsewhere. That is why it is only compared with an earlier count.
     */
    private static int callReceivers() {
        return shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)).size();
    }

    /**
     * Returns null when no fragment carries the tag. Any fragment under that tag is cast to the
     * dialog.
     */
    private static FullScreenActiveCallDialog overlay(FragmentActivity activity) {
        return (FullScreenActiveCallDialog) activity.getSupportFragmentManager().findFragmentByTag("FullScreenActiveDialog");
    }

    /**
     * sendBroadcast only queues delivery on the main looper; idling it runs the receivers before
     * the caller's next line.
     */
    private static void phoneBroadcast(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Fails with a cast error if the id is not a TextView, and with a null dereference if the id
     * is not in the view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
