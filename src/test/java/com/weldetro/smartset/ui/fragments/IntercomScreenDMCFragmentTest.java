/*
 * Tests of the DMC tab's group manager: creating, joining, ordering, switching to and leaving
 * groups, run against the simulated headset. Which page is showing is judged by child, which finds
 * the DMC fragment's added child page by tag. The three pages are no_active_groups_fragment,
 * current_group_fragment and active_groups_fragment. createGroup presses whichever create button
 * that page offers, and groupNames reads the visible rows top to bottom. Assertions compare those
 * rows with the groups saved through RealmDatabaseHelper and with the frames the headset received,
 * often as counts before and after.
 */
package com.weldetro.smartset.ui.fragments;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;


import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.weldetro.smartset.HeadsetTestBase;
import com.weldetro.smartset.R;
import com.weldetro.smartset.ui.activities.IntercomActivity;
import com.weldetro.smartset.utils.RealmDatabaseHelper;


import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** DMC tab of IntercomActivity: groups. */
public class IntercomScreenDMCFragmentTest extends HeadsetTestBase {

    /**
     * Started once per test by openIntercom. Later calls reuse the same Home, including the reopen
     * at the end of the leave test.
     */
    private Activity home;

    private IntercomActivity openIntercom() throws Exception {
        // JUnit makes a new instance for each test, so home is null at the start of every test.
        if (home == null) home = startConnected();
        click(home, R.id.intercom_btn);
        IntercomActivity intercom = next(home);
        settle();
        return intercom;
    }

    /**
     * Searches only the first IntercomScreenDMCFragment found. A tagged fragment that is no longer
     * added counts as absent, and the result is null when no DMC fragment exists.
     */
    private static Fragment child(IntercomActivity intercom, String tag) {
        for (Fragment f : intercom.getSupportFragmentManager().getFragments()) {
            if (f instanceof IntercomScreenDMCFragment) {
                Fragment c = f.getChildFragmentManager().findFragmentByTag(tag);
                return c != null && c.isAdded() ? c : null;
            }
        }
        return null;
    }

    private static RecyclerView groups(IntercomActivity intercom) {
        return intercom.findViewById(R.id.fragment_dmc_group_manager_groups_list);
    }

    /**
     * Reads only rows the RecyclerView has laid out, in display order, so the list's order can be
     * compared with the expected names.
     */
    private static List<String> groupNames(IntercomActivity intercom) {
        List<String> names = new ArrayList<>();
        RecyclerView list = groups(intercom);
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.dmc_group_item_name)).getText().toString());
        }
        return names;
    }

    /** Creates a group with the riders in range: its page opens, or it tops the saved groups. */
    private void createGroup(IntercomActivity intercom) throws Exception {
        // The count is taken before the click, so the list branch waits for exactly one more row;
        // with 2 saved, it waits for 3.
        int saved = RealmDatabaseHelper.getAllSavedDMCGroups().size();
        // The first group is created from the empty page and opens that group's page. Any later
        // group is created from the list and adds a row there instead.
        boolean first = child(intercom, "no_active_groups_fragment") != null;
        click(intercom, first ? R.id.fragment_dmc_group_manager_no_active_groups_create_new_group_btn : R.id.fragment_intercom_screen_dmc_create_new_btn);
        settle();
        if (first) {
            waitFor(() -> child(intercom, "current_group_fragment") != null);
        } else {
            waitFor(() -> groups(intercom).getChildCount() == saved + 1);
        }
    }

    /**
     * Returns from a group's page and waits until the list page is attached again.
     */
    private void backToList(IntercomActivity intercom) throws Exception {
        click(intercom, R.id.fragment_intercom_screen_dmc_back_arrow);
        settle();
        waitFor(() -> child(intercom, "active_groups_fragment") != null);
    }

    @Test
    public void createsAGroupAndPairsMoreRidersOrAPassenger() throws Exception {
        headset.addRider("Bob");
        IntercomActivity intercom = openIntercom();
        // The tab opens on the empty page when no group has been saved.
        assertNotNull(child(intercom, "no_active_groups_fragment"));
        createGroup(intercom);
        // This frame must be sent once the group is created, and the creating headset is labelled
        // Manager.
        assertTrue(sent(0x09, 0x03, 0x20, 0x00, 0xD1, 0x00));
        assertEquals("Manager", ((TextView) intercom.findViewById(R.id.fragment_intercom_screen_dmc_user_function_text)).getText().toString());
        // the master's searching dialog counts the riders as they join, also once a state frame
        // has shown it again; it closes with Finish
        waitFor(() -> intercom.getSupportFragmentManager().findFragmentByTag("searching_group_dialog") != null);
        DialogFragment searching = (DialogFragment) intercom.getSupportFragmentManager().findFragmentByTag("searching_group_dialog");
        Supplier<String> count = () -> searching.getDialog() == null ? "" : ((TextView) searching.getDialog()
                .findViewById(R.id.searching_for_group_dialog_connected_riders_quantity)).getText().toString();
        // One rider uses the singular string with 1. After a second rider joins, the plural string
        // with 2 is expected.
        waitFor(() -> count.get().equals(intercom.getString(R.string.dmcPairingRiderConnected, 1)));
        headset.addRider("Ann");
        String two = intercom.getString(R.string.dmcPairingRidersConnected, 2);
        waitFor(() -> count.get().equals(two));
        // Muting causes fresh headset traffic, and the dialog must still show two riders
        // afterwards.
        click(intercom, R.id.fragment_intercom_screen_dmc_mute_btn);
        settle();
        assertEquals(two, count.get());
        // With two riders joined the counter reads 3, so the counter includes this headset, unlike
        // the stored rider list checked in a later test.
        assertEquals("3/15", ((TextView) intercom.findViewById(R.id.fragment_intercom_screen_dmc_group_counter_text)).getText().toString());
        searching.getDialog().findViewById(R.id.searching_for_group_dialog_finish_button).performClick();
        settle();
        // "+": more riders (a manager) and a passenger, who pairs on the bridge channel
        click(intercom, R.id.material_design_toolbar_right_icon);
        settle();
        DialogFragment sheet = (DialogFragment) intercom.getSupportFragmentManager().findFragmentByTag("pair_more_riders");
        // The sheet shows the more-riders option to this manager, then the passenger option sends
        // its frame.
        assertEquals(View.VISIBLE, sheet.getDialog().findViewById(R.id.pair_more_riders_layout).getVisibility());
        sheet.getDialog().findViewById(R.id.pair_passenger_layout).performClick();
        settle();
        assertTrue(sent(0x09, 0x03, 0x20, 0x00, 0x22, 0x00));
    }

    @Test
    public void joinsAGroup_searchingUntilFinish() throws Exception {
        IntercomActivity intercom = openIntercom();
        // Joining with no group in range sends its frame and shows the searching text. Finish
        // sends another frame and removes the dialog.
        click(intercom, R.id.fragment_dmc_group_manager_no_active_groups_join_group_btn);
        settle();
        assertTrue(sent(0x09, 0x03, 0x20, 0x00, 0xD0, 0x00));
        waitFor(() -> intercom.getSupportFragmentManager().findFragmentByTag("searching_group_dialog") != null);
        DialogFragment searching = (DialogFragment) intercom.getSupportFragmentManager().findFragmentByTag("searching_group_dialog");
        assertEquals(intercom.getString(R.string.dmcPairingSearchingForGroups),
                ((TextView) searching.getDialog().findViewById(R.id.searching_for_group_dialog_content)).getText().toString());
        searching.getDialog().findViewById(R.id.searching_for_group_dialog_finish_button).performClick();
        settle();
        assertTrue(sent(0x09, 0x03, 0x20, 0x00, 0xD7, 0x00));
        assertTrue(!searching.isAdded());
        // a group in range: joining makes this headset a member
        headset.addRider("Bob");
        click(intercom, R.id.fragment_dmc_group_manager_no_active_groups_join_group_btn);
        settle();
        waitFor(() -> child(intercom, "current_group_fragment") != null);
        assertEquals("Member", ((TextView) intercom.findViewById(R.id.fragment_intercom_screen_dmc_user_function_text)).getText().toString());
    }

    @Test
    public void keepsGroupsNewestFirstAndSwitchesToASavedOne() throws Exception {
        headset.addRider("Bob");
        headset.addRider("Ann");
        IntercomActivity intercom = openIntercom();
        createGroup(intercom);
        backToList(intercom);
        assertEquals(Arrays.asList("Group 1"), groupNames(intercom));
        // a manager's new group first deletes the current one on the headset
        createGroup(intercom);
        // The second create is checked for the delete frame, and the new group is listed above the
        // older one.
        assertTrue(sent(0x09, 0x03, 0x20, 0x00, 0xD4, 0x00));
        assertEquals(Arrays.asList("Group 2", "Group 1"), groupNames(intercom));
        assertEquals(2, RealmDatabaseHelper.getAllSavedDMCGroups().size());
        // tapping the saved group sends it to the headset, which takes it as current
        String savedId = RealmDatabaseHelper.getAllSavedDMCGroups().get(1).getId();
        groups(intercom).getChildAt(1).findViewById(R.id.dmc_group_item_surface_layout).performClick();
        // The switch counts only once DMCUtils reports the saved id as current. After that, the
        // group moves to the top and shows the active indicator.
        waitFor(() -> savedId.equals(com.weldetro.smartset.utils.DMCUtils.getCurrentGroupIdOrReturnEmptyStringIfNull()));
        settle();
        assertEquals(Arrays.asList("Group 1", "Group 2"), groupNames(intercom));
        assertEquals(View.VISIBLE, groups(intercom).getChildAt(0).findViewById(R.id.dmc_group_item_active_group_indicator).getVisibility());
        // the current group's row enters it
        groups(intercom).getChildAt(0).findViewById(R.id.dmc_group_item_surface_layout).performClick();
        waitFor(() -> child(intercom, "current_group_fragment") != null);
        assertEquals("Group 1", ((TextView) intercom.findViewById(R.id.fragment_intercom_screen_dmc_group_name)).getText().toString());
        // the headset got the other riders, not its own entry
        assertEquals("3/15", ((TextView) intercom.findViewById(R.id.fragment_intercom_screen_dmc_group_counter_text)).getText().toString());
        // Two riders are stored without this headset's own entry, which matches the 3 on the
        // counter.
        assertEquals(2, RealmDatabaseHelper.getRidersListWithoutMe(savedId).size());
    }

    /**
     * Counts frames equal to the delete pattern. Tests compare the count with an earlier value,
     * because creating groups sends deletes too.
     */
    private long deletesSent() {
        return headset.getReceivedFrames().stream().filter(f -> Arrays.equals(f, new byte[]{9, 3, 0x20, 0, (byte) 0xD4, 0})).count();
    }

    @Test
    public void leavesOneGroupBySwipeAndSeveralBySelecting() throws Exception {
        headset.addRider("Bob");
        IntercomActivity intercom = openIntercom();
        createGroup(intercom);
        backToList(intercom);
        createGroup(intercom);
        createGroup(intercom);
        assertEquals(3, groups(intercom).getChildCount());
        // Baseline taken after three creates, so the later checks measure only the deletes caused
        // by leaving.
        long deletes = deletesSent();
        // swipe open the current group, leave, confirm: the headset drops it too
        groups(intercom).getChildAt(0).findViewById(R.id.dmc_group_item_bottom_view).performClick();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        assertEquals(Arrays.asList("Group 2", "Group 1"), groupNames(intercom));
        assertEquals(deletes + 1, deletesSent());
        // Group 2 becomes current again; long-press selects, the leave text removes the selected groups
        String savedId = RealmDatabaseHelper.getAllSavedDMCGroups().get(0).getId();
        groups(intercom).getChildAt(0).findViewById(R.id.dmc_group_item_surface_layout).performClick();
        waitFor(() -> savedId.equals(com.weldetro.smartset.utils.DMCUtils.getCurrentGroupIdOrReturnEmptyStringIfNull()));
        settle();
        View first = groups(intercom).getChildAt(0).findViewById(R.id.dmc_group_item_surface_layout);
        // A long-press followed by a click on the first row leaves one group selected, as the
        // label shows. Clicking the second row raises it to two.
        first.performLongClick();
        first.performClick();
        settle();
        TextView leave = intercom.findViewById(R.id.activity_intercom_leave_text);
        assertEquals("Leave (1)", leave.getText().toString());
        groups(intercom).getChildAt(1).findViewById(R.id.dmc_group_item_surface_layout).performClick();
        settle();
        assertEquals("Leave (2)", leave.getText().toString());
        // Leaving both selected groups empties the saved list and returns to the empty page. It
        // sends just one more delete frame, two in all since the baseline.
        click(intercom, R.id.activity_intercom_leave_text);
        settle();
        assertTrue(RealmDatabaseHelper.getAllSavedDMCGroups().isEmpty());
        waitFor(() -> child(intercom, "no_active_groups_fragment") != null);
        assertEquals(deletes + 2, deletesSent());
        // reopened, the intercom shows no group
        intercom.finish();
        IntercomActivity again = openIntercom();
        assertNotNull(child(again, "no_active_groups_fragment"));
    }
}
