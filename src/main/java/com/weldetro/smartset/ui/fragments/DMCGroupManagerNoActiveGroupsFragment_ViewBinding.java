/*
 * Attaches debounced click listeners to the create-new and join buttons of the no-active-groups
 * fragment, routing them to its two click handlers. No fields are bound in the fragment, so unbind
 * only detaches the listeners and nulls the stored views. A second unbind throws.
 */
package com.weldetro.smartset.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class DMCGroupManagerNoActiveGroupsFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeat call is detected.
   */
  private DMCGroupManagerNoActiveGroupsFragment target;

  private View createNewGroupBtnView;

  private View joinGroupBtnView;

  @UiThread
  public DMCGroupManagerNoActiveGroupsFragment_ViewBinding(final DMCGroupManagerNoActiveGroupsFragment target,
      View source) {
    this.target = target;

    View view;
    // The layout must contain this id or the lookup throws, naming the handler in its message.
    view = Utils.findRequiredView(source, R.id.fragment_dmc_group_manager_no_active_groups_create_new_group_btn, "method 'onCreateNewGroupBtnClick'");
    createNewGroupBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateNewGroupBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_dmc_group_manager_no_active_groups_join_group_btn, "method 'onJoinGroupBtnClick'");
    joinGroupBtnView = view;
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
    // Unlike the other bindings, the field is checked and cleared directly, since there are no
    // fragment fields to clear afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    createNewGroupBtnView.setOnClickListener(null);
    createNewGroupBtnView = null;
    joinGroupBtnView.setOnClickListener(null);
    joinGroupBtnView = null;
  }
}
