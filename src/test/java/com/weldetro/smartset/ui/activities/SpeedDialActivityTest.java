package com.weldetro.smartset.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.weldetro.smartset.HeadsetTestBase;
import com.weldetro.smartset.R;
import com.weldetro.smartset.utils.ContactsHelper;
import com.weldetro.smartset.utils.SharedPreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SpeedDialActivityTest extends HeadsetTestBase {

    @Before
    public void contacts() {
        ContactsHelper.getInstance().getContactsList().clear();
        PhoneData.contacts("Alice", "5550101", "Bob", "5550102");
    }

    /** Set does nothing before a contact is picked; cancel returns nothing and the slot stays free. */
    @Test
    public void setWithoutAPickAndCancelLeaveTheSlotFree() throws Exception {
        PhoneActivityTest.grantAll();
        Activity phone = openPhone();
        Intent intent = openPicker(phone);
        Activity picker = Robolectric.buildActivity(SpeedDialActivity.class, intent).setup().get();
        PhoneActivityTest.waitForContacts(picker, 2);
        assertFalse(picker.findViewById(R.id.set_btn).isEnabled());
        click(picker, R.id.set_btn);
        assertFalse(picker.isFinishing());
        settle();
        click(picker, R.id.cancel_btn);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        shadowOf(phone).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("Free", SharedPreferenceUtils.getSharedPreferencesContact(phone, 1).getName());
    }

    /** The picker is closed while its contacts still load: the load ends and is kept for the next screen. */
    @Test
    public void contactsLoadedWhileThePickerClosesAreKept() throws Exception {
        PhoneActivityTest.grantAll();
        PhoneData.contacts();
        Activity phone = openPhone();
        // a phone without contacts: the load ends on its empty view
        closeWhileLoading(openPicker(phone));
        settle();
        PhoneData.contacts("Alice", "5550101", "+5550103", "+5550103");
        closeWhileLoading(openPicker(phone));
        waitFor(() -> ContactsHelper.getInstance().getContactsList().size() == 2);
        assertEquals("Unknown", ContactsHelper.getInstance().getContactsList().get(1).getName());
    }

    /** Opens the picker and closes it before its contacts query returns. */
    private static void closeWhileLoading(Intent intent) {
        PhoneData.sContactsQuery = new CountDownLatch(1);
        try {
            Robolectric.buildActivity(SpeedDialActivity.class, intent).setup().pause().stop().destroy();
        } finally {
            PhoneData.sContactsQuery.countDown();
        }
    }

    private Activity openPhone() throws Exception {
        Activity home = startConnected();
        click(home, R.id.phone_btn);
        Activity phone = next(home);
        settle();
        return phone;
    }

    /** Taps quick-access row 1 (free) and returns the picker intent it started. */
    private static Intent openPicker(Activity phone) {
        ((RecyclerView) phone.findViewById(R.id.activity_phone_screen_contacts_layout))
                .findViewHolderForAdapterPosition(1).itemView.performClick();
        return shadowOf(phone).getNextStartedActivity();
    }
}
