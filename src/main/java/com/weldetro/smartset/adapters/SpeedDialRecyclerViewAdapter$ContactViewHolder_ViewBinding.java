/*
 * Fills a ContactViewHolder's name, number and check icon fields from the row layout when
 * ButterKnife.bind runs, and sets them to null on unbind.
 */
package com.weldetro.smartset.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

/**
 * Binding for ContactViewHolder: name, number and the selected-contact check.
 */
public class SpeedDialRecyclerViewAdapter$ContactViewHolder_ViewBinding implements Unbinder {
  private SpeedDialRecyclerViewAdapter.ContactViewHolder target;

  @UiThread
  public SpeedDialRecyclerViewAdapter$ContactViewHolder_ViewBinding(
      SpeedDialRecyclerViewAdapter.ContactViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type fails here with an exception naming the field.
    target.mName = Utils.findRequiredViewAsType(source, R.id.speed_dial_contact_item_name, "field 'mName'", TextView.class);
    target.mNumber = Utils.findRequiredViewAsType(source, R.id.speed_dial_contact_item_number, "field 'mNumber'", TextView.class);
    target.mSelectedIcon = Utils.findRequiredViewAsType(source, R.id.speed_dial_contact_item_selected_icon, "field 'mSelectedIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpeedDialRecyclerViewAdapter.ContactViewHolder target = this.target;
    // Unbinding twice throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mNumber = null;
    target.mSelectedIcon = null;
  }
}
