/*
 * Tests of the current-group page in the DMC tab, run against the simulated headset. Each test
 * first adds the riders that should be in range, then calls openNewGroup. That helper walks from
 * Home into the intercom, creates a group and waits for rider rows. It also stores the activity in
 * intercom, which text() and every click rely on. The checks read three places: the frames the
 * headset received, the group saved through RealmDatabaseHelper, and the selection kept by
 * DMCUtils.
 */
package com.weldetro.smartset.ui.fragments;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import com.weldetro.smartset.HeadsetTestBase;
import com.weldetro.smartset.R;
import com.weldetro.smartset.ui.activities.IntercomActivity;
import com.weldetro.smartset.utils.DMCUtils;
import com.weldetro.smartset.utils.RealmDatabaseHelper;


import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The current group (DMCCurrentGroupFragment) in the DMC tab. */
public class DMCCurrentGroupFragmentTest extends HeadsetTestBase {

    /**
     * Null until openNewGroup runs, so the helpers and clicks below must follow that call.
     */
    private IntercomActivity intercom;

    /** From Home into the DMC tab, then a new group with the riders in range. */
    private void openNewGroup() throws Exception {
        Activity home = startConnected();
        click(home, R.id.intercom_btn);
        intercom = next(home);
        settle();
        click(intercom, R.id.fragment_dmc_group_manager_no_active_groups_create_new_group_btn);
        settle();
        // Waits for the rider list to exist and to hold at least one row, so tests can index rows
        // at once.
        waitFor(() -> intercom.findViewById(R.id.fragment_intercom_screen_dmc_riders_rv) != null
                && ((RecyclerView) intercom.findViewById(R.id.fragment_intercom_screen_dmc_riders_rv)).getChildCount() > 0);
    }

    /**
     * Compares each received frame byte for byte with a six-byte pattern whose last two bytes
     * vary. The ints are cast to byte, so 0xF2 becomes -14 and still matches the frame's byte.
     * Returns true on any match, however old.
     */
    private boolean sentControl(int event, int arg) {
        for (byte[] f : headset.getReceivedFrames()) {
            if (Arrays.equals(f, new byte[]{9, 3, 0x20, 0, (byte) event, (byte) arg})) return true;
        }
        return false;
    }

    private String text(int id) {
        return ((TextView) intercom.findViewById(id)).getText().toString();
    }

    @Test
    public void renamesTheGroup_butNotToAnEmptyName() throws Exception {
        headset.addRider("Bob");
        headset.addRider("Ann");
        openNewGroup();
        // The group id is read before the rename, so both save attempts are checked against the
        // same stored group.
        String id = DMCUtils.getCurrentGroupIdOrReturnEmptyStringIfNull();
        assertEquals("Group 1", text(R.id.fragment_intercom_screen_dmc_group_name));
        click(intercom, R.id.fragment_intercom_screen_dmc_edit_group_btn);
        settle();
        EditText name = intercom.findViewById(R.id.fragment_intercom_screen_dmc_group_name);
        // A name of only spaces must be refused. The stored name stays "Group 1" even though save
        // is clicked.
        name.setText("  ");
        click(intercom, R.id.fragment_intercom_save_button);
        settle();
        assertEquals("Group 1", RealmDatabaseHelper.getGroupWithId(id).getName());
        name.setText("Alps");
        click(intercom, R.id.fragment_intercom_save_button);
        settle();
        assertEquals("Alps", RealmDatabaseHelper.getGroupWithId(id).getName());
        assertEquals("Alps", text(R.id.fragment_intercom_screen_dmc_group_name));
    }

    @Test
    public void picksThePrivateChatRiderAndMutesTheGroup() throws Exception {
        headset.addRider("Bob");
        headset.addRider("Ann");
        openNewGroup();
        RecyclerView riders = intercom.findViewById(R.id.fragment_intercom_screen_dmc_riders_rv);
        // Ann, first by name, is the default; Bob is picked and marked once the headset confirms him
        waitFor(() -> DMCUtils.getPrivateChatRiderName().equals("Ann"));
        // Row index 1 is the rider after the default in the list's order. The wait that follows
        // only ends once the headset's confirmation has changed the selection.
        riders.getChildAt(1).performClick();
        waitFor(() -> DMCUtils.getPrivateChatRiderName().equals("Bob"));
        settle();
        // The pick is saved on the group as well: its stored private-chat address must equal the
        // picked rider's address.
        assertEquals(RealmDatabaseHelper.getGroupWithId(DMCUtils.getCurrentGroupIdOrReturnEmptyStringIfNull()).getPrivateChatRiderBluetoothAdress(),
                DMCUtils.getPrivateChatRider().getBdAddress());
        // Only the picked rider's row shows the indicator, and every other row hides it with GONE.
        // The row's name is passed as the assertion message.
        for (int i = 0; i < riders.getChildCount(); i++) {
            View row = riders.getChildAt(i);
            String name = ((TextView) row.findViewById(R.id.dmc_group_list_item_rider_name)).getText().toString();
            assertEquals(name, name.equals("Bob") ? View.VISIBLE : View.GONE,
                    row.findViewById(R.id.dmc_group_list_item_private_chat_indicator).getVisibility());
        }
        boolean set = false;
        // Any frame with third byte 0x26 and last byte 0 sets the flag, and the |= keeps it set
        // once found.
        for (byte[] f : headset.getReceivedFrames()) set |= f[2] == 0x26 && f[f.length - 1] == 0;
        assertTrue(set);
        click(intercom, R.id.fragment_intercom_screen_dmc_mute_btn);
        settle();
        assertTrue(sentControl(0xF2, 0));
        // Muting is confirmed only when the label reads Unmute, after the control frame was sent.
        waitFor(() -> text(R.id.fragment_intercom_screen_mute_btn_text).equals("Unmute"));
    }

    @Test
    public void bridgesThePassengerIntoTheGroup() throws Exception {
        headset.addRider("Bob");
        openNewGroup();
        // the passenger pairs on the bridge channel A
        headset.addRider("Pia");
        click(intercom, R.id.material_design_toolbar_right_icon);
        settle();
        DialogFragment sheet = (DialogFragment) intercom.getSupportFragmentManager().findFragmentByTag("pair_more_riders");
        sheet.getDialog().findViewById(R.id.pair_passenger_layout).performClick();
        // The bridge button is pressed only after DMCUtils reports the bridge as enabled.
        waitFor(DMCUtils::isBridgeEnabled);
        click(intercom, R.id.fragment_intercom_screen_dmc_bridge_btn);
        settle();
        assertTrue(sentControl(0x9E, 0));
        // Success is read from the headset state helper, not from the button.
        waitFor(() -> DMCFragment.isBridgeActive(app().getServiceMessagesHandler().getHeadsetStateHelper()));
    }
}
