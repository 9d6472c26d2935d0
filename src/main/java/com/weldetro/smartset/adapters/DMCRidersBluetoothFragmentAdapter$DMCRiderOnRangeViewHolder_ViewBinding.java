/*
 * Wires the in-range rider row's four view fields to their widgets and releases them again. The
 * constructor looks up each view by id inside the row's root view and stores it on the holder.
 * unbind clears the held target first and then nulls every field, so a second unbind call throws
 * instead of running twice.
 */
package com.weldetro.smartset.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class DMCRidersBluetoothFragmentAdapter$DMCRiderOnRangeViewHolder_ViewBinding implements Unbinder {
  private DMCRidersBluetoothFragmentAdapter.DMCRiderOnRangeViewHolder target;

  @UiThread
  public DMCRidersBluetoothFragmentAdapter$DMCRiderOnRangeViewHolder_ViewBinding(DMCRidersBluetoothFragmentAdapter.DMCRiderOnRangeViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // given class; the quoted field name goes into that error message.
    target.mParentLayout = Utils.findRequiredViewAsType(source, R.id.dmc_rider_parent_layout, "field 'mParentLayout'", RelativeLayout.class);
    target.mRiderName = Utils.findRequiredViewAsType(source, R.id.dmc_group_list_item_rider_name, "field 'mRiderName'", TextView.class);
    target.mPrivateChat = Utils.findRequiredViewAsType(source, R.id.dmc_group_list_item_private_chat_indicator, "field 'mPrivateChat'", ImageView.class);
    target.mGroupCapacityDecreaseIndicator = Utils.findRequiredViewAsType(source, R.id.dmc_group_list_item_rider_group_capacity_decrease_indicator, "field 'mGroupCapacityDecreaseIndicator'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DMCRidersBluetoothFragmentAdapter.DMCRiderOnRangeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, which is what makes any later unbind
    // hit the check above.
    this.target = null;

    target.mParentLayout = null;
    target.mRiderName = null;
    target.mPrivateChat = null;
    target.mGroupCapacityDecreaseIndicator = null;
  }
}
