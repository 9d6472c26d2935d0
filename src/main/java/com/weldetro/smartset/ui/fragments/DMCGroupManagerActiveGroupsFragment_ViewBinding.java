/*
 * Binds the active-groups fragment's list, header text and bottom bar, and attaches debounced
 * click listeners to the create-new and mute buttons. The create-new button runs
 * onCreateNewGroupBtnClick and the mute button runs onJoinGroupBtnClick. unbind clears the three
 * fields, detaches both listeners and throws if it is called a second time.
 */
package com.weldetro.smartset.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class DMCGroupManagerActiveGroupsFragment_ViewBinding implements Unbinder {
  private DMCGroupManagerActiveGroupsFragment target;

  /**
   * The fragment has no field for this button, so this reference is the only way unbind can remove
   * its listener.
   */
  private View createNewGroupBtnView;

  private View muteBtnView;

  @UiThread
  public DMCGroupManagerActiveGroupsFragment_ViewBinding(final DMCGroupManagerActiveGroupsFragment target,
      View source) {
    this.target = target;

    View view;
    target.mGroupsRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_dmc_group_manager_groups_list, "field 'mGroupsRecyclerView'", RecyclerView.class);
    target.mTopStaticText = Utils.findRequiredViewAsType(source, R.id.fragment_dmc_group_manager_select_active_group_static_text, "field 'mTopStaticText'", TextView.class);
    target.mBottomButtonsBar = Utils.findRequiredViewAsType(source, R.id.fragment_intercom_screen_dmc_group_manager_bottom_bar, "field 'mBottomButtonsBar'", LinearLayout.class);
    // Only the view is looked up; it is not cast or stored in the fragment.
    view = Utils.findRequiredView(source, R.id.fragment_intercom_screen_dmc_create_new_btn, "method 'onCreateNewGroupBtnClick'");
    createNewGroupBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateNewGroupBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_intercom_screen_dmc_mute_btn, "method 'onJoinGroupBtnClick'");
    muteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJoinGroupBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DMCGroupManagerActiveGroupsFragment target = this.target;
    // A null target means unbind already ran; nulling it before clearing the fields makes any
    // repeat call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroupsRecyclerView = null;
    target.mTopStaticText = null;
    target.mBottomButtonsBar = null;

    createNewGroupBtnView.setOnClickListener(null);
    createNewGroupBtnView = null;
    muteBtnView.setOnClickListener(null);
    muteBtnView = null;
  }
}
