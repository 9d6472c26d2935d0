/*
 * Lets the user enter a phone number of up to 18 characters on an on-screen dial pad and then
 * either dial it or hand it back to the caller. Two intent extras pick the mode. Calling mode
 * shows a call icon and, when the headset helper is available, places the call once CALL_PHONE is
 * granted; otherwise the number is returned as the activity result. A text watcher on the number
 * field enforces the length limit, reformats the text through StringUtils.validatePhoneNumber and
 * enables the action button from 3 characters on. Every dial-pad edit ends in setText so that it
 * passes through this watcher.
 */
package com.weldetro.smartset.ui.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anthonycr.grant.PermissionsResultAction;
import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.PasteEditTextListener;
import com.weldetro.smartset.utils.AppConstants;
import com.weldetro.smartset.utils.PermissionUtils;
import com.weldetro.smartset.utils.SoftKeyboardUtils;
import com.weldetro.smartset.utils.StringUtils;

/**
 * Keypad activity, used to enter a phone number. In calling mode the number is dialed,
 * otherwise it is returned as the activity result.
 */
public class KeypadActivity extends BaseActivity {
    @BindView(R.id.number_field_tv)
    PasteEditTextListener numberEditText;
    @BindView(R.id.set_speed_dial_text)
    TextView setSpeedDialText;
    @BindView(R.id.max_digits_error)
    TextView maxDigitsError;
    @BindView(R.id.set_speed_dial_btn)
    LinearLayout setSpeedDialButton;
    @BindView(R.id.dial_pad_command_delete_last_char)
    LinearLayout deleteLastCharLayout;
    @BindView(R.id.set_speed_dial_image)
    ImageView setSpeedDialImage;
    @BindView(R.id.clear_icon)
    ImageView clearIcon;
    /**
     * Re-entrancy guard, set while the watcher writes the reformatted number back, so the nested
     * onTextChanged that setText triggers does not reformat again and loop.
     */
    private boolean validatePhoneNumber;
    /**
     * True while the 18-digit error is shown; removeLastNumberCharacter reads it to decide whether
     * to hide the error.
     */
    private boolean isMoreThan18Digits = false;
    private boolean isCallingMode = false;
    private boolean isSpeedDialMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keypad);
        ButterKnife.bind(this);
        // Both modes default to false when the extra is missing; calling mode is checked first and
        // wins if both are set.
        isCallingMode = getIntent().getBooleanExtra(AppConstants.CALLING_MODE, false);
        isSpeedDialMode = getIntent().getBooleanExtra(AppConstants.SPEED_DIAL_MODE, false);

        if (isCallingMode) {
            setSpeedDialText.setVisibility(View.GONE);
            setSpeedDialImage.setImageResource(R.drawable.ic_call);
        } else {
            if (isSpeedDialMode) {
                setSpeedDialText.setText(R.string.keypadActionsSetSpeedDial);
                setSpeedDialImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_speed));
            } else {
                setSpeedDialText.setText(R.string.keypadActionsSetQuickNumber);
                setSpeedDialImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_star_black_36px));
            }

            setSpeedDialText.setVisibility(View.VISIBLE);
        }

        // The button starts inactive, and the watcher activates it once the text reaches 3
        // characters.
        setSpeedDialButtonUnactiveTextIsLessThan3Characters();

        // Validates the number and updates the button state on every change.
        numberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Truncating calls setText, which re-enters this method with 18 characters and
                // hides the error there. Showing the error only after that nested call keeps it
                // visible. Example: 19 characters become the first 18, the caret moves to the end,
                // and the error stays shown.
                if (s.length() > 18) {
                    //More than 18 digits
                    //Truncate and show the error
                    numberEditText.setText(s.toString().substring(0, 18));
                    numberEditText.setSelection(numberEditText.getText().length());
                    showMaximumDigitsAndMakeButtonUnactive();
                } else if (s.length() < 3) {
                    //Less than 3 digits
                    setSpeedDialButtonUnactiveTextIsLessThan3Characters();
                } else {
                    //In between
                    setSpeedDialButtonActiveAndHideErrorText();
                }
                // Writing the reformatted text back triggers this watcher again, and the flag
                // makes that nested pass skip this block.
                if (!validatePhoneNumber) {
                    validatePhoneNumber = true;
                    numberEditText.setText(StringUtils.validatePhoneNumber(s.toString()));
                    validatePhoneNumber = false;
                }

                // The clear icon is greyed out and disabled whenever the field is empty.
                if (s.length() != 0) {
                    clearIcon.setColorFilter(ContextCompat.getColor(KeypadActivity.this, R.color.darkGrayTitles));
                    clearIcon.setEnabled(true);
                } else {
                    clearIcon.setColorFilter(ContextCompat.getColor(KeypadActivity.this, R.color.warmGrey));
                    clearIcon.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Holding delete starts the timer, which removes one character per tick; lifting the
        // finger or a cancelled gesture stops it. Returning true consumes the whole gesture on
        // this layout.
        deleteLastCharLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //Long press delete
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    timer.start();
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    //finger is lifted from the button or the gesture is cancelled
                    timer.cancel();
                }
                return true;
            }
        });
    }

    /**
     * slowly delete all digits
     */
    CountDownTimer timer = new CountDownTimer(30000L, 150L) {
        public void onTick(long millisUntilFinished) {//During the process of each cycle
            removeLastNumberCharacter();
        }

        public void onFinish() {
        }
    };

    @Override
    public void onBackPressed() {
        // Routes the system back key through the same exit animation as the on-screen back button.
        onGoBackButtonPressed();
    }

    @OnClick(R.id.dial_pad_0_command)
    protected void onDialPadNumber0Pressed() {
        addNumberToNumberTextView(0);
    }

    @OnClick(R.id.dial_pad_1_command)
    protected void onDialPadNumber1Pressed() {
        addNumberToNumberTextView(1);
    }

    @OnClick(R.id.dial_pad_2_command)
    protected void onDialPadNumber2Pressed() {
        addNumberToNumberTextView(2);
    }

    @OnClick(R.id.dial_pad_3_command)
    protected void onDialPadNumber3Pressed() {
        addNumberToNumberTextView(3);
    }

    @OnClick(R.id.dial_pad_4_command)
    protected void onDialPadNumber4Pressed() {
        addNumberToNumberTextView(4);
    }

    @OnClick(R.id.dial_pad_5_command)
    protected void onDialPadNumber5Pressed() {
        addNumberToNumberTextView(5);
    }

    @OnClick(R.id.dial_pad_6_command)
    protected void onDialPadNumber6Pressed() {
        addNumberToNumberTextView(6);
    }

    @OnClick(R.id.dial_pad_7_command)
    protected void onDialPadNumber7Pressed() {
        addNumberToNumberTextView(7);
    }

    @OnClick(R.id.dial_pad_8_command)
    protected void onDialPadNumber8Pressed() {
        addNumberToNumberTextView(8);
    }

    @OnClick(R.id.dial_pad_9_command)
    protected void onDialPadNumber9Pressed() {
        addNumberToNumberTextView(9);
    }

    @OnClick(R.id.dial_pad_plus_sign_command)
    protected void onDialPadPlusSignPressed() {
        addPlusToNumberTextView();
    }

    @OnClick(R.id.dial_pad_command_delete_last_char)
    protected void onDialPadRemoveNumberPressed() {
        removeLastNumberCharacter();
    }

    @OnClick(R.id.go_back_button)
    protected void onGoBackButtonPressed() {
        finish();
        // Must follow finish() so that the slide-down animation replaces the default exit
        // transition.
        overridePendingTransition(R.anim.slide_no_change, R.anim.slide_out_down);
    }

    @OnClick(R.id.set_speed_dial_btn)
    protected void confirmSpeedDialNumberBtnPressed() {
        // The number is normalised with the same StringUtils call the watcher uses, before it is
        // dialed or returned.
        String phoneNumber = StringUtils.validatePhoneNumber(numberEditText.getText().toString());
        // Dials only in calling mode and only when the headset helper exists. In any other case,
        // including calling mode with no helper, the number is returned as the result.
        // getHotDialConfig runs right after checkPermissionToCall returns, even if the permission
        // prompt is still open.
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null && isCallingMode) {
            checkPermissionToCall(phoneNumber);
            mBluetoothHeadset.getHeadsetConfigsHelper().getHotDialConfig();
        } else {
            sendPhoneNumberAndFinishActivity(phoneNumber);
        }
    }

    @OnClick(R.id.number_field_tv)
    protected void onClickEditTextField(EditText editText) {
        // Tapping the field hides the soft keyboard, so input comes only from the dial pad.
        SoftKeyboardUtils.hideSoftKeyboard(this, editText);
    }

    /**
     * Append the digit pressed on the dial pad to the number field.
     *
     * @param numberToAdd the digit to append
     */
    private void addNumberToNumberTextView(int numberToAdd) {

        // The digit is always appended at the end, not at the caret, and the caret then moves one
        // place right of where it was. Example: "123" with the caret at 3 becomes "1234" with the
        // caret at 4.
        int position = numberEditText.getSelectionEnd();
        numberEditText.setText(numberEditText.getText() + String.valueOf(numberToAdd));

        if (position != numberEditText.getText().length()) {
            numberEditText.setSelection(position + 1);
        }
    }

    /**
     * Add plus sign to dialer number
     */
    private void addPlusToNumberTextView() {
        // A plus is accepted only as the first character, into an empty field.
        if (numberEditText.getText().toString().isEmpty()) {
            numberEditText.setText("+");
            numberEditText.setSelection(numberEditText.getText().toString().length());
        }
    }

    private void checkPermissionToCall(final String number) {
        // If the permission is already granted, the call is placed at once. Otherwise the call is
        // placed only from the grant callback, and on denial no call is made.
        if (!PermissionUtils.checkCallPhonePermission(this)) {
            PermissionUtils.askCallPhonePermission(this, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    callToNumber(number);
                }

                @Override
                public void onDenied(String permission) {
                    PermissionUtils.checkCallPhonePermission(KeypadActivity.this);
                }
            });
        } else {
            callToNumber(number);
        }
    }

    /**
     * The lint warning is suppressed because callers reach this only through
     * checkPermissionToCall. ACTION_CALL places the call directly rather than opening the dialer.
     */
    @SuppressLint("MissingPermission")
    private void callToNumber(String number) {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + number));
        startActivity(callIntent);
    }

    /**
     * <p>
     * Remove the last character from the dial pad; if the string is empty
     * then we set empty character to the string.
     * </p>
     */
    private void removeLastNumberCharacter() {

        // Deletes the character just before the caret, which is not necessarily the last one, and
        // does nothing when the caret is at position 0 of non-empty text.
        StringBuilder stringBuilder = new StringBuilder(numberEditText.getText().toString());
        int cursurPosition;
        cursurPosition = numberEditText.getSelectionEnd();

        // This can mark the button active even below 3 characters. The setText below then runs the
        // watcher, which resets the state from the new length.
        if (!isMoreThan18Digits) {
            setSpeedDialButtonActiveAndHideErrorText();
        }
        // Setting empty text still runs the watcher, which greys out the clear icon.
        if (stringBuilder.length() == 0) {
            stringBuilder = new StringBuilder();
            numberEditText.setText(stringBuilder.toString());
        } else if (stringBuilder.length() > 0 && cursurPosition != 0) {
            // Example: "12345" with the caret at 5 deletes index 4, leaving "1234" with the caret
            // at 4.
            stringBuilder.deleteCharAt(cursurPosition - 1);
            numberEditText.setText(stringBuilder.toString());
            numberEditText.setSelection(cursurPosition - 1);
        }
    }

    /**
     * <p>
     * Send phone number and finish activity.
     * </p>
     */
    private void sendPhoneNumberAndFinishActivity(String phoneNumber) {
        // The number goes back to the caller under SPEED_DIAL_NUMBER_EXTRA with RESULT_OK. Unlike
        // the back button, no exit animation is applied here.
        Intent intent = new Intent();
        intent.putExtra(AppConstants.SPEED_DIAL_NUMBER_EXTRA, phoneNumber);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Show the maximum digits error
     */
    private void showMaximumDigitsAndMakeButtonUnactive() {
        // Only shows the error and sets the flag; the button's clickable state is left as the
        // watcher set it.
        maxDigitsError.setVisibility(View.VISIBLE);
        isMoreThan18Digits = true;
    }

    /**
     * Hide error and unlock the SpeedDial button
     */
    private void setSpeedDialButtonActiveAndHideErrorText() {
        // Also clears the flag set by showMaximumDigitsAndMakeButtonUnactive, so a later deletion
        // re-activates the button again.
        maxDigitsError.setVisibility(View.INVISIBLE);
        setSpeedDialButton.setClickable(true);
        setSpeedDialImage.setColorFilter(ContextCompat.getColor(this, R.color.batteryColorFull));
        setSpeedDialText.setTextColor(ContextCompat.getColor(this, R.color.darkGrayElements));
        isMoreThan18Digits = false;
    }

    /**
     * Disable the SpeedDial button while fewer than 3 characters are entered
     */
    private void setSpeedDialButtonUnactiveTextIsLessThan3Characters() {
        // Only the clickable state and colours change; the error text is left as it is.
        setSpeedDialButton.setClickable(false);
        setSpeedDialImage.setColorFilter(ContextCompat.getColor(this, R.color.warmGrey));
        setSpeedDialText.setTextColor(ContextCompat.getColor(this, R.color.warmGrey));
    }

}
