/*
 * Connects PhoneFragment to its layout: the constructor finds the contacts RecyclerView and the
 * voice-dial and redial buttons in the given root view. Button clicks go to the fragment's
 * handlers through debouncing listeners. unbind clears the field and the listeners, and a second
 * call throws IllegalStateException.
 */
package com.weldetro.smartset.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class PhoneFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private PhoneFragment target;

  /**
   * Kept only so unbind can detach the voice-dial listener.
   */
  private View view2131230785;

  private View view2131230784;

  @UiThread
  public PhoneFragment_ViewBinding(final PhoneFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the id is missing from the
    // layout.
    target.mContactsRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_phone_screen_contacts_layout, "field 'mContactsRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.activity_phone_scren_voice_dial_btn, "method 'onVoiceDialBtnClick'");
    view2131230785 = view;
    // The debouncing listener drops repeat taps that arrive before it re-enables.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVoiceDialBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_phone_scren_redial_btn, "method 'onRedialBtnClick'");
    view2131230784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRedialBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views are released, so a later unbind call throws instead of running
    // twice.
    this.target = null;

    target.mContactsRecyclerView = null;

    // Detaching the listeners stops the views from holding a reference to the fragment.
    view2131230785.setOnClickListener(null);
    view2131230785 = null;
    view2131230784.setOnClickListener(null);
    view2131230784 = null;
  }
}
