/*
 * An edit text that consumes the Back key before the input method sees it while its invalid flag
 * is set. The flag starts false, so Back behaves normally until the owner calls
 * setThisEditTextFrequencyInvalid(true), and again after it clears the flag.
 */
package com.weldetro.smartset.custom_view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class FrequencyEditText extends AppCompatEditText {

    private boolean isThisEditTextFrequencyInvalid;

    public FrequencyEditText(Context context) {
        super(context);

    }

    public FrequencyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrequencyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event){
        // Returning true marks the event as handled, so the keyboard cannot be closed with Back
        // while the entry is flagged.
        if (keyCode==KeyEvent.KEYCODE_BACK && isThisEditTextFrequencyInvalid) {
            return true;
        } else return super.onKeyPreIme(keyCode, event);
    }

    public boolean isThisEditTextFrequencyInvalid() {
        return isThisEditTextFrequencyInvalid;
    }

    public void setThisEditTextFrequencyInvalid(boolean thisEditTextFrequencyInvalid) {
        isThisEditTextFrequencyInvalid = thisEditTextFrequencyInvalid;
    }
}
