/*
 * Hosts two fragments in one container, a phone fragment and a speed dial fragment, and toggles
 * between them with the switch button. The search icon is shown only when switching to speed dial.
 * Both fragments are created once in onCreate and reused. Each also acts as a listener through
 * which the activity pushes settings updates, chosen numbers and search queries. Picker results
 * come back through onActivityResult: a hot dial result is written into the headset's settings and
 * sent to the headset, while the three quick-access results save a named contact to shared
 * preferences in slot 1, 2 or 3.
 */
package com.weldetro.smartset.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper;
import com.weldetro.bluetooth.packet.messeges.settings.SetSettings;
import com.weldetro.smartset.R;
import com.weldetro.smartset.listener.OnPhoneFragmentChangeListenner;
import com.weldetro.smartset.listener.OnSpeedDialActivityResponse;
import com.weldetro.smartset.listener.OnSpeedDialInteractListener;
import com.weldetro.smartset.models.Contact;
import com.weldetro.smartset.ui.fragments.PhoneFragment;
import com.weldetro.smartset.ui.fragments.SpeedDialFragment;
import com.weldetro.smartset.utils.AppConstants;
import com.weldetro.smartset.utils.ContactsHelper;
import com.weldetro.smartset.utils.ContactsUtils;
import com.weldetro.smartset.utils.MiuiUtils;
import com.weldetro.smartset.utils.PermissionUtils;
import com.weldetro.smartset.utils.SharedPreferenceUtils;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

public class PhoneActivity extends BaseActivity implements OnSpeedDialActivityResponse {

    @BindView(R.id.search_icon)
    ImageView mSearchIcon;

    @BindView(R.id.switch_btn)
    ImageView mSwitchBtn;

    @BindView(R.id.search_field)
    MaterialSearchView contactsSearchView;

    private FragmentManager mFragmentManager;

    /**
     * True while the phone fragment is the one last loaded into the container; the switch button
     * reads it to decide which fragment to load next.
     */
    private boolean isPhoneFragmentShowing;

    private PhoneFragment mPhoneFragment;

    private SpeedDialFragment mSpeedDialFragment;

    /**
     * The same object as mPhoneFragment, used through its listener interface.
     */
    private OnPhoneFragmentChangeListenner mOnPhoneFragmentChangeListenner;

    /**
     * The same object as mSpeedDialFragment, used through its listener interface.
     */
    private OnSpeedDialInteractListener mOnSpeedDialInteractListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone);
        MiuiUtils.setMiuiStatusBarDarkMode(this, true);
        ButterKnife.bind(this);
        mFragmentManager = getSupportFragmentManager();
        mPhoneFragment = new PhoneFragment();
        mSpeedDialFragment = new SpeedDialFragment();
        Bundle args = new Bundle();
        args.putBoolean(AppConstants.CALL_CONTACT_EXTRA, true);
        // The arguments are set before the fragment is ever added, which is the only point at
        // which a fragment accepts them.
        mSpeedDialFragment.setArguments(args);
        mOnPhoneFragmentChangeListenner = mPhoneFragment;
        mOnSpeedDialInteractListener = mSpeedDialFragment;
        loadFragment(mPhoneFragment);
        // The flag is set to match the fragment that was just loaded, so the first switch click
        // goes to speed dial.
        isPhoneFragmentShowing = true;
        initSearchView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the contacts list held by the ContactsHelper singleton, so contacts loaded for
        // this screen do not outlive it. The size check only skips clearing a list that is already
        // empty.
        if (ContactsHelper.getInstance().getContactsList().size() != 0) {
            ContactsHelper.getInstance().getContactsList().clear();
        }
    }

    protected void loadFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction;
        fragmentTransaction = mFragmentManager.beginTransaction();
        // Replace removes whichever fragment is currently in the container, so only one of the two
        // fragments is attached at a time.
        fragmentTransaction.replace(R.id.fragment, fragment);
        // Allowing state loss lets the commit go through even after the activity state has been
        // saved, at the cost of losing the change if the activity is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @OnClick(R.id.activity_phone_screen_close_activity_btn)
    protected void onCloseBtnClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        finish();
        // The fade animation is applied to this activity closing.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @OnClick(R.id.switch_btn)
    protected void onContactsListBtnClick() {
        // The image, the search icon and the flag are all changed together with the fragment, so
        // the button always offers the other fragment.
        if (isPhoneFragmentShowing) {
            loadFragment(mSpeedDialFragment);
            isPhoneFragmentShowing = false;
            mSwitchBtn.setImageResource(R.drawable.ic_favorite);
            mSearchIcon.setVisibility(View.VISIBLE);
        } else {
            loadFragment(mPhoneFragment);
            isPhoneFragmentShowing = true;
            mSwitchBtn.setImageResource(R.drawable.ic_contacts_search);
            contactsSearchView.closeSearch();
            // The icon is hidden after closeSearch. The close callback set in initSearchView makes
            // the icon visible, so the reverse order could leave it shown over the phone fragment.
            mSearchIcon.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.search_icon)
    protected void onSearchIconClick() {
        if (contactsSearchView.isSearchOpen()) {
            contactsSearchView.closeSearch();
        } else {
            contactsSearchView.showSearch();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == AppConstants.SET_SPEED_DIAL_REQUEST_CODE){
            if(resultCode == Activity.RESULT_OK){
                String phoneNumber = data.getStringExtra(AppConstants.SPEED_DIAL_NUMBER_EXTRA);
                // If no headset settings have been received yet, the chosen number is dropped and
                // nothing is sent.
                if (mBluetoothHeadset.getHeadsetConfigsHelper() == null) {
                    return;
                }
                // The number is first written into the cached hot dial config, then that config is
                // sent in a SetSettings packet, and only then is the phone fragment told to
                // refresh.
                mBluetoothHeadset.getHeadsetConfigsHelper().getHotDialConfig().setConfig(phoneNumber);
                PacketHandler.sendPacketToHeadset(mBluetoothHelper.getBluetoothHeadset(), new SetSettings(mBluetoothHeadset.getHeadsetConfigsHelper().getHotDialConfig()));
                mOnPhoneFragmentChangeListenner.onSetHotDialNumber();
            }
        }else if(requestCode == AppConstants.SET_QUICK_ACCESS_REQUEST_CODE_1){
            if(resultCode == Activity.RESULT_OK){
                String phoneNumber = data.getStringExtra(AppConstants.SPEED_DIAL_NUMBER_EXTRA);
                String contactName = ContactsUtils.getContactName(phoneNumber, PhoneActivity.this);
                // A null or empty lookup result falls back to the unknown-number label, so the
                // stored contact always has a display name.
                if (TextUtils.isEmpty(contactName)) {
                    contactName = getString(R.string.phonePhoneNumberUnknown);
                }
                // The slot number matches the request code. The two branches below repeat these
                // steps for codes 2 and 3, with slots 2 and 3.
                SharedPreferenceUtils.putContactsInPrefs(PhoneActivity.this, contactName, phoneNumber, 1);
                mOnPhoneFragmentChangeListenner.onChangeQuickAccessNumber(new Contact(contactName, phoneNumber), 1);
            }
        }else if(requestCode == AppConstants.SET_QUICK_ACCESS_REQUEST_CODE_2){
            if(resultCode == Activity.RESULT_OK){
                String phoneNumber = data.getStringExtra(AppConstants.SPEED_DIAL_NUMBER_EXTRA);
                String contactName = ContactsUtils.getContactName(phoneNumber, PhoneActivity.this);
                if (TextUtils.isEmpty(contactName)) {
                    contactName = getString(R.string.phonePhoneNumberUnknown);
                }
                SharedPreferenceUtils.putContactsInPrefs(PhoneActivity.this, contactName, phoneNumber, 2);
                mOnPhoneFragmentChangeListenner.onChangeQuickAccessNumber(new Contact(contactName, phoneNumber), 2);
            }
        }else if(requestCode == AppConstants.SET_QUICK_ACCESS_REQUEST_CODE_3){
            if(resultCode == Activity.RESULT_OK){
                String phoneNumber = data.getStringExtra(AppConstants.SPEED_DIAL_NUMBER_EXTRA);
                String contactName = ContactsUtils.getContactName(phoneNumber, PhoneActivity.this);
                if (TextUtils.isEmpty(contactName)) {
                    contactName = getString(R.string.phonePhoneNumberUnknown);
                }
                SharedPreferenceUtils.putContactsInPrefs(PhoneActivity.this, contactName, phoneNumber, 3);
                mOnPhoneFragmentChangeListenner.onChangeQuickAccessNumber(new Contact(contactName, phoneNumber), 3);
            }
        }
    }

    @Override
    public void onHotDialReceiveContact(Contact contact) {

    }

    /**
     * Turns voice search off and keeps the search icon and the open field from showing together:
     * opening the field hides the icon and closing it shows the icon again.
     */
    private void initSearchView() {
        contactsSearchView.setHint(getString(R.string.speedDialActionsSearch));
        contactsSearchView.setVoiceSearch(false);
        contactsSearchView.setEllipsize(true);
        contactsSearchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
                mSearchIcon.setVisibility(View.GONE);
            }

            @Override
            public void onSearchViewClosed() {
                mSearchIcon.setVisibility(View.VISIBLE);
            }
        });
        contactsSearchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the view itself.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Queries are forwarded only when contacts may be read; without that permission,
                // typing changes nothing. Empty text restores the primary list rather than
                // searching, so clearing "an" back to "" reloads the full list.
                if (PermissionUtils.checkReadContactsPermission(PhoneActivity.this)) {
                    if (newText.isEmpty()) {
                        setPrimaryContactsList();
                    } else {
                        setNewContactsListFromSearchQuery(newText);
                    }
                }
                return false;
            }
        });
    }

    private void setPrimaryContactsList() {
        mOnSpeedDialInteractListener.onSetPrimaryContactsList();
    }

    private void setNewContactsListFromSearchQuery(String query) {
        mOnSpeedDialInteractListener.onSetNewContactsListFromSearchQuery(query);
    }
    @Override
    public void onSuccessSettings(HeadsetConfigsHelper settings) {
        super.onSuccessSettings(settings);

        // Settings reach the phone fragment only while it is attached and visible. While speed
        // dial is showing, the phone fragment has been replaced, so this check skips it.
        if(mPhoneFragment != null && mPhoneFragment.isAdded() && mPhoneFragment.isVisible()){
            mOnPhoneFragmentChangeListenner.onSettingsGetted();
        }
    }
}
