/*
 * Binds the two views of an in-range rider row to the holder's fields and clears them again. The
 * constructor looks up each view by id and type. unbind may run at most once, since a second call
 * finds the target already cleared and throws.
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

public class DMCRidersRecyclerViewAdapter$DMCRiderOnRangeViewHolder_ViewBinding implements Unbinder {
  private DMCRidersRecyclerViewAdapter.DMCRiderOnRangeViewHolder target;

  @UiThread
  public DMCRidersRecyclerViewAdapter$DMCRiderOnRangeViewHolder_ViewBinding(
      DMCRidersRecyclerViewAdapter.DMCRiderOnRangeViewHolder target, View source) {
    this.target = target;

    target.mRiderName = Utils.findRequiredViewAsType(source, R.id.rider_name, "field 'mRiderName'", TextView.class);
    target.mPrivateChat = Utils.findRequiredViewAsType(source, R.id.private_chat_icon, "field 'mPrivateChat'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DMCRidersRecyclerViewAdapter.DMCRiderOnRangeViewHolder target = this.target;
    // Clearing the target first makes any later unbind call fail here instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRiderName = null;
    target.mPrivateChat = null;
  }
}
