/*
 * Checks the private-chat rider picker. A DMC group with two simulated riders is created from the
 * intercom screen, then PrivateChatActivity is built directly. Pressing set with no selection must
 * send no frame with 0x26 at index 2 and must keep the screen open. Choosing the rider that isn't
 * current and pressing set must finish the screen, change DMCUtils' rider and send such a frame.
 */
package com.weldetro.smartset.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;


import com.weldetro.smartset.HeadsetTestBase;
import com.weldetro.smartset.R;
import com.weldetro.smartset.utils.DMCUtils;


import org.junit.Test;
import org.robolectric.Robolectric;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The private chat rider picked from the list screen. */
public class PrivateChatActivityTest extends HeadsetTestBase {

    private long unicastFrames() {
        // Counts received frames whose byte at index 2 is 0x26. Comparing the count before and
        // after a click shows whether that click sent one.
        return headset.getReceivedFrames().stream().filter(f -> f[2] == 0x26).count();
    }

    @Test
    public void picksAPrivateChatRider_andSetsNothingWithoutOne() throws Exception {
        headset.addRider("Bob");
        headset.addRider("Ann");
        Activity home = startConnected();
        click(home, R.id.intercom_btn);
        IntercomActivity intercom = next(home);
        settle();
        click(intercom, R.id.fragment_dmc_group_manager_no_active_groups_create_new_group_btn);
        settle();
        waitFor(() -> intercom.findViewById(R.id.fragment_intercom_screen_dmc_private_chat_btn) != null);
        waitFor(() -> DMCUtils.isThereAnActiveGroup() && app().getServiceMessagesHandler().getGroupingRecord().getRiderList() != null);
        // the group screen chose its first rider; the picker (riding mode's private chat button
        // opens it while none is chosen) changes it
        waitFor(DMCUtils::isPrivateChatRiderAvailable);
        // Takes whichever of the two riders isn't current, so the later check proves the choice
        // changed.
        String other = DMCUtils.getPrivateChatRiderName().equals("Bob") ? "Ann" : "Bob";
        // Built straight from an intent rather than by a click on the intercom screen.
        PrivateChatActivity picker = Robolectric.buildActivity(PrivateChatActivity.class,
                new Intent(intercom, PrivateChatActivity.class)).setup().get();
        settle();
        long before = unicastFrames();
        click(picker, R.id.set_btn);
        settle();
        assertEquals(before, unicastFrames());
        assertFalse(picker.isFinishing());
        RecyclerView riders = picker.findViewById(R.id.riders_recycler_view);
        // Only attached child rows are scanned, so the other rider's row must be laid out for the
        // click to happen.
        for (int i = 0; i < riders.getChildCount(); i++) {
            View row = riders.getChildAt(i);
            if (((TextView) row.findViewById(R.id.rider_name)).getText().toString().equals(other)) row.performClick();
        }
        click(picker, R.id.set_btn);
        settle();
        assertTrue(picker.isFinishing());
        waitFor(() -> DMCUtils.getPrivateChatRiderName().equals(other));
        // Takes the last 0x26 frame, and get() throws if there is none. Its final byte is expected
        // to be 0.
        byte[] set = headset.getReceivedFrames().stream().filter(f -> f[2] == 0x26).reduce((a, b) -> b).get();
        assertEquals(0, set[set.length - 1]);
    }
}
