/*
 * Lets the user pick a contact for a speed dial or quick number slot and hands the chosen number
 * back to the calling activity as its result. onCreate reads the intent extras, titles the screen
 * by mode and installs a SpeedDialFragment that receives the same extras as arguments. Search text
 * changes go to that fragment through the OnSpeedDialInteractListener interface. When
 * onHotDialReceiveContact delivers a contact, the set button becomes active, and pressing it
 * returns the contact's number with RESULT_OK. Cancel and back finish with no result set, which
 * the caller sees as RESULT_CANCELED.
 */
package com.weldetro.smartset.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetro.smartset.R;
import com.weldetro.smartset.listener.OnSpeedDialActivityResponse;
import com.weldetro.smartset.listener.OnSpeedDialInteractListener;
import com.weldetro.smartset.models.Contact;
import com.weldetro.smartset.ui.fragments.SpeedDialFragment;
import com.weldetro.smartset.utils.AppConstants;
import com.weldetro.smartset.utils.PermissionUtils;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

public class SpeedDialActivity extends BaseActivity implements OnSpeedDialActivityResponse {

    @BindView(R.id.search_field)
    MaterialSearchView contactsSearchView;

    @BindView(R.id.set_btn)
    TextView setDialBtn;

    @BindView(R.id.speed_dial_title)
    TextView speedDialTitle;

    @BindView(R.id.search_icon)
    ImageView mSearchIcon;

    private FragmentManager mFragmentManager;

    private SpeedDialFragment mSpeedDialFragment;

    private OnSpeedDialInteractListener mOnSpeedDialInteractListener;

    /**
     * Null until onHotDialReceiveContact runs; while it is null, setHotDialNumber does nothing.
     */
    private Contact mHotDialReceivedContact;

    private boolean isSpeedDialMode;    // If true - Speed Dial mode, else - Hot Dial mode
    /**
     * May be null if the extra is absent; it is only forwarded to the fragment, unchanged.
     */
    private String mSelectedNumber;
    /**
     * Defaults to false when the extra is absent; this activity only forwards it to the fragment.
     */
    private boolean isCallingScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_dial);
        ButterKnife.bind(this);

        // The set button starts disabled and greyed, and stays that way until
        // onHotDialReceiveContact supplies a contact.
        setDialBtn.setEnabled(false);
        setDialBtn.setClickable(false);
        setDialBtn.setTextColor(ContextCompat.getColor(this, R.color.warmGrey));

        mFragmentManager = getSupportFragmentManager();
        mSpeedDialFragment = new SpeedDialFragment();
        // The fragment doubles as the listener, so search queries reach exactly the instance that
        // loadFragment installs.
        mOnSpeedDialInteractListener = mSpeedDialFragment;

        // These fields must be filled before loadFragment, because it copies them into the
        // fragment's arguments.
        isCallingScreen = getIntent().getBooleanExtra(AppConstants.CALL_CONTACT_EXTRA, false);
        isSpeedDialMode = getIntent().getBooleanExtra(AppConstants.SPEED_DIAL_MODE, false);
        mSelectedNumber = getIntent().getStringExtra(AppConstants.CONTACT_TO_CHANGE_EXTRA);
        if (isSpeedDialMode) {
            speedDialTitle.setText(R.string.contactListNavigationBarSetSpeedDial);
        } else {
            speedDialTitle.setText(R.string.contactListNavigationBarSetQuickNumber);
        }
        loadFragment(mSpeedDialFragment);

        initSearchView();
    }


    /**
     * Replaces whatever arguments the fragment already had with a bundle built from the three mode
     * fields, then swaps it into the R.id.fragment container. commitAllowingStateLoss commits even
     * after the activity state was saved instead of throwing, at the cost that the change may not
     * survive a restore.
     */
    protected void loadFragment(Fragment fragment) {

        Bundle speedDialFragmentBundle = new Bundle();
        speedDialFragmentBundle.putBoolean(AppConstants.CALL_CONTACT_EXTRA, isCallingScreen);
        speedDialFragmentBundle.putBoolean(AppConstants.SPEED_DIAL_MODE, isSpeedDialMode);
        speedDialFragmentBundle.putString(AppConstants.CONTACT_TO_CHANGE_EXTRA, mSelectedNumber);
        fragment.setArguments(speedDialFragmentBundle);

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.replace(R.id.fragment, fragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Back is treated exactly like the cancel button, so it also finishes without a result.
        cancelButtonPressed();
    }

    @OnClick(R.id.cancel_btn)
    protected void cancelButtonPressed() {
        finish();
    }

    @OnClick(R.id.search_icon)
    protected void onSearchIconClick() {
        if (contactsSearchView.isSearchOpen()) {
            contactsSearchView.closeSearch();
        } else {
            contactsSearchView.showSearch();
        }
    }

    @OnClick(R.id.set_btn)
    protected void setHotDialNumber() {
        // Pressing set before any contact has arrived is ignored, which also covers the case where
        // the disabled state is bypassed.
        if (mHotDialReceivedContact != null) {
            returnToResultActivity(mHotDialReceivedContact.getNumber());
        }
    }

    /**
     * Puts the number under SPEED_DIAL_NUMBER_EXTRA with RESULT_OK and closes the screen; both
     * exit paths that return a number go through here.
     */
    private void returnToResultActivity(String speedDialNumber) {
        Intent speedDial = new Intent();
        speedDial.putExtra(AppConstants.SPEED_DIAL_NUMBER_EXTRA, speedDialNumber);
        setResult(RESULT_OK, speedDial);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK for request code 1001 is passed on: its SPEED_DIAL_NUMBER_EXTRA becomes
        // this activity's result unchanged. Any other result is ignored and the screen stays open.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            returnToResultActivity(data.getStringExtra(AppConstants.SPEED_DIAL_NUMBER_EXTRA));
        }
    }

    private void initSearchView() {
        contactsSearchView.setHint(getString(R.string.speedDialActionsSearch));
        contactsSearchView.setVoiceSearch(false);
        contactsSearchView.setEllipsize(true);
        // The search icon is hidden while the search bar is open and shown again when it closes,
        // so the two never appear together.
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

                // Submitting only hides the keyboard, because filtering already happens on every
                // text change; returning true marks the submit as handled.
                hideKeyboard();//to hide the virtual keyboard

                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Without contacts permission, typing has no effect. Clearing the text restores
                // the full list, and any other text filters it. Returning false leaves the search
                // view's default handling in place.
                if (PermissionUtils.checkReadContactsPermission(SpeedDialActivity.this)) {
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

    private void setNewContactsListFromSearchQuery(final String searchQuery) {

        mOnSpeedDialInteractListener.onSetNewContactsListFromSearchQuery(searchQuery);
    }

    private void setPrimaryContactsList() {

        mOnSpeedDialInteractListener.onSetPrimaryContactsList();
    }

    /**
     * Each call replaces the earlier contact, so the last one received is what set returns. The
     * button is enabled and recoloured with the application context.
     */
    @Override
    public void onHotDialReceiveContact(Contact contact) {

        mHotDialReceivedContact = contact;
        setDialBtn.setEnabled(true);
        setDialBtn.setClickable(true);
        setDialBtn.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.batteryColorFull));
    }
}
