/*
 * Binds the rider-name view of an out-of-range rider row to its holder and releases it on unbind.
 * The lookup fails if the layout has no TextView with that id, and a second unbind throws because
 * the target reference is already null.
 */
package com.weldetro.smartset.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class DMCRidersRecyclerViewAdapter$DMCRiderOutOfRangeViewHolder_ViewBinding implements Unbinder {
  private DMCRidersRecyclerViewAdapter.DMCRiderOutOfRangeViewHolder target;

  @UiThread
  public DMCRidersRecyclerViewAdapter$DMCRiderOutOfRangeViewHolder_ViewBinding(
      DMCRidersRecyclerViewAdapter.DMCRiderOutOfRangeViewHolder target, View source) {
    this.target = target;

    target.mRiderName = Utils.findRequiredViewAsType(source, R.id.rider_name, "field 'mRiderName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DMCRidersRecyclerViewAdapter.DMCRiderOutOfRangeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRiderName = null;
  }
}
