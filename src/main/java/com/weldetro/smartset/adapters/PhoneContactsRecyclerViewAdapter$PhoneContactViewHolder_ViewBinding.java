/*
 * Fills a PhoneContactViewHolder's six view fields from the row layout when ButterKnife.bind is
 * called on the holder, and clears them again on unbind.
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
 * Binding for PhoneContactViewHolder: icon, name, number and the set, call and menu buttons.
 */
public class PhoneContactsRecyclerViewAdapter$PhoneContactViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind is detected.
   */
  private PhoneContactsRecyclerViewAdapter.PhoneContactViewHolder target;

  @UiThread
  public PhoneContactsRecyclerViewAdapter$PhoneContactViewHolder_ViewBinding(
      PhoneContactsRecyclerViewAdapter.PhoneContactViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at once with an exception naming the field if the id is missing from the
    // layout or the view has another type.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.phone_contacts_item_icon, "field 'mIcon'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.phone_contacts_item_name, "field 'mName'", TextView.class);
    target.mNumber = Utils.findRequiredViewAsType(source, R.id.phone_contacts_item_number, "field 'mNumber'", TextView.class);
    target.mSetButton = Utils.findRequiredViewAsType(source, R.id.phone_contacts_item_set_btn, "field 'mSetButton'", TextView.class);
    target.mCallButton = Utils.findRequiredViewAsType(source, R.id.phone_contacts_item_call_btn, "field 'mCallButton'", ImageView.class);
    target.mMoreButton = Utils.findRequiredViewAsType(source, R.id.phone_contacts_item_more_btn, "field 'mMoreButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneContactsRecyclerViewAdapter.PhoneContactViewHolder target = this.target;
    // A second call throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be released even while the holder object lives
    // on.
    target.mIcon = null;
    target.mName = null;
    target.mNumber = null;
    target.mSetButton = null;
    target.mCallButton = null;
    target.mMoreButton = null;
  }
}
