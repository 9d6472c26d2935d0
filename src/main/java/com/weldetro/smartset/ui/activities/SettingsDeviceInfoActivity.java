/*
 * Lets the user rename the connected headset and reset it to factory settings. onCreate binds
 * views, then sets up the toolbar, the name field and the reset dialog, in that order. The name
 * field shows the current name from mBluetoothHeadset, filters input and updates a length counter.
 * The toolbar's Save title is enabled only when the text is not empty and differs from the
 * headset's name. Save, or Done on the keyboard, sends a SetDeviceName packet with the text; the
 * reset button opens a confirmation dialog whose positive action sends ResetToFactory.
 */
package com.weldetro.smartset.ui.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.settings.ResetToFactory;
import com.weldetro.bluetooth.packet.messeges.settings.SetDeviceName;
import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.MaterialToolbarView;

/**
 * This activity responsible for device name and resetting factory settings process
 */

public class SettingsDeviceInfoActivity extends BaseActivity {

    /**
     * Cap applied by the LengthFilter on the name field, counted after the character filter has
     * run.
     */
    private static final int MAX_NAME_LENGHT = 14;
    @BindView(R.id.device_name)
    TextInputEditText mDeviceNameEditText;

    @BindView(R.id.device_name_count)
    TextView mDeviceNameCount;

    @BindView(R.id.toolbar)
    MaterialToolbarView mToolbarView;

    @BindView(R.id.title_headset_name)
    TextView mTitleHeadsetName;

    @BindView(R.id.edittext_divider)
    View mEditTextDivider;
    /**
     * Built once in onCreate and reused each time the reset button is tapped.
     */
    private MaterialDialog mResetInfoDialog;

    /**
     * Keeps only Latin letters, digits and spaces in the entered device name
     */
    InputFilter filter = new InputFilter() {

        // Returning null accepts the inserted text unchanged; any other return value replaces
        // source[start, end). Example: pasting "Héllo 1!" (8 chars) keeps H, l, l, o, space and 1.
        // The é is outside Basic Latin and ! is neither letter, digit nor space, so 6 != 8 and
        // "Hllo 1" is returned.
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder cleanName = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (Character.isLetterOrDigit(c) || Character.isSpaceChar(c)) {
                    if (isLatinChar(source.charAt(i))) {
                        cleanName.append(c);
                    }
                }
            }
            // Null when nothing was removed, so the framework keeps the original text and its
            // spans.
            return cleanName.length() == end - start ? null : cleanName.toString();
        }
    };

    /**
     * BASIC_LATIN covers U+0000 to U+007F only, so accented Latin letters are rejected as well.
     */
    private static boolean isLatinChar(char c) {
        return Character.UnicodeBlock.of(c) == Character.UnicodeBlock.BASIC_LATIN;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_device_info);
        // Binding must come before the init calls, since all of them use the bound fields.
        ButterKnife.bind(this);
        initMaterialToolbarView();
        initNameForEditTexts();
        initResetInfoDialog();
    }

    private void initNameForEditTexts() {
        if (mBluetoothHeadset.getConnectedDevice() != null) {
            // The name is set before the watcher and filters are attached. It therefore appears
            // unfiltered and untruncated, and the watcher is not triggered by it.
            mDeviceNameEditText.setText(mBluetoothHeadset.getDeviceName());
        }
        mDeviceNameEditText.addTextChangedListener(new OnDeviceNameTextChanged());
        // Filters run in array order, so the 14-character cap counts only characters that survived
        // the Latin filter.
        mDeviceNameEditText.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(MAX_NAME_LENGHT)});
        mDeviceNameEditText.setSelection(mDeviceNameEditText.getText().length());
        // Initial counter value; onTextChanged keeps it in step afterwards.
        mDeviceNameCount.setText(String.format(getString(R.string.device_name_count), mDeviceNameEditText.getText().length()));

        mDeviceNameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mTitleHeadsetName.setTextColor(ContextCompat.getColor(SettingsDeviceInfoActivity.this, R.color.colorAccent));
                    mEditTextDivider.setBackgroundColor(ContextCompat.getColor(SettingsDeviceInfoActivity.this, R.color.colorAccent));
                    // On focus the Save title is shown but disabled until an edit makes the text
                    // differ from the headset's name.
                    mToolbarView.setRightTitleVisible();
                    mToolbarView.setRightTitleEnable(false);
                    mDeviceNameCount.setVisibility(View.VISIBLE);
                } else {
                    mTitleHeadsetName.setTextColor(ContextCompat.getColor(SettingsDeviceInfoActivity.this, R.color.warmGrey));
                    mEditTextDivider.setBackgroundColor(ContextCompat.getColor(SettingsDeviceInfoActivity.this, R.color.warmGrey));
                    // On losing focus Save is hidden, but its enabled state is left as it was.
                    mToolbarView.setRightTitleInvisible();
                    mDeviceNameCount.setVisibility(View.GONE);
                }
            }
        });

        mDeviceNameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done saves what Save would: a name that is not empty and not the current one.
                // Returning true consumes the action, so the default IME handling is skipped.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    Editable name = mDeviceNameEditText.getText();
                    if (name.length() > 0 && !mBluetoothHeadset.getDeviceName().contentEquals(name)) {
                        onSaveButtonClicked();
                    }
                    return true;
                }
                return false;
            }
        });

    }

    private void initMaterialToolbarView() {
        mToolbarView.setLeftIconImageRes(R.drawable.ic_arrow_back_black_24px);
        mToolbarView.setRightTitleText(R.string.commonActionsSave);
        mToolbarView.setRightTitleTextColor(R.color.turquoiseBlue);
        // Save starts disabled and hidden; focusing the name field makes it visible.
        mToolbarView.setRightTitleEnable(false);
        mToolbarView.setRightTitleInvisible();
        // Without a configs helper the toolbar title is left unset.
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null) {
            mToolbarView.setToolbarTitleText(mBluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig().getDeviceType().getDeviceName());
        }

        mToolbarView.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mToolbarView.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveButtonClicked();
            }
        });
    }

    private void onSaveButtonClicked() {
        // Sends the text as typed, already limited by the filters. Clearing focus then runs the
        // focus listener, which hides Save and the counter.
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new SetDeviceName(mDeviceNameEditText.getText().toString()));
        mDeviceNameEditText.clearFocus();
        hideKeyboard();
    }

    @Override
    public void onBackPressed() {
        // Back, from the system or the toolbar icon, finishes this screen with the left-to-right
        // transition.
        overridePendingTransition(R.anim.enter_from_left, R.anim.enter_to_right);
        finish();
    }

    @OnClick(R.id.reset_to_factory)
    protected void onResetToFactoryClick() {
        mResetInfoDialog.show();
    }

    private void initResetInfoDialog() {
        mResetInfoDialog = new MaterialDialog.Builder(this)
                .title(R.string.generalSettingsResetResetConfirmationTitle)
                .content(R.string.generalSettingsResetResetConfirmationDescription)
                .positiveText(R.string.commonActionsReset)
                .positiveColor(ContextCompat.getColor(this, R.color.turquoiseBlue))
                .negativeText(R.string.commonActionsCancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Cancel only closes the dialog; no packet is sent.
                        dialog.dismiss();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Only this positive action sends a packet to the headset.
                        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ResetToFactory());
                    }
                })
                .build();
    }

    /**
     * Keeps the counter and the Save title's enabled state in step with each edit.
     */
    private class OnDeviceNameTextChanged implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mDeviceNameCount.setText(String.format(getString(R.string.device_name_count), mDeviceNameEditText.getText().length()));
            // Example: with headset name "Helmet", typing "Helmet2" enables Save, and deleting
            // back to "Helmet" or to empty disables it.
            if (s.length() > 0) {
                mToolbarView.setRightTitleEnable(!mBluetoothHeadset.getDeviceName().contentEquals(s));
            } else {
                mToolbarView.setRightTitleEnable(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
