/*
 * Exercises the riding-mode screen, QuickAccessActivity, against the simulated headset: phone
 * music through PlayerService, music sharing, FM radio, Bluetooth intercom channels, DMC group
 * controls and the phone shortcuts. Each test reaches the screen from a home screen started
 * connected, after setting headset records or pairing riders where a test needs them. Before every
 * test the player's singletons are reset by reflection and stored contacts are cleared.
 * Permissions are granted, and one contact, Alice, is served so the speed-dial picker has a row.
 */
package com.weldetro.smartset.ui.activities;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.Channel;
import com.weldetro.bluetooth.packet.messeges.dmc.DMCStartMaster;
import com.weldetro.bluetooth.packet.messeges.intercom.ICPairRider;
import com.weldetro.smartset.HeadsetTestBase;
import com.weldetro.smartset.R;
import com.weldetro.smartset.music.AIDLDumper;
import com.weldetro.smartset.music.model.MediaLibrary;
import com.weldetro.smartset.music.service.PlayerService;
import com.weldetro.smartset.music.utils.UserDefaults;
import com.weldetro.smartset.utils.ContactsHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QuickAccessActivityTest extends HeadsetTestBase {

    @Before
    public void freshPhone() throws Exception {
        // the player's helpers are process-wide: each test starts with its own
        for (Class<?> type : new Class<?>[]{AIDLDumper.class, MediaLibrary.class, UserDefaults.class}) {
            // Each listed class must declare a static field named sInstance, or getDeclaredField
            // throws. Setting it to null drops any object an earlier test created.
            Field instance = type.getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        ContactsHelper.getInstance().getContactsList().clear();
        PhoneActivityTest.grantAll();
        PhoneData.contacts("Alice", "5550101");
    }

    @Test
    public void phoneMusicPlaysThroughPlayerService() throws Exception {
        PhoneData.songs("Alpha", "Ann", "/music/a.mp3", "Beta", "Ben", "/music/b.mp3");
        // ShadowMediaPlayer needs media info for each data source the app sets. Both paths get a
        // 180000 duration.
        for (String path : new String[]{"/music/a.mp3", "/music/b.mp3"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(180000, 0));
        }
        // a headset without intercom but with FM shows the song's title in riding mode
        headset.setSetting(22, (byte) 0, (byte) 0, (byte) 0x80, (byte) 0x07, (byte) 0);
        Application app = RuntimeEnvironment.getApplication();
        // the player fails on a released player as a device's does
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        // The service is created by hand and its binder registered for its intent, so the app's
        // bind to PlayerService gets this very instance.
        ServiceController<PlayerService> controller = Robolectric.buildService(PlayerService.class).create();
        PlayerService service = controller.get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, PlayerService.class),
                new ComponentName(app, PlayerService.class), service.onBind(null));
        Activity riding = openRidingMode();
        AIDLDumper dumper = AIDLDumper.getInstance(riding);
        // Both songs served by PhoneData must reach the dumper's playlist before play is pressed.
        waitFor(() -> dumper.getPlayList() != null && dumper.getPlayList().size() == 2);

        click(riding, R.id.play_btn);
        waitFor(() -> dumper.isPlaying() && "Alpha".equals(text(riding, R.id.activity_quick_access_song_name)));
        waitFor(() -> icon(riding, R.id.play_icon) == R.drawable.ic_pause_big);
        assertEquals("Ann", text(riding, R.id.activity_quick_access_artist_name));
        // After playback starts, the first song's id 1 must be stored under "Id" in UserDefaults'
        // preferences.
        waitFor(() -> UserDefaults.getStaticInstance(riding).getPreferences().getLong("Id", -1) == 1);

        click(riding, R.id.next_btn);
        waitFor(() -> "Beta".equals(text(riding, R.id.activity_quick_access_song_name)));
        settle();
        click(riding, R.id.previous_btn);
        waitFor(() -> "Alpha".equals(text(riding, R.id.activity_quick_access_song_name)));
        settle();
        click(riding, R.id.play_btn);
        // The third press of play pauses, so playback stops and the icon returns to play.
        waitFor(() -> !dumper.isPlaying() && icon(riding, R.id.play_icon) == R.drawable.ic_play_big);

        // the service ends while a song plays: its progress ticks end with it
        settle();
        click(riding, R.id.play_btn);
        waitFor(dumper::isPlaying);
        // Destroying the service mid-song and then running three seconds of main-looper time
        // passes only if nothing scheduled fails after the service is gone.
        controller.destroy();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    @Test
    public void musicSharedWithARider() throws Exception {
        Activity home = startInBluetoothMode();
        pairRider(Channel.A, "Rider1");
        Activity riding = openRidingMode(home);
        click(riding, R.id.share_btn);
        waitFor(() -> sent(0x09, 0x03, 0x20, 0x00, 45, 0x00));
        // Share state is read from the button's background resource: pink while sharing, plain
        // after the second click.
        waitFor(() -> background(riding, R.id.share_btn) == R.drawable.ripple_effect_pink_small);
        settle();
        click(riding, R.id.share_btn);
        waitFor(() -> background(riding, R.id.share_btn) == R.drawable.ripple_effect);
    }

    @Test
    public void radioPoweredAndSteppedThroughPresets() throws Exception {
        Activity riding = openRidingMode();
        // Switches the screen to the radio, so play, next and previous act on FM.
        click(riding, R.id.radio_btn);
        settle();
        click(riding, R.id.play_btn);
        waitFor(() -> icon(riding, R.id.play_icon) == R.drawable.ic_stop);
        settle();
        click(riding, R.id.next_btn);
        waitFor(() -> sent(0x09, 0x03, 0x20, 0x00, 0xBB, 0x02));
        // Next moves to station 2 by the FM record, and previous below brings it back to 1.
        waitFor(() -> app().getServiceMessagesHandler().getHeadsetStateHelper().getFMRecord().getStationID() == 2);
        settle();
        click(riding, R.id.previous_btn);
        waitFor(() -> app().getServiceMessagesHandler().getHeadsetStateHelper().getFMRecord().getStationID() == 1);
        settle();
        click(riding, R.id.play_btn);
        waitFor(() -> icon(riding, R.id.play_icon) != R.drawable.ic_stop);
    }

    @Test
    public void intercomCallEndRecallAndConference() throws Exception {
        Activity home = startInBluetoothMode();
        pairRider(Channel.A, "Rider1");
        pairRider(Channel.B, "Rider2");
        Activity riding = openRidingMode(home);
        // Channel B becomes clickable only once both pairings have reached the screen.
        waitFor(() -> riding.findViewById(R.id.channel_B_btn).isClickable());
        click(riding, R.id.channel_A_btn);
        waitFor(() -> inCall(riding, R.id.channel_A_text));
        settle();
        // B while A talks: A ends, then B is recalled once the headset is free
        click(riding, R.id.channel_B_btn);
        waitFor(() -> sent(0x09, 0x03, 0x20, 0x00, 0x17, 0x00));
        waitFor(() -> inCall(riding, R.id.channel_B_text) && !inCall(riding, R.id.channel_A_text));
        settle();
        click(riding, R.id.channel_B_btn);
        waitFor(() -> !inCall(riding, R.id.channel_B_text));
        // Long presses on both channels start a conference: the frame below is sent and both
        // channels show as in call.
        riding.findViewById(R.id.channel_A_btn).performLongClick();
        riding.findViewById(R.id.channel_B_btn).performLongClick();
        waitFor(() -> sent(0x09, 0x04, 0x20, 0x00, 0x9E, 0x01, 0x00));
        waitFor(() -> inCall(riding, R.id.channel_A_text) && inCall(riding, R.id.channel_B_text));
    }

    @Test
    public void busyRiderIsCalledAgain() throws Exception {
        Activity home = startInBluetoothMode();
        pairRider(Channel.A, "Rider1");
        headset.setRiderBusy("Rider1", true);
        Activity riding = openRidingMode(home);
        // the screen is in front: the busy dialog only shows over a focused window
        riding.getWindow().getDecorView().getViewRootImpl().windowFocusChanged(true);
        settle();
        click(riding, R.id.channel_A_btn);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        MaterialDialog busy = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Rider busy", busy.getTitleView().getText().toString());
        // The rider is freed before the dialog's positive button is pressed, so the retried call
        // goes through.
        headset.setRiderBusy("Rider1", false);
        busy.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> inCall(riding, R.id.channel_A_text));
    }

    @Test
    public void dmcMuteBridgeAndPrivateChat() throws Exception {
        headset.setSetting(19, (byte) 1);
        Activity home = startConnected();
        pairRider(Channel.A, "Rider1");
        // Starting a DMC group as master gives the app a grouping record before riding mode opens.
        PacketHandler.sendPacketToHeadset(app(), new DMCStartMaster());
        waitFor(() -> app().getServiceMessagesHandler().getGroupingRecord() != null);
        Activity riding = openRidingMode(home);
        click(riding, R.id.mute_group_btn);
        // Mute state is read from the label flipping to "Unmute group".
        waitFor(() -> "Unmute group".equals(text(riding, R.id.mute_group_text)));
        settle();
        click(riding, R.id.bridge_btn);
        waitFor(() -> sent(0x09, 0x03, 0x20, 0x00, 0x9E, 0x00));
        waitFor(() -> background(riding, R.id.bridge_btn) == R.drawable.ripple_effect_blue);
        settle();
        // no private-chat rider chosen yet: the rider list opens
        click(riding, R.id.private_btn);
        assertEquals(PrivateChatActivity.class.getName(), shadowOf(riding).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void phoneSectionSetsAndCallsTheSpeedDial() throws Exception {
        Activity riding = openRidingMode();
        assertEquals("Speed dial", text(riding, R.id.speedDialTextView));
        click(riding, R.id.speed_dial_btn);
        // The speed-dial button starts the picker, and pickContact chooses Alice at position 0 and
        // returns the result to the riding screen.
        PhoneActivityTest.pickContact(riding, 0);
        waitFor(() -> "5550101".equals(new String(headset.getSetting(12))));
        waitFor(() -> "Alice".equals(text(riding, R.id.speedDialTextView)));
        settle();
        // With a number set, the same button now places the call.
        click(riding, R.id.speed_dial_btn);
        waitFor(() -> sent(0x09, 0x03, 0x20, 0x00, 0x4F, 0x00));
        settle();
        click(riding, R.id.voice_btn);
        waitFor(() -> sent(0x09, 0x03, 0x20, 0x00, 0x04, 0x00));
        settle();
        click(riding, R.id.redial_btn);
        waitFor(() -> sent(0x09, 0x03, 0x20, 0x00, 0x05, 0x00));
    }

    //============================= helpers =============================

    private Activity openRidingMode() throws Exception {
        return openRidingMode(startConnected());
    }

    private Activity openRidingMode(Activity home) throws Exception {
        // Clicks riding mode and checks that the next started activity is a QuickAccessActivity.
        click(home, R.id.riding_mode_btn);
        Activity riding = next(home);
        assertTrue(riding instanceof QuickAccessActivity);
        settle();
        return riding;
    }

    /** Intercom over Bluetooth channels rather than the DMC group (settings record 19). */
    private Activity startInBluetoothMode() throws Exception {
        headset.setSetting(19, (byte) 0);
        return startConnected();
    }

    /** A rider in range, paired on the channel before riding mode opens. */
    private void pairRider(Channel channel, String name) throws Exception {
        headset.addRider(name);
        // Pairing is requested from the headset by packet, and the wait ends once the app lists
        // the channel as connected.
        PacketHandler.sendPacketToHeadset(app(), new ICPairRider(channel));
        waitFor(() -> app().getServiceMessagesHandler().getConnectedChannelsTypes().contains(channel));
    }

    private static boolean inCall(Activity activity, int textId) {
        // A channel counts as in call when its label is drawn in backgroundWhite.
        return ((TextView) activity.findViewById(textId)).getCurrentTextColor()
                == activity.getResources().getColor(R.color.backgroundWhite);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int icon(Activity activity, int id) {
        Drawable drawable = ((ImageView) activity.findViewById(id)).getDrawable();
        // Compares drawables by the resource id they were created from. A missing drawable gives
        // 0, which no resource id equals.
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    private static int background(Activity activity, int id) {
        Drawable drawable = activity.findViewById(id).getBackground();
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }
}
