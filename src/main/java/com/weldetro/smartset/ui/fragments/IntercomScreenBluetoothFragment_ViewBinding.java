/*
 * Attaches IntercomScreenBluetoothFragment's hint layout, hint text and channel list to the
 * inflated view, and routes taps on the hint's OK button to hintOkButtonClicked. unbind clears
 * those fields and the listener, and may be called only once.
 */
package com.weldetro.smartset.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

/**
 * Connects IntercomScreenBluetoothFragment's hint views and channels list, and the hint's OK
 * button, to the inflated view. A missing view id throws at construction.
 */
public class IntercomScreenBluetoothFragment_ViewBinding implements Unbinder {
  private IntercomScreenBluetoothFragment target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View viewHintOkButton;

  @UiThread
  public IntercomScreenBluetoothFragment_ViewBinding(final IntercomScreenBluetoothFragment target, View source) {
    this.target = target;

    View view;
    target.mHintRelativeLayout = Utils.findRequiredViewAsType(source, R.id.fragment_intercom_screen_bluetooth_hint_layout, "field 'mHintRelativeLayout'", RelativeLayout.class);
    target.mHintTv = Utils.findRequiredViewAsType(source, R.id.fragment_intercom_screen_bluetooth_hint_text, "field 'mHintTv'", TextView.class);
    target.mChannelsRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_intercom_channels_list, "field 'mChannelsRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fragment_intercom_screen_bluetooth_hint_ok_btn, "method 'hintOkButtonClicked'");
    viewHintOkButton = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks, so one tap calls
    // hintOkButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hintOkButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntercomScreenBluetoothFragment target = this.target;
    // The target is nulled first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHintRelativeLayout = null;
    target.mHintTv = null;
    target.mChannelsRecyclerView = null;

    // Removing the listener frees the view from its reference to the fragment.
    viewHintOkButton.setOnClickListener(null);
    viewHintOkButton = null;
  }
}
