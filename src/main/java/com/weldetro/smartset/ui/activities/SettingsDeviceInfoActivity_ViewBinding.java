/*
 * Binds the views of the device info screen into a SettingsDeviceInfoActivity. It attaches a
 * debounced click listener that calls onResetToFactoryClick when the reset view is tapped. unbind
 * nulls the activity's bound fields, removes that listener and clears its own references.
 */
package com.weldetro.smartset.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.MaterialToolbarView;

public class SettingsDeviceInfoActivity_ViewBinding implements Unbinder {
  private SettingsDeviceInfoActivity target;

  /**
   * Reset view kept so unbind can remove its click listener.
   */
  private View view2131231279;

  @UiThread
  public SettingsDeviceInfoActivity_ViewBinding(SettingsDeviceInfoActivity target) {
    // Searches from the activity's decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsDeviceInfoActivity_ViewBinding(final SettingsDeviceInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or wrong view class fails here with an error quoting the description string.
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", MaterialToolbarView.class);
    target.mDeviceNameEditText = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'mDeviceNameEditText'", TextInputEditText.class);
    target.mDeviceNameCount = Utils.findRequiredViewAsType(source, R.id.device_name_count, "field 'mDeviceNameCount'", TextView.class);
    target.mTitleHeadsetName = Utils.findRequiredViewAsType(source, R.id.title_headset_name, "field 'mTitleHeadsetName'", TextView.class);
    // Bound as plain View, so only its presence is checked.
    target.mEditTextDivider = Utils.findRequiredView(source, R.id.edittext_divider, "field 'mEditTextDivider'");
    view = Utils.findRequiredView(source, R.id.reset_to_factory, "method 'onResetToFactoryClick'");
    view2131231279 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetToFactoryClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsDeviceInfoActivity target = this.target;
    // target is cleared just below, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarView = null;
    target.mDeviceNameEditText = null;
    target.mDeviceNameCount = null;
    target.mTitleHeadsetName = null;
    target.mEditTextDivider = null;

    view2131231279.setOnClickListener(null);
    view2131231279 = null;
  }
}
