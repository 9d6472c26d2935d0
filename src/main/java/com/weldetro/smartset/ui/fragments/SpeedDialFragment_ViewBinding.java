/*
 * Connects SpeedDialFragment's annotated fields and click handlers to the views of its inflated
 * layout, and clears them again. The constructor looks up each required view by id, casts it to
 * the field's type, and attaches debouncing click listeners for the grant-permission link and the
 * keypad button. unbind nulls every field and removes both listeners, and it may run only once.
 */
package com.weldetro.smartset.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class SpeedDialFragment_ViewBinding implements Unbinder {
  private SpeedDialFragment target;

  /**
   * The two clickable views are kept so that unbind can detach their listeners.
   */
  private View view2131231060;
  private View view2131231097;

  @UiThread
  public SpeedDialFragment_ViewBinding(final SpeedDialFragment target, View source) {
    this.target = target;

    View view;
    // Throws if source lacks the id or the view has another type; the message names the field.
    target.contactsRecyclerView = Utils.findRequiredViewAsType(source, R.id.contacts_recycler_view, "field 'contactsRecyclerView'", RecyclerView.class);
    target.noContactPermissionErrorText = Utils.findRequiredViewAsType(source, R.id.no_contacts_permission_error, "field 'noContactPermissionErrorText'", TextView.class);
    // The link is first found as a plain View, which is needed for the listener, then cast for the
    // TextView field.
    view = Utils.findRequiredView(source, R.id.grant_permission_link, "field 'grantPermissionLink' and method 'onGrantPermissionLinkClicked'");
    target.grantPermissionLink = Utils.castView(view, R.id.grant_permission_link, "field 'grantPermissionLink'", TextView.class);
    view2131231060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGrantPermissionLinkClicked();
      }
    });
    target.noContactsIcon = Utils.findRequiredViewAsType(source, R.id.no_contacts_icon, "field 'noContactsIcon'", ImageView.class);
    target.dialIcon = Utils.findRequiredViewAsType(source, R.id.dial_icon, "field 'dialIcon'", ImageView.class);
    target.mNoResultsNoContactsLayout = Utils.findRequiredViewAsType(source, R.id.fragment_speed_dial_no_results_no_contacts_layout, "field 'mNoResultsNoContactsLayout'", RelativeLayout.class);
    target.mNoResultsNoContactsIcon = Utils.findRequiredViewAsType(source, R.id.fragment_speed_dial_no_results_no_contacts_icon, "field 'mNoResultsNoContactsIcon'", ImageView.class);
    target.mNoResultsNoContactsTv = Utils.findRequiredViewAsType(source, R.id.fragment_speed_dial_no_results_no_contacts_text, "field 'mNoResultsNoContactsTv'", TextView.class);
    target.mTopNameMatchesTv = Utils.findRequiredViewAsType(source, R.id.fragment_speed_dial_top_name_matches_text, "field 'mTopNameMatchesTv'", TextView.class);
    // The divider is a plain View field, so no cast is needed.
    target.mTopNameMatchesDivider = Utils.findRequiredView(source, R.id.fragment_speed_dial_top_name_matches_divider, "field 'mTopNameMatchesDivider'");
    target.mNoPermissionLayout = Utils.findRequiredViewAsType(source, R.id.fragment_speed_dial_no_permission_layout, "field 'mNoPermissionLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.keypad_btn, "method 'keypadButtonPressed'");
    view2131231097 = view;
    // Debouncing ignores a second tap that arrives before the first is handled, so a double tap
    // does not open KeypadActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.keypadButtonPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpeedDialFragment target = this.target;
    // The target is cleared on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactsRecyclerView = null;
    target.noContactPermissionErrorText = null;
    target.grantPermissionLink = null;
    target.noContactsIcon = null;
    target.dialIcon = null;
    target.mNoResultsNoContactsLayout = null;
    target.mNoResultsNoContactsIcon = null;
    target.mNoResultsNoContactsTv = null;
    target.mTopNameMatchesTv = null;
    target.mTopNameMatchesDivider = null;
    target.mNoPermissionLayout = null;

    // Removing the listeners stops the views from keeping the fragment reachable after unbinding.
    view2131231060.setOnClickListener(null);
    view2131231060 = null;
    view2131231097.setOnClickListener(null);
    view2131231097 = null;
  }
}
