/*
 * Drives the phone screen against a simulated headset under Robolectric. Each test opens the
 * screen from a connected home screen, taps buttons and rows, then checks one of four results: the
 * frames the headset received, its stored settings, shared preferences, or the intents the
 * activity started. Contacts come from PhoneData's content provider, and permissions are granted
 * before every test. The helpers reach rows of the screen's RecyclerView by adapter position and
 * walk the SpeedDialActivity picker. They also trigger a row's reset through the fragment's menu
 * handler and its confirmation dialog.
 */
package com.weldetro.smartset.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.weldetro.bluetooth.packet.messeges.services.StateType;
import com.weldetro.smartset.HeadsetTestBase;
import com.weldetro.smartset.R;
import com.weldetro.smartset.ui.fragments.PhoneFragment;
import com.weldetro.smartset.utils.ContactsHelper;
import com.weldetro.smartset.utils.SharedPreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PhoneActivityTest extends HeadsetTestBase {

    @Before
    public void grantContacts() {
        // ContactsHelper is a process-wide instance, so its list outlives a test. Clearing it here
        // means each test sees only the contacts it sets through PhoneData.
        ContactsHelper.getInstance().getContactsList().clear();
        grantAll();
    }

    @Test
    public void voiceDialAndRedial() throws Exception {
        Activity phone = openPhone();
        click(phone, R.id.activity_phone_scren_voice_dial_btn);
        // Waits until the headset has received the voice-dial frame before redial is tried.
        waitFor(() -> sent(0x09, 0x03, 0x20, 0x00, 0x04, 0x00));
        settle();
        click(phone, R.id.activity_phone_scren_redial_btn);
        waitFor(() -> sent(0x09, 0x03, 0x20, 0x00, 0x05, 0x00));
        // Redial is also expected to move the headset into the active SCO call state, read back
        // from the app's state helper.
        waitFor(() -> app().getServiceMessagesHandler().getHeadsetStateHelper().getStateType() == StateType.headsetActiveCallSCO);
    }

    @Test
    public void speedDialSetFromContactsCalledAndReset() throws Exception {
        // Two contacts, so the picker's position 1 is Bob and the test can tell the picked entry
        // from the first one.
        PhoneData.contacts("Alice", "5550101", "Bob", "5550102");
        Activity phone = openPhone();
        // Row 0 of the phone screen's list is the speed dial. Tapping it starts the picker that
        // pickContact then drives.
        row(phone, 0).performClick();
        pickContact(phone, 1);
        // Headset record 12 holds the speed-dial number as bytes, so picking Bob must write
        // 5550102 there.
        waitFor(() -> "5550102".equals(new String(headset.getSetting(12))));
        waitFor(() -> "Bob".equals(rowText(phone, 0, R.id.phone_contacts_item_name)));

        row(phone, 0).findViewById(R.id.phone_contacts_item_call_btn).performClick();
        waitFor(() -> sent(0x09, 0x03, 0x20, 0x00, 0x4F, 0x00));
        settle();
        // Resetting row 0 must empty record 12 on the headset (length 0) and the app's hot-dial
        // number, and the row label goes back to Free.
        reset(phone, 0);
        waitFor(() -> headset.getSetting(12).length == 0);
        assertEquals("", app().getHeadsetConfigsHelper().getHotDialConfig().getPhoneNumber());
        assertEquals("Free", rowText(phone, 0, R.id.phone_contacts_item_name));
    }

    @Test
    public void quickAccessNumberSetCalledAndReset() throws Exception {
        PhoneData.contacts("Alice", "5550101");
        Activity phone = openPhone();
        // Row 2 is kept in shared preferences under index 2, not on the headset, as the assertion
        // below reads.
        row(phone, 2).performClick();
        pickContact(phone, 0);
        waitFor(() -> "Alice".equals(rowText(phone, 2, R.id.phone_contacts_item_name)));
        assertEquals("5550101", SharedPreferenceUtils.getSharedPreferencesContact(phone, 2).getNumber());

        // A call from this row goes out as an ACTION_CALL intent with a tel: URI rather than a
        // headset frame, so the test reads the next started activity.
        row(phone, 2).findViewById(R.id.phone_contacts_item_call_btn).performClick();
        Intent call = shadowOf(phone).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550101", call.getDataString());

        reset(phone, 2);
        assertEquals("Free", SharedPreferenceUtils.getSharedPreferencesContact(phone, 2).getName());
        assertEquals("Free", rowText(phone, 2, R.id.phone_contacts_item_name));
    }

    @Test
    public void contactsSearchedAndCalled() throws Exception {
        PhoneData.contacts("Alice", "5550101", "Bob", "5550102", "Carol", "5550103");
        Activity phone = openPhone();
        // switch_btn shows the full contacts list, and waitForContacts waits until all three rows
        // are bound.
        click(phone, R.id.switch_btn);
        RecyclerView list = waitForContacts(phone, 3);
        click(phone, R.id.search_icon);
        // "car" matches only Carol, so one item remains and tapping it dials 5550103.
        search(phone, "car");
        settle();
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("tel:5550103", shadowOf(phone).getNextStartedActivity().getDataString());
    }

    @Test
    public void searchWithoutMatchShowsNoResultsAndEmptyQueryRestoresTheList() throws Exception {
        PhoneData.contacts("Alice", "5550101", "Bob", "5550102");
        Activity phone = openPhone();
        click(phone, R.id.switch_btn);
        RecyclerView list = waitForContacts(phone, 2);
        click(phone, R.id.search_icon);
        // "zed" matches no contact, so the no-results layout is shown. Clearing the query brings
        // back both contacts and the list itself.
        search(phone, "zed");
        assertEquals(View.VISIBLE, phone.findViewById(R.id.fragment_speed_dial_no_results_no_contacts_layout).getVisibility());
        search(phone, "");
        settle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    //============================= helpers =============================

    /** The permissions the app asks for, as a user who allowed them all. */
    public static void grantAll() {
        // The grant is made on the application's shadow, so every activity the test starts sees
        // these permissions as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Starts from the connected home screen, taps the phone button and takes the started activity.
     * The instanceof check fails early if another screen opened.
     */
    private Activity openPhone() throws Exception {
        Activity home = startConnected();
        click(home, R.id.phone_btn);
        Activity phone = next(home);
        assertTrue(phone instanceof PhoneActivity);
        settle();
        return phone;
    }

    /** Picks a contact in the SpeedDialActivity that the caller opened, and hands its result back. */
    public static void pickContact(Activity caller, int position) throws Exception {
        // The caller's most recent started intent must be the picker's. Reading it removes it from
        // the shadow's queue, so a later getNextStartedActivity won't see it again.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        SpeedDialActivity picker = org.robolectric.Robolectric.buildActivity(SpeedDialActivity.class, intent).setup().get();
        // Waiting for position + 1 items makes sure the row at position is bound before it is
        // clicked. For example, position 1 waits for two rows.
        RecyclerView list = waitForContacts(picker, position + 1);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // set_btn confirms the choice and must finish the picker. Its result code and intent are
        // then handed to the caller as the result for the same intent.
        picker.findViewById(R.id.set_btn).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(caller).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    public static RecyclerView waitForContacts(Activity activity, int atLeast) throws InterruptedException {
        // The condition also requires a view holder at atLeast - 1, because a large enough item
        // count alone doesn't mean that row is laid out. The wait gives up after the 10000 limit
        // and the assertion fails.
        assertTrue("contacts", com.weldetro.headsetstub.HeadsetShadows.idleUntil(() -> {
            RecyclerView list = activity.findViewById(R.id.contacts_recycler_view);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() >= atLeast
                    && list.findViewHolderForAdapterPosition(atLeast - 1) != null;
        }, 10000));
        return activity.findViewById(R.id.contacts_recycler_view);
    }

    private static View row(Activity phone, int position) {
        // Reads the phone screen's own list, not contacts_recycler_view. An unbound position gives
        // a null holder here and the call throws, whereas rowText returns null instead.
        RecyclerView list = phone.findViewById(R.id.activity_phone_screen_contacts_layout);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(Activity phone, int position, int id) {
        RecyclerView list = phone.findViewById(R.id.activity_phone_screen_contacts_layout);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Returning null lets waitFor conditions compare a literal with equals and stay false
        // until the row is bound.
        return holder == null ? null : ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    /** The row's three-dot menu, its "reset" item, then the dialog's reset button. */
    private void reset(Activity phone, int position) throws InterruptedException {
        // The test builds its own PopupMenu from the same resource to get the reset item, then
        // passes it straight to the fragment's onMenuItemClick instead of clicking a shown menu.
        row(phone, position).findViewById(R.id.phone_contacts_item_more_btn).performClick();
        PopupMenu menu = new PopupMenu(phone, row(phone, position));
        menu.inflate(R.menu.phone_contacts_menu);
        PhoneFragment fragment = (PhoneFragment) ((PhoneActivity) phone).getSupportFragmentManager().findFragmentById(R.id.fragment);
        fragment.onMenuItemClick(menu.getMenu().findItem(R.id.reset));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        settle();
    }

    private static void search(Activity activity, String query) {
        // search_field may be a container, so findEditText looks for the EditText inside it.
        // Setting its text is what the screen filters on.
        findEditText(activity.findViewById(R.id.search_field)).setText(query);
    }

    private static EditText findEditText(View view) {
        // Depth-first search in child order: returns the first EditText found, or null when there
        // is none.
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
