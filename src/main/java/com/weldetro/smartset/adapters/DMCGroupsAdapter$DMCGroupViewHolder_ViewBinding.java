/*
 * Connects a group row's views to the holder's fields and clears them again. The constructor looks
 * up each view by its id in the row view and assigns it to the matching field. ButterKnife raises
 * an error naming the field when a required view is missing or has the wrong type. unbind may be
 * called only once: it clears the holder reference first, so a second call finds null and throws.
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
import com.chauthai.swipereveallayout.SwipeRevealLayout;

public class DMCGroupsAdapter$DMCGroupViewHolder_ViewBinding implements Unbinder {
  private DMCGroupsAdapter.DMCGroupViewHolder target;

  @UiThread
  public DMCGroupsAdapter$DMCGroupViewHolder_ViewBinding(DMCGroupsAdapter.DMCGroupViewHolder target,
      View source) {
    this.target = target;

    // The string argument only names the field in the error message; it does not choose the field.
    target.mLeaveGroupBtn = Utils.findRequiredViewAsType(source, R.id.dmc_group_item_bottom_view, "field 'mLeaveGroupBtn'", RelativeLayout.class);
    target.mParentLayout = Utils.findRequiredViewAsType(source, R.id.dmc_group_item_surface_layout, "field 'mParentLayout'", RelativeLayout.class);
    target.mGroupCapacity = Utils.findRequiredViewAsType(source, R.id.dmc_group_item_group_capacity, "field 'mGroupCapacity'", TextView.class);
    target.mGroupName = Utils.findRequiredViewAsType(source, R.id.dmc_group_item_name, "field 'mGroupName'", TextView.class);
    target.mGroupUserRole = Utils.findRequiredViewAsType(source, R.id.dmc_group_item_role, "field 'mGroupUserRole'", TextView.class);
    target.mSwipeRevealLayout = Utils.findRequiredViewAsType(source, R.id.dmc_group_item_swipe_layout, "field 'mSwipeRevealLayout'", SwipeRevealLayout.class);
    // The active-group indicator is looked up as a plain View, so no type check applies to it.
    target.mActiveGroupIndicator = Utils.findRequiredView(source, R.id.dmc_group_item_active_group_indicator, "field 'mActiveGroupIndicator'");
    target.mDMCJoinGroupBtn = Utils.findRequiredViewAsType(source, R.id.dmc_group_item_join_group_btn, "field 'mDMCJoinGroupBtn'", ImageView.class);
    target.mSelectedGroupIndicator = Utils.findRequiredViewAsType(source, R.id.dmc_group_item_selected_group_btn, "field 'mSelectedGroupIndicator'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DMCGroupsAdapter.DMCGroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeaveGroupBtn = null;
    target.mParentLayout = null;
    target.mGroupCapacity = null;
    target.mGroupName = null;
    target.mGroupUserRole = null;
    target.mSwipeRevealLayout = null;
    target.mActiveGroupIndicator = null;
    target.mDMCJoinGroupBtn = null;
    target.mSelectedGroupIndicator = null;
  }
}
