/*
 * Binds the keypad screen's views to fields of a KeypadActivity and routes their clicks to its
 * handler methods, then undoes both on request. The constructor looks up each view by resource id
 * under a root view, casts it and stores it on the activity. Clickable views get a debouncing
 * listener that calls one activity method. The class also keeps its own reference to each
 * clickable view so that unbind() can detach the listeners after the activity's fields have been
 * nulled. unbind() may run only once per instance.
 */
package com.weldetro.smartset.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.PasteEditTextListener;

public class KeypadActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled and whose methods the listeners call; null once
     * unbind() has run, which is how a second unbind is detected.
     */
    private KeypadActivity target;

    /**
     * One field per clicked view, fifteen in all, kept apart from the activity's fields because
     * several clickable views (the digit keys, plus sign and back button) have no activity field
     * and unbind() needs them to remove listeners.
     */
    private View view2131231198;
    private View view2131231325;
    private View view2131230934;
    private View view2131230935;
    private View view2131230936;
    private View view2131230937;
    private View view2131230938;
    private View view2131230939;
    private View view2131230940;
    private View view2131230941;
    private View view2131230942;
    private View view2131230943;
    private View view2131230944;
    private View view2131230945;
    private View view2131231058;

    @UiThread
    public KeypadActivity_ViewBinding(KeypadActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set or the required-view lookups below find nothing and throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public KeypadActivity_ViewBinding(final KeypadActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.number_field_tv, "field 'numberEditText' and method 'onClickEditTextField'");
        // Cast to PasteEditTextListener so the activity field gets that type; a layout that puts a
        // plain EditText under this id fails here.
        target.numberEditText = Utils.castView(view, R.id.number_field_tv, "field 'numberEditText'", PasteEditTextListener.class);
        view2131231198 = view;
        // DebouncingOnClickListener filters rapid repeat taps, so a double tap on any key here
        // reaches the activity once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is cast to EditText for the handler's parameter; since it is
                // the same view just cast to PasteEditTextListener, the cast holds when that class
                // is an EditText.
                target.onClickEditTextField(Utils.castParam(p0, "doClick", 0, "onClickEditTextField", 0, EditText.class));
            }
        });
        // Display-only views such as this error label get a field but no listener, so they need no
        // entry among the view fields and are only nulled on unbind.
        target.maxDigitsError = Utils.findRequiredViewAsType(source, R.id.max_digits_error, "field 'maxDigitsError'", TextView.class);
        view = Utils.findRequiredView(source, R.id.set_speed_dial_btn, "field 'setSpeedDialButton' and method 'confirmSpeedDialNumberBtnPressed'");
        target.setSpeedDialButton = Utils.castView(view, R.id.set_speed_dial_btn, "field 'setSpeedDialButton'", LinearLayout.class);
        view2131231325 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Takes no arguments, so the clicked view is dropped.
                target.confirmSpeedDialNumberBtnPressed();
            }
        });
        target.setSpeedDialImage = Utils.findRequiredViewAsType(source, R.id.set_speed_dial_image, "field 'setSpeedDialImage'", ImageView.class);
        target.setSpeedDialText = Utils.findRequiredViewAsType(source, R.id.set_speed_dial_text, "field 'setSpeedDialText'", TextView.class);
        target.clearIcon = Utils.findRequiredViewAsType(source, R.id.clear_icon, "field 'clearIcon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.dial_pad_command_delete_last_char, "field 'deleteLastCharLayout' and method 'onDialPadRemoveNumberPressed'");
        target.deleteLastCharLayout = Utils.castView(view, R.id.dial_pad_command_delete_last_char, "field 'deleteLastCharLayout'", LinearLayout.class);
        view2131230934 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDialPadRemoveNumberPressed();
            }
        });
        // Digit keys 0 to 9 have no activity field: the view is kept only here, and each key calls
        // its own numbered handler rather than one shared method with the digit as input.
        view = Utils.findRequiredView(source, R.id.dial_pad_number_0, "method 'onDialPadNumber0Pressed'");
        view2131230935 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDialPadNumber0Pressed();
            }
        });
        view = Utils.findRequiredView(source, R.id.dial_pad_number_1, "method 'onDialPadNumber1Pressed'");
        view2131230936 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDialPadNumber1Pressed();
            }
        });
        view = Utils.findRequiredView(source, R.id.dial_pad_number_2, "method 'onDialPadNumber2Pressed'");
        view2131230937 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDialPadNumber2Pressed();
            }
        });
        view = Utils.findRequiredView(source, R.id.dial_pad_number_3, "method 'onDialPadNumber3Pressed'");
        view2131230938 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDialPadNumber3Pressed();
            }
        });
        view = Utils.findRequiredView(source, R.id.dial_pad_number_4, "method 'onDialPadNumber4Pressed'");
        view2131230939 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDialPadNumber4Pressed();
            }
        });
        view = Utils.findRequiredView(source, R.id.dial_pad_number_5, "method 'onDialPadNumber5Pressed'");
        view2131230940 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDialPadNumber5Pressed();
            }
        });
        view = Utils.findRequiredView(source, R.id.dial_pad_number_6, "method 'onDialPadNumber6Pressed'");
        view2131230941 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDialPadNumber6Pressed();
            }
        });
        view = Utils.findRequiredView(source, R.id.dial_pad_number_7, "method 'onDialPadNumber7Pressed'");
        view2131230942 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDialPadNumber7Pressed();
            }
        });
        view = Utils.findRequiredView(source, R.id.dial_pad_number_8, "method 'onDialPadNumber8Pressed'");
        view2131230943 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDialPadNumber8Pressed();
            }
        });
        view = Utils.findRequiredView(source, R.id.dial_pad_number_9, "method 'onDialPadNumber9Pressed'");
        view2131230944 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDialPadNumber9Pressed();
            }
        });
        // The plus key follows the same pattern as the digits and calls a separate handler.
        view = Utils.findRequiredView(source, R.id.dial_pad_sign_plus, "method 'onDialPadPlusSignPressed'");
        view2131230945 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDialPadPlusSignPressed();
            }
        });
        // The back button likewise has only a listener and no field on the activity.
        view = Utils.findRequiredView(source, R.id.go_back_btn, "method 'onGoBackButtonPressed'");
        view2131231058 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGoBackButtonPressed();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        KeypadActivity target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field work so that a call made during the teardown below is also
        // rejected.
        this.target = null;

        // Only the seven fields set in the constructor are nulled; the other handlers had no field
        // to clear.
        target.numberEditText = null;
        target.maxDigitsError = null;
        target.setSpeedDialButton = null;
        target.setSpeedDialImage = null;
        target.setSpeedDialText = null;
        target.clearIcon = null;
        target.deleteLastCharLayout = null;

        // Each listener is removed before its reference is dropped; doing it in the other order
        // would lose the only handle on views that have no activity field.
        view2131231198.setOnClickListener(null);
        view2131231198 = null;
        view2131231325.setOnClickListener(null);
        view2131231325 = null;
        view2131230934.setOnClickListener(null);
        view2131230934 = null;
        view2131230935.setOnClickListener(null);
        view2131230935 = null;
        view2131230936.setOnClickListener(null);
        view2131230936 = null;
        view2131230937.setOnClickListener(null);
        view2131230937 = null;
        view2131230938.setOnClickListener(null);
        view2131230938 = null;
        view2131230939.setOnClickListener(null);
        view2131230939 = null;
        view2131230940.setOnClickListener(null);
        view2131230940 = null;
        view2131230941.setOnClickListener(null);
        view2131230941 = null;
        view2131230942.setOnClickListener(null);
        view2131230942 = null;
        view2131230943.setOnClickListener(null);
        view2131230943 = null;
        view2131230944.setOnClickListener(null);
        view2131230944 = null;
        view2131230945.setOnClickListener(null);
        view2131230945 = null;
        view2131231058.setOnClickListener(null);
        view2131231058 = null;
    }
}
