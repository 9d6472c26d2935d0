/*
 * Robolectric tests drive the Bluetooth intercom tab of IntercomActivity against the simulated
 * headset from HeadsetTestBase. Riders are added to the headset, and channel rows are tapped,
 * held, renamed or reset. Each test checks both the row state on screen and the byte frames the
 * app sent. The helpers find the channel RecyclerView, a row by adapter position, and the page
 * fragment, and pairing goes through the sheet that the page shows as a child DialogFragment. Most
 * steps are followed by settle or waitFor so that queued work has run before anything is asserted.
 */
package com.weldetro.smartset.ui.activities;

import android.app.Activity;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.weldetro.smartset.HeadsetTestBase;
import com.weldetro.smartset.R;
import com.weldetro.smartset.ui.fragments.IntercomScreenBluetoothFragment;
import com.weldetro.smartset.utils.SharedPreferenceUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Bluetooth tab of IntercomActivity. */
public class IntercomActivityTest extends HeadsetTestBase {

    /**
     * JUnit makes a new instance for each test, so this starts null. The first openIntercom
     * connects and stores Home here, and later calls in the same test reuse it, as
     * tipIsShownUntilDismissed does after finishing the first intercom screen.
     */
    private Activity home;

    /** Opens the intercom from Home, the headset in Bluetooth intercom mode unless dmc. */
    private IntercomActivity openIntercom() throws Exception {
        if (home == null) {
            // Setting 19 is set to 0 before the connection starts. switchesBetweenBluetoothAndDmc
            // shows that choosing the second tab sets it to 1, so 0 belongs to the Bluetooth tab.
            headset.setSetting(19, (byte) 0);
            home = startConnected();
        }
        click(home, R.id.intercom_btn);
        // next(home) yields the activity that the intercom button started, and settle then lets
        // its pages attach before rows are read.
        IntercomActivity intercom = next(home);
        settle();
        return intercom;
    }

    private static RecyclerView channels(IntercomActivity intercom) {
        return intercom.findViewById(R.id.fragment_intercom_channels_list);
    }

    private static View row(IntercomActivity intercom, int position) {
        // findViewByPosition returns null for a position that is not laid out; isPaired guards
        // against that, but the other helpers assume the row exists.
        return channels(intercom).getLayoutManager().findViewByPosition(position);
    }

    private static boolean isPaired(IntercomActivity intercom, int position) {
        // Three things must all hold: adapter view type 0, a laid-out row, and a static name view
        // inside it. A row that is not laid out gives false instead of a NullPointerException.
        return channels(intercom).getAdapter().getItemViewType(position) == 0 && row(intercom, position) != null
                && row(intercom, position).findViewById(R.id.paired_channel_name_static_tv) != null;
    }

    private static boolean inCall(IntercomActivity intercom, int position) {
        // The visibility of the active-call icon is the call state every test reads; this throws
        // if the row is not laid out.
        return row(intercom, position).findViewById(R.id.paired_channel_active_call_icon).getVisibility() == View.VISIBLE;
    }

    private static IntercomScreenBluetoothFragment page(IntercomActivity intercom) {
        // The page is found by its type among the activity's fragments, not by pager position, so
        // tab order does not matter. If it is absent, the test fails at once with an
        // AssertionError.
        for (Fragment f : intercom.getSupportFragmentManager().getFragments()) {
            if (f instanceof IntercomScreenBluetoothFragment) return (IntercomScreenBluetoothFragment) f;
        }
        throw new AssertionError("no Bluetooth page");
    }

    /** Taps the free slot and, in the pairing sheet, a headset of this make or another. */
    private void pairFromSheet(IntercomActivity intercom, int position, boolean sameMake) throws Exception {
        row(intercom, position).findViewById(R.id.unpaired_bluetooth_channel_pair_btn).performClick();
        settle();
        // The pairing sheet is taken as the page's first child fragment, so the cast fails if
        // another child fragment comes first.
        DialogFragment sheet = (DialogFragment) page(intercom).getChildFragmentManager().getFragments().get(0);
        // sameMake chooses which of the sheet's two headset options is clicked.
        sheet.getDialog().findViewById(sameMake ? R.id.pair_bluetooth_riders_cardo_headset : R.id.pair_bluetooth_rider_non_cardo_headset).performClick();
        settle();
    }

    private void pair(IntercomActivity intercom, int position) throws Exception {
        pairFromSheet(intercom, position, true);
        // Waiting until the row shows as paired means the next pair or tap acts on a row in its
        // final state.
        waitFor(() -> isPaired(intercom, position));
    }

    /** Holds a finger on the row past the long-press time, then lifts it, as a rider does. */
    private static void touchAndHold(View row) {
        long down = SystemClock.uptimeMillis();
        // The ACTION_DOWN event uses the same down and event time, and (1,1) falls inside the row.
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Running the looper for the system long-press timeout plus 100 ms lets the view's pending
        // long-press callback fire before the finger lifts.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        // The UP event keeps the original downTime, so the view treats it as the end of the same
        // gesture.
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static String name(IntercomActivity intercom, int position) {
        return ((TextView) row(intercom, position).findViewById(R.id.paired_channel_name_static_tv)).getText().toString();
    }

    @Test
    public void pairsCardoAndOtherRidersOnTheChosenChannel() throws Exception {
        headset.addRider("Bob");
        headset.addRider("Ann");
        IntercomActivity intercom = openIntercom();
        pair(intercom, 0);
        // After the first slot is paired with the same-make option, this frame must be among those
        // sent and the row must show the default name.
        assertTrue(sent(0x09, 0x03, 0x20, 0x00, 0x22, 0x00));
        assertEquals("Rider A", name(intercom, 0));
        // Slot 2 is paired with the other-make option, which produces a different frame, and slot
        // 1 in between must stay unpaired.
        pairFromSheet(intercom, 2, false);
        waitFor(() -> isPaired(intercom, 2));
        assertTrue(sent(0x09, 0x03, 0x20, 0x00, 0xC8, 0x02));
        assertFalse(isPaired(intercom, 1));
    }

    @Test
    public void retriesAFailedPairing() throws Exception {
        IntercomActivity intercom = openIntercom();
        pairFromSheet(intercom, 1, true);
        // nobody in range: the headset searches until the two-minute wait runs out
        ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES);
        // The latest dialog is expected to be a MaterialDialog whose title is the unable-to-pair
        // text.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(intercom.getString(R.string.bluetoothIntercomPairingUnableToPair), dialog.getTitleView().getText().toString());
        // The positive button retries. A count of exactly 2 for this frame means one request for
        // the first try and one for the retry.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        assertEquals(2, headset.getReceivedFrames().stream().filter(f -> Arrays.equals(f, new byte[]{9, 3, 0x20, 0, 0x22, 1})).count());
        // The retry succeeds only once a rider has been added.
        headset.addRider("Bob");
        waitFor(() -> isPaired(intercom, 1));
    }

    @Test
    public void startsSwitchesAndEndsACallByTappingChannels() throws Exception {
        headset.addRider("Bob");
        headset.addRider("Ann");
        IntercomActivity intercom = openIntercom();
        pair(intercom, 0);
        pair(intercom, 1);
        // A plain tap on an idle paired row starts a call on it, and that row's icon turns
        // visible.
        row(intercom, 0).performClick();
        waitFor(() -> inCall(intercom, 0));
        assertTrue(sent(0x09, 0x03, 0x20, 0x00, 0x9E, 0x00));
        // tapping B while A talks ends A, then calls B
        row(intercom, 1).performClick();
        waitFor(() -> inCall(intercom, 1) && !inCall(intercom, 0));
        assertTrue(sent(0x09, 0x03, 0x20, 0x00, 0x17, 0x00));
        // Tapping the row that is already in a call ends it, with a frame distinct from the one
        // sent when switching.
        row(intercom, 1).performClick();
        waitFor(() -> !inCall(intercom, 1));
        assertTrue(sent(0x09, 0x03, 0x20, 0x00, 0x17, 0x01));
    }

    @Test
    public void longPressingTwoRidersStartsAConference() throws Exception {
        headset.addRider("Bob");
        headset.addRider("Ann");
        IntercomActivity intercom = openIntercom();
        pair(intercom, 0);
        pair(intercom, 1);
        // Long-clicking two paired rows puts both in one call. The expected frame is one byte
        // longer than the single-call frames.
        row(intercom, 0).performLongClick();
        row(intercom, 1).performLongClick();
        waitFor(() -> inCall(intercom, 0) && inCall(intercom, 1));
        assertTrue(sent(0x09, 0x04, 0x20, 0x00, 0x9E, 0x01, 0x00));
        // The hint layout is expected to be hidden while the conference runs.
        assertEquals(View.GONE, intercom.findViewById(R.id.fragment_intercom_screen_bluetooth_hint_layout).getVisibility());
    }

    @Test
    public void holdingARiderCallsNobody_andAddsHimToARunningCallOnce() throws Exception {
        headset.addRider("Bob");
        headset.addRider("Ann");
        IntercomActivity intercom = openIntercom();
        pair(intercom, 0);
        pair(intercom, 1);
        // held and lifted, B is marked for a conference; the lift is no tap that calls B
        touchAndHold(row(intercom, 1));
        settle();
        // The hold must not have sent this frame; the lift alone places no call.
        assertFalse(sent(0x09, 0x03, 0x20, 0x00, 0x9E, 0x01));
        // B talks; holding A adds A to that call with one request, not a second conference start
        row(intercom, 1).performClick();
        waitFor(() -> inCall(intercom, 1));
        touchAndHold(row(intercom, 0));
        waitFor(() -> inCall(intercom, 0) && inCall(intercom, 1));
        assertTrue(sent(0x09, 0x03, 0x20, 0x00, 0x9E, 0x00));
        // The conference-start frame seen in the previous test must not appear here.
        assertFalse(sent(0x09, 0x04, 0x20, 0x00, 0x9E));
    }

    @Test
    public void renamesARiderOnThePhone_andNeverToAnEmptyName() throws Exception {
        headset.addRider("Bob");
        IntercomActivity intercom = openIntercom();
        pair(intercom, 0);
        // The kebab icon is clicked, then the rename item from the same menu resource is passed
        // straight to the page's onMenuItemClick instead of being picked in the shown popup.
        row(intercom, 0).findViewById(R.id.paired_channel_kebap_icon).performClick();
        PopupMenu menu = new PopupMenu(intercom, row(intercom, 0));
        menu.inflate(R.menu.bluetooth_rider_menu);
        page(intercom).onMenuItemClick(menu.getMenu().findItem(R.id.rename_rider));
        settle();
        EditText field = row(intercom, 0).findViewById(R.id.paired_channel_name);
        View save = row(intercom, 0).findViewById(R.id.paired_channel_rename_save_button);
        field.setText("");
        // An empty name leaves save disabled, so a rider can never be saved with an empty name.
        assertFalse(save.isEnabled());
        field.setText("Max");
        save.performClick();
        settle();
        assertEquals("Max", name(intercom, 0));
        // The new name is also stored in shared preferences, keyed by the last rider's Bluetooth
        // address, and read back here.
        String address = SharedPreferenceUtils.getLastRiderBluetoothAddress(intercom);
        assertEquals("Max", SharedPreferenceUtils.getRiderNameFromSharedPrefs(intercom, address));
    }

    @Test
    public void resetsAllChannels() throws Exception {
        headset.addRider("Bob");
        IntercomActivity intercom = openIntercom();
        pair(intercom, 0);
        click(intercom, R.id.material_design_toolbar_right_text);
        settle();
        // The reset sheet is looked up by its fragment tag in the activity's fragment manager.
        DialogFragment sheet = (DialogFragment) intercom.getSupportFragmentManager().findFragmentByTag("reset_sheet_dialog");
        sheet.getDialog().findViewById(R.id.reset_all_channels_layout).performClick();
        waitFor(() -> !isPaired(intercom, 0));
        // Resetting all channels leaves slot 0 unpaired and sends this frame.
        assertTrue(sent(0x09, 0x03, 0x20, 0x00, 0x14, 0x00));
    }

    @Test
    public void tipIsShownUntilDismissed() throws Exception {
        IntercomActivity intercom = openIntercom();
        View hint = intercom.findViewById(R.id.fragment_intercom_screen_bluetooth_hint_layout);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals(intercom.getString(R.string.bluetoothIntercomTipsPair),
                ((TextView) intercom.findViewById(R.id.fragment_intercom_screen_bluetooth_hint_text)).getText().toString());
        click(intercom, R.id.fragment_intercom_screen_bluetooth_hint_ok_btn);
        settle();
        assertEquals(View.GONE, hint.getVisibility());
        // Finishing this screen and reopening it through the same Home checks that the dismissed
        // tip stays hidden.
        intercom.finish();
        IntercomActivity again = openIntercom();
        assertEquals(View.GONE, again.findViewById(R.id.fragment_intercom_screen_bluetooth_hint_layout).getVisibility());
    }

    @Test
    public void switchesBetweenBluetoothAndDmc() throws Exception {
        IntercomActivity intercom = openIntercom();
        ViewPager pager = intercom.findViewById(R.id.activity_intercom_view_pager);
        TabLayout tabs = intercom.findViewById(R.id.activity_intercom_tab_layout);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.VISIBLE, intercom.findViewById(R.id.material_design_toolbar_right_text).getVisibility());
        // Choosing the second tab moves the pager, sends this frame and sets setting 19 to 1;
        // choosing the first tab sets it back to 0.
        tabs.getTabAt(1).select();
        waitFor(() -> pager.getCurrentItem() == 1);
        assertTrue(sent(0x09, 0x03, 0x20, 0x00, 0xCB, 0x00));
        assertEquals(1, headset.getSetting(19)[0]);
        tabs.getTabAt(0).select();
        waitFor(() -> pager.getCurrentItem() == 0);
        assertEquals(0, headset.getSetting(19)[0]);
    }
}
