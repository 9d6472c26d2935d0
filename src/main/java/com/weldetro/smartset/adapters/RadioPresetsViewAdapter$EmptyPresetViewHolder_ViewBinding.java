/*
 * Connects the empty-preset row to its view holder. The constructor finds the row's parent layout
 * in the inflated item view, stores it in the holder's mParentLayout and forwards long presses on
 * it to onEmptyRadioPresetLongClick. unbind undoes both steps and may run only once per binding.
 */
package com.weldetro.smartset.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class RadioPresetsViewAdapter$EmptyPresetViewHolder_ViewBinding implements Unbinder {
  private RadioPresetsViewAdapter.EmptyPresetViewHolder target;

  /**
   * Keeps the bound view so unbind can still detach its long-click listener after the holder field
   * has been nulled.
   */
  private View view2131231089;

  @UiThread
  public RadioPresetsViewAdapter$EmptyPresetViewHolder_ViewBinding(final RadioPresetsViewAdapter.EmptyPresetViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.item_radio_empty_preset_parent_layout, "field 'mParentLayout' and method 'onEmptyRadioPresetLongClick'");
    target.mParentLayout = Utils.castView(view, R.id.item_radio_empty_preset_parent_layout, "field 'mParentLayout'", RelativeLayout.class);
    view2131231089 = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // The holder returns true, so the long press is consumed.
        return target.onEmptyRadioPresetLongClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioPresetsViewAdapter.EmptyPresetViewHolder target = this.target;
    // A second unbind fails here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mParentLayout = null;

    view2131231089.setOnLongClickListener(null);
    view2131231089 = null;
  }
}
