/*
 * Runs the phone screen for a Bluetooth headset: a four-row list and buttons that send voice-dial
 * and redial packets to the headset. Row 0 shows the headset's hot-dial number, and rows 1 to 3
 * are quick-access contacts kept in shared preferences. onCreateView builds the list, then fills
 * row 0 from the headset's hot-dial config, and onResume renames rows from the phone's contacts
 * when read-contacts permission is held. Row clicks from the adapter record the selected position,
 * which the popup menu then uses to open SpeedDialActivity or to reset that slot. Calling row 0
 * sends a speed-dial packet, while rows 1 to 3 place a phone call.
 */
package com.weldetro.smartset.ui.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.anthonycr.grant.PermissionsResultAction;
import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.phone.PhoneRedial;
import com.weldetro.bluetooth.packet.messeges.phone.PhoneSpeedDial;
import com.weldetro.bluetooth.packet.messeges.phone.PhoneVoiceDial;
import com.weldetro.bluetooth.packet.messeges.settings.SetSettings;
import com.weldetro.smartset.R;
import com.weldetro.smartset.adapters.PhoneContactsRecyclerViewAdapter;
import com.weldetro.smartset.listener.OnPhoneFragmentChangeListenner;
import com.weldetro.smartset.listener.OnPhoneNumberClickListener;
import com.weldetro.smartset.models.Contact;
import com.weldetro.smartset.ui.activities.SpeedDialActivity;
import com.weldetro.smartset.utils.AppConstants;
import com.weldetro.smartset.utils.ContactsUtils;
import com.weldetro.smartset.utils.PermissionUtils;
import com.weldetro.smartset.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class PhoneFragment extends Fragment implements PopupMenu.OnMenuItemClickListener,
                                                        OnPhoneNumberClickListener, OnPhoneFragmentChangeListenner {
    /**
     * Extra key for the stored number of the row being changed; it is added only on the popup-menu
     * path.
     */
    private static final String CONTACT_TO_CHANGE_EXTRA = "contact_to_change_extra";
    /**
     * Extra that is true when the picker targets the speed-dial slot and false for a quick-access
     * slot.
     */
    private static final String NUMBER_TYPE_EXTRA = "speed_dial_mode";

    /**
     * Filled by ButterKnife.bind in onCreateView, which must run before initContactItems uses it.
     */
    @BindView(R.id.activity_phone_screen_contacts_layout) RecyclerView mContactsRecyclerView;

    /**
     * All packets from this screen go to the headset obtained from this helper.
     */
    private BluetoothHelper mBluetoothHelper;
    private BluetoothHeadset mBluetoothHeadset;
    private PhoneContactsRecyclerViewAdapter mContactsAdapter;

    /**
     * Index of the row last acted on, set by the adapter callbacks and read later by the menu and
     * reset dialogs, so a menu action relies on an earlier row click.
     */
    private int mSelectedContactPosition;
    /**
     * Backing list shared with the adapter: index 0 is speed dial and indexes 1 to 3 match the
     * preference slot numbers.
     */
    private List<Contact> mContacts;
    /**
     * Set only by the three-dots click; its number becomes the CONTACT_TO_CHANGE_EXTRA value.
     */
    private Contact mSelectedContact;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phone, container, false);
        // Binding comes first because initContactItems writes to mContactsRecyclerView.
        ButterKnife.bind(this, view);

        mBluetoothHelper = BluetoothHelper.getInstance();
        mBluetoothHeadset = mBluetoothHelper.getBluetoothHeadset();

        // The adapter must exist before setHotDialNumber, which replaces row 0 through it.
        initContactItems();
        setHotDialNumber();
        return view;
    }

    private void initContactItems() {
        // Always exactly four rows: one speed-dial slot and three quick-access slots.
        mContacts = new ArrayList<>(4);

        // Row 0 starts as the free placeholder, and setHotDialNumber replaces it only when the
        // headset reports a number.
        mContacts.add(new Contact(getString(R.string.phonePhoneNumberFree),
                getString(R.string.phonePhoneNumberSpeedDialDescription)));

        // The list index equals the slot number passed to the preferences lookup.
        mContacts.add(SharedPreferenceUtils.getSharedPreferencesContact(getActivity(), 1));
        mContacts.add(SharedPreferenceUtils.getSharedPreferencesContact(getActivity(), 2));
        mContacts.add(SharedPreferenceUtils.getSharedPreferencesContact(getActivity(), 3));

        // This fragment serves as both click listeners, and the adapter gets the read-contacts
        // permission state as it was at creation.
        mContactsAdapter = new PhoneContactsRecyclerViewAdapter(mContacts, this, this, getActivity(),
                PermissionUtils.checkReadContactsPermission(getActivity()));

        LinearLayoutManager manager =new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        mContactsRecyclerView.setAdapter(mContactsAdapter);
        mContactsRecyclerView.setLayoutManager(manager);

        // Asks for read-contacts only when at least one quick-access slot holds something other
        // than the free placeholder and the permission is missing. For example, a saved slot 2
        // with no permission triggers the request, while three free slots do not. Names are
        // refreshed in onResume, not in these callbacks.
        if ((!mContacts.get(1).getName().equals(getString(R.string.phonePhoneNumberFree)) ||
                !mContacts.get(2).getName().equals(getString(R.string.phonePhoneNumberFree)) ||
                !mContacts.get(3).getName().equals(getString(R.string.phonePhoneNumberFree))) &&
                !PermissionUtils.checkReadContactsPermission(getActivity()))
            PermissionUtils.askReadContactsPermission(getActivity(), new PermissionsResultAction() {
                @Override
                public void onGranted() {
                }

                @Override
                public void onDenied(String permission) {
                }
            });
    }

    /**
     * Renames quick-access rows from the phone's contacts, both in memory and in the matching
     * preference slot.
     */
    private void checkFavouritesNumbersPermissions() {
        if(PermissionUtils.checkReadContactsPermission(getActivity())) {
            // Starts at 1, so the speed-dial row is skipped here and handled by
            // checkIfPermissionGrantedForSpeedDial instead.
            for(int i=1; i< mContacts.size(); i++) {
                String tempContactName = ContactsUtils.getContactName(mContacts.get(i).getNumber(),
                        getActivity());
                // A number not found in the contacts keeps its stored name.
                if(!TextUtils.isEmpty(tempContactName)) {
                    mContacts.get(i).setName(tempContactName);
                    SharedPreferenceUtils.updatedContactsNamesInPrefs(getActivity(), tempContactName, i);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the refresh until onCreateView has built the adapter; row 0 is refreshed first,
        // then rows 1 to 3, then the adapter gets the current permission state.
        if(mContactsAdapter!=null) {
            checkIfPermissionGrantedForSpeedDial();
            checkFavouritesNumbersPermissions();
            mContactsAdapter.updateContacts(PermissionUtils.checkReadContactsPermission(getActivity()));
        }
    }

    @OnClick(R.id.activity_phone_scren_voice_dial_btn)
    protected void onVoiceDialBtnClick() {
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new PhoneVoiceDial());
    }

    @OnClick(R.id.activity_phone_scren_redial_btn)
    protected void onRedialBtnClick() {
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new PhoneRedial());
    }

    /**
     * Refreshes row 0 with the contact name for the hot-dial number, falling back to the Unknown
     * label; it does nothing without read-contacts permission.
     */
    private void checkIfPermissionGrantedForSpeedDial() {
        if (PermissionUtils.checkReadContactsPermission(getActivity())) {
            if (mBluetoothHeadset.getHeadsetConfigsHelper() != null)
                if (!TextUtils.isEmpty(mBluetoothHeadset.getHeadsetConfigsHelper().getHotDialConfig().getPhoneNumber())) {
                    String number = mBluetoothHeadset.getHeadsetConfigsHelper().getHotDialConfig().getPhoneNumber();
                    String tempContactName = ContactsUtils.getContactName(number, getActivity());
                    if (!TextUtils.isEmpty(tempContactName)) {
                        mContactsAdapter.changeContactInList(new Contact(tempContactName, number), 0);
                    } else {
                        mContactsAdapter.changeContactInList(new Contact(getString(R.string.phonePhoneNumberUnknown),
                                number), 0);
                    }
                }
        }
    }


    /**
     * Shows the headset's hot-dial number in row 0, and does nothing when the config is missing or
     * the number is empty. Without read-contacts permission the row shows Unknown and permission
     * is requested; if it is granted, this method runs again and resolves the name. It is also
     * called from onSetHotDialNumber and onSettingsGetted.
     */
    private void setHotDialNumber() {
        if(mBluetoothHeadset.getHeadsetConfigsHelper() != null && mBluetoothHeadset.getHeadsetConfigsHelper().getHotDialConfig()!=null)
            if(!TextUtils.isEmpty(mBluetoothHeadset.getHeadsetConfigsHelper().getHotDialConfig().getPhoneNumber())) {
            String number = mBluetoothHeadset.getHeadsetConfigsHelper().getHotDialConfig().getPhoneNumber();
            if (PermissionUtils.checkReadContactsPermission(getActivity())) {
                String tempContactName = ContactsUtils.getContactName(number, getContext());
                // An empty lookup result, meaning the number is not in the contacts, becomes the
                // Unknown label.
                tempContactName = tempContactName.isEmpty()?getString(R.string.phonePhoneNumberUnknown):tempContactName;
                mContactsAdapter.changeContactInList(new Contact(tempContactName , number), 0);
            }
            else mContactsAdapter.changeContactInList(new Contact(getString(R.string.phonePhoneNumberUnknown), number), 0);
            if(!PermissionUtils.checkReadContactsPermission(getActivity())) {
                PermissionUtils.askReadContactsPermission(getActivity(), new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        setHotDialNumber();
                    }

                    @Override
                    public void onDenied(String permission) {
                    }
                });
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Both items act on mSelectedContactPosition from the preceding three-dots click. Change
        // opens the picker with the row's current number and stores whether the speed-dial slot
        // (position 0) or a quick-access slot is being set. Reset picks the dialog by row.
        switch(item.getItemId()){
            case R.id.change_number:
                checkWhichNumberChange(true);
                if(mSelectedContactPosition == 0)
                    SharedPreferenceUtils.putContactSetType(getContext(), true);
                else
                    SharedPreferenceUtils.putContactSetType(getContext(), false);
                break;
            case R.id.reset:
                if(mSelectedContactPosition == 0)
                    showResetPhoneNumberSpeedDialDialog();
                else showResetPhoneNumberQuickAccessDialog();
                break;
        }
        return false;
    }

    // Request code 1001 is the speed dial slot, 1002-1004 are the quick access slots
    private void checkWhichNumberChange(boolean isSelected) {
        // Positions outside 0 to 3 start no activity.
        switch (mSelectedContactPosition) {
            case 0:
                startGetingNumberActivity(AppConstants.SET_SPEED_DIAL_REQUEST_CODE, isSelected);
                break;
            case 1:
                startGetingNumberActivity(AppConstants.SET_QUICK_ACCESS_REQUEST_CODE_1, isSelected);
                break;
            case 2:
                startGetingNumberActivity(AppConstants.SET_QUICK_ACCESS_REQUEST_CODE_2, isSelected);
                break;
            case 3:
                startGetingNumberActivity(AppConstants.SET_QUICK_ACCESS_REQUEST_CODE_3, isSelected);
                break;
        }
    }

    private void showResetPhoneNumberSpeedDialDialog(){

        new MaterialDialog.Builder(getActivity())
                .title(R.string.phoneAlertsSpeedDialResetTitle)
                .content(R.string.phoneAlertsSpeedDialResetDescription)
                .negativeText(R.string.commonActionsCancel)
                .positiveText(R.string.commonActionsReset)
                .positiveColor(ContextCompat.getColor(getActivity(), R.color.green))
                .negativeColor(ContextCompat.getColor(getActivity(), R.color.green))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // Reset clears the hot-dial number to an empty string, sends the updated config to
                // the headset in a SetSettings packet, and puts the free placeholder back in row
                // 0.
                mBluetoothHeadset.getHeadsetConfigsHelper().getHotDialConfig().setConfig("");
                PacketHandler.sendPacketToHeadset(mBluetoothHelper.getBluetoothHeadset(),
                        new SetSettings(mBluetoothHeadset.getHeadsetConfigsHelper().getHotDialConfig()));
                mContactsAdapter.changeContactInList(new Contact(getString(R.string.phonePhoneNumberFree),
                        getString(R.string.phonePhoneNumberSpeedDialDescription)), 0);
            }
        }).build().show();
    }

    private void showResetPhoneNumberQuickAccessDialog() {
        new MaterialDialog.Builder(getActivity())
                .title(R.string.phoneAlertsQuickAccessResetTitle)
                .content(R.string.phoneAlertsQuickAccessResetDescription)
                .negativeText(R.string.commonActionsCancel)
                .positiveText(R.string.commonActionsReset)
                .positiveColor(ContextCompat.getColor(getActivity(), R.color.green))
                .negativeColor(ContextCompat.getColor(getActivity(), R.color.green))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // Which slot is cleared depends on mSelectedContactPosition at confirm time.
                checkWhichNumberReset();
            }
        }).build().show();
    }

    private void checkWhichNumberReset() {
        // Each case writes the free placeholder into the slot, then reads it back from preferences
        // so the row shows exactly what is stored. Position 0 is not handled here, because the
        // speed-dial slot has its own reset dialog.
        switch (mSelectedContactPosition) {
            case 1:
                SharedPreferenceUtils.putContactsInPrefs(getActivity(),
                        getString(R.string.phonePhoneNumberFree),
                        getString(R.string.phonePhoneNumberQuickNumberDescription), 1);
                mContactsAdapter.changeContactInList(SharedPreferenceUtils.getSharedPreferencesContact(getActivity(), 1), 1);
                break;
            case 2:
                SharedPreferenceUtils.putContactsInPrefs(getActivity(),
                        getString(R.string.phonePhoneNumberFree),
                        getString(R.string.phonePhoneNumberQuickNumberDescription), 2);
                mContactsAdapter.changeContactInList(SharedPreferenceUtils.getSharedPreferencesContact(getActivity(), 2), 2);
                break;
            case 3:
                SharedPreferenceUtils.putContactsInPrefs(getActivity(),
                        getString(R.string.phonePhoneNumberFree),
                        getString(R.string.phonePhoneNumberQuickNumberDescription), 3);
                mContactsAdapter.changeContactInList(SharedPreferenceUtils.getSharedPreferencesContact(getActivity(), 3), 3);
                break;
        }
    }

    /**
     * Started through the hosting activity's startActivityForResult, so the result goes to that
     * activity's onActivityResult rather than to this fragment.
     */
    private void startGetingNumberActivity(int requestCodeForActivity, boolean isSelected) {
        Intent goToAddNumberActivity;
        goToAddNumberActivity = new Intent(getActivity(), SpeedDialActivity.class);
        // isSelected is true only on the menu path, where mSelectedContact has already been set.
        if(isSelected)
            goToAddNumberActivity.putExtra(CONTACT_TO_CHANGE_EXTRA, mSelectedContact.getNumber());
        // The mode flag is true only for the speed-dial request code; every quick-access code
        // gives false.
        if(requestCodeForActivity == AppConstants.SET_SPEED_DIAL_REQUEST_CODE)
            goToAddNumberActivity.putExtra(NUMBER_TYPE_EXTRA, true);
        else
            goToAddNumberActivity.putExtra(NUMBER_TYPE_EXTRA, false);
        getActivity().startActivityForResult(goToAddNumberActivity, requestCodeForActivity);
    }

    @Override
    public void onPhoneNumberThreeDotsClickListener(int position) {
        // Stores the row and its contact for the popup-menu actions that follow.
        mSelectedContactPosition = position;
        mSelectedContact = mContacts.get(position);
    }

    @Override
    public void onSetPhoneNumberClickListener(int position) {
        // Stores the row and the slot type, then opens the picker without a current number
        // (isSelected false).
        mSelectedContactPosition = position;
        if(mSelectedContactPosition == 0)
            SharedPreferenceUtils.putContactSetType(getContext(), true);
        else
            SharedPreferenceUtils.putContactSetType(getContext(), false);
        checkWhichNumberChange(false);
    }

    @Override
    public void onCallClickListener(final int contactPosition) {
        // Row 0 is dialled by the headset through a speed-dial packet, while rows 1 to 3 are
        // called from the phone. contactPosition is final so the permission callback can use it.
        if(contactPosition == 0)
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new PhoneSpeedDial());
        else {
            if(!PermissionUtils.checkCallPhonePermission(getActivity())){
                PermissionUtils.askCallPhonePermission(getActivity(), new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        callToNumber(mContacts.get(contactPosition).getNumber());

                    }

                    @Override
                    public void onDenied(String permission) {
                        // On denial no call is placed.
                        PermissionUtils.checkCallPhonePermission(getActivity());
                    }
                });
            }
            else callToNumber(mContacts.get(contactPosition).getNumber());
        }
    }

    @SuppressLint("MissingPermission")
    private void callToNumber(String number){
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + number));
        startActivity(callIntent);
    }

    @Override
    public void onSetHotDialNumber() {
        // Re-reads the hot-dial config into row 0 when another component reports a new number.
        setHotDialNumber();
    }

    @Override
    public void onChangeQuickAccessNumber(Contact changedContact, int changedNumber) {
        // changedNumber is the list index (0 to 3) of the row to replace.
        mContactsAdapter.changeContactInList(changedContact, changedNumber);
    }

    @Override
    public void onSettingsGetted() {
        // Refills row 0 once headset settings arrive, because the config may not have existed when
        // onCreateView ran.
        setHotDialNumber();
    }
}
