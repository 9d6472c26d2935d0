/*
 * Robolectric tests cover KeypadActivity in two flows: returning a typed number as a quick-access
 * entry through the speed-dial picker, and calling a typed number from the phone's contacts list.
 * They also cover its input limits. Before each test the contact list of the ContactsHelper
 * singleton is emptied, permissions are granted through PhoneActivityTest, and one contact is
 * added. Activities started by a click are built from the intents Robolectric recorded, and
 * results are passed back with receiveResult, because Robolectric records started activities
 * instead of running them.
 */
package com.weldetro.smartset.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.weldetro.smartset.HeadsetTestBase;
import com.weldetro.smartset.R;
import com.weldetro.smartset.utils.ContactsHelper;
import com.weldetro.smartset.utils.SharedPreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class KeypadActivityTest extends HeadsetTestBase {

    /**
     * Index n holds the view id of digit key n, which type uses for arguments below 10.
     */
    private static final int[] DIGITS = {R.id.dial_pad_number_0, R.id.dial_pad_number_1, R.id.dial_pad_number_2,
            R.id.dial_pad_number_3, R.id.dial_pad_number_4, R.id.dial_pad_number_5, R.id.dial_pad_number_6,
            R.id.dial_pad_number_7, R.id.dial_pad_number_8, R.id.dial_pad_number_9};

    @Before
    public void grant() {
        // The singleton's list is cleared so contacts from an earlier test cannot add to the count
        // that waitForContacts expects.
        ContactsHelper.getInstance().getContactsList().clear();
        PhoneActivityTest.grantAll();
        PhoneData.contacts("Alice", "5550101");
    }

    /** A number typed on the keypad becomes quick-access number 1 (Phone -> picker -> keypad). */
    @Test
    public void typedNumberIsReturnedAsQuickAccessNumber() throws Exception {
        Activity phone = openPhone();
        ((android.support.v7.widget.RecyclerView) phone.findViewById(R.id.activity_phone_screen_contacts_layout))
                .findViewHolderForAdapterPosition(1).itemView.performClick();
        // Tapping the contacts row at adapter position 1 starts the picker. Its intent is taken
        // from the shadow and built into a live activity.
        Intent pickerIntent = shadowOf(phone).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(SpeedDialActivity.class, pickerIntent).setup().get();
        PhoneActivityTest.waitForContacts(picker, 1);
        click(picker, R.id.keypad_btn);
        Intent keypadIntent = shadowOf(picker).getNextStartedActivity();
        Activity keypad = Robolectric.buildActivity(KeypadActivity.class, keypadIntent).setup().get();
        // Plus, then 4, 4, 5, 5, 5, gives "+44555"; a plus is accepted here because it comes
        // first.
        type(keypad, R.id.dial_pad_sign_plus, 4, 4, 5, 5, 5);
        assertEquals("+44555", text(keypad, R.id.number_field_tv));
        click(keypad, R.id.set_speed_dial_btn);

        // The keypad's result goes to the picker, which then finishes. The picker's result goes to
        // the phone, which stores the number in quick-access slot 1 under the name Unknown.
        shadowOf(picker).receiveResult(keypadIntent, shadowOf(keypad).getResultCode(), shadowOf(keypad).getResultIntent());
        assertTrue(picker.isFinishing());
        shadowOf(phone).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("+44555", SharedPreferenceUtils.getSharedPreferencesContact(phone, 1).getNumber());
        assertEquals("Unknown", SharedPreferenceUtils.getSharedPreferencesContact(phone, 1).getName());
    }

    /** From the phone's contacts list the keypad calls the typed number. */
    @Test
    public void typedNumberIsCalledFromTheContactsList() throws Exception {
        Activity phone = openPhone();
        // The switch button shows the contacts list, and the keypad is then opened from that list.
        click(phone, R.id.switch_btn);
        PhoneActivityTest.waitForContacts(phone, 1);
        click(phone, R.id.keypad_btn);
        Activity keypad = next(phone);
        // These seven digits give "5550199", which becomes the tel: data of the ACTION_CALL
        // intent.
        type(keypad, 5, 5, 5, 0, 1, 9, 9);
        click(keypad, R.id.set_speed_dial_btn);
        Intent call = shadowOf(keypad).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550199", call.getDataString());
    }

    /** Too short a number cannot be set, a plus goes only first, more than 18 digits are cut with an error. */
    @Test
    public void shortNumberIsRefusedAndLongNumberIsCut() throws Exception {
        startConnected();
        // The extra speed_dial_mode=true opens the keypad directly, without the picker.
        Activity keypad = Robolectric.buildActivity(KeypadActivity.class, new Intent().putExtra("speed_dial_mode", true)).setup().get();
        type(keypad, 1, 2);
        assertFalse(keypad.findViewById(R.id.set_speed_dial_btn).isClickable());
        // A plus after two digits is ignored, so the field stays "12".
        type(keypad, R.id.dial_pad_sign_plus);
        assertEquals("12", text(keypad, R.id.number_field_tv));

        // Seventeen more digits make 19 in all. The field keeps the first 18 and shows the
        // max-digits error.
        type(keypad, 3, 4, 5, 6, 7, 8, 9, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9);
        assertEquals("123456789012345678", text(keypad, R.id.number_field_tv));
        assertEquals(View.VISIBLE, keypad.findViewById(R.id.max_digits_error).getVisibility());
    }

    private Activity openPhone() throws Exception {
        Activity home = startConnected();
        click(home, R.id.phone_btn);
        Activity phone = next(home);
        settle();
        return phone;
    }

    /** Taps the keys one by one (digits 0-9 or a key id), as a user does, letting each tap land. */
    private static void type(Activity keypad, int... keys) {
        for (int key : keys) {
            // Values below 10 are digits and larger ones are view ids; this works because app
            // resource ids are far above 9.
            keypad.findViewById(key < 10 ? DIGITS[key] : key).performClick();
            // Idling after each click lets each tap's posted work run before the next key.
            ShadowLooper.idleMainLooper();
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
