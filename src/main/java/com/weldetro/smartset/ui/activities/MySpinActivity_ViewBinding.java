/*
 * Binds MySpinActivity's view fields by finding each one by resource id in a view tree and storing
 * it on the activity, and clears them again on unbind. The one-argument constructor passes the
 * activity's window decor view as the tree and delegates to the two-argument one. A binding can be
 * unbound only once: the second call finds the target already cleared and throws.
 */
package com.weldetro.smartset.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.BatteryView;
import com.weldetro.smartset.custom_view.myspin.MySpinNotSupportedDeviceView;

public class MySpinActivity_ViewBinding implements Unbinder {
  private MySpinActivity target;

  @UiThread
  public MySpinActivity_ViewBinding(MySpinActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // found from it, provided the content view was set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySpinActivity_ViewBinding(MySpinActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type. A
    // layout that lacks any of these eleven ids therefore cannot be bound at all.
    target.batteryView = Utils.findRequiredViewAsType(source, R.id.my_spin_activity_battery_view, "field 'batteryView'", BatteryView.class);
    target.fragmentLayout = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'fragmentLayout'", FrameLayout.class);
    target.toolbarIconIw = Utils.findRequiredViewAsType(source, R.id.ic_dmc_toolbar_icon, "field 'toolbarIconIw'", ImageView.class);
    target.muteUnmuteIconIw = Utils.findRequiredViewAsType(source, R.id.mute_unmute_icon, "field 'muteUnmuteIconIw'", ImageView.class);
    target.toolbarTitleTv = Utils.findRequiredViewAsType(source, R.id.ic_dmc_toolbar_text, "field 'toolbarTitleTv'", TextView.class);
    target.noConnectionText = Utils.findRequiredViewAsType(source, R.id.no_connection_text, "field 'noConnectionText'", TextView.class);
    target.noRidersTv = Utils.findRequiredViewAsType(source, R.id.no_riders_text, "field 'noRidersTv'", TextView.class);
    target.noRidersConnected = Utils.findRequiredViewAsType(source, R.id.no_riders_connected, "field 'noRidersConnected'", RelativeLayout.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", RelativeLayout.class);
    target.noCardoDeviceConnectedLayout = Utils.findRequiredViewAsType(source, R.id.no_cardo_device_connected, "field 'noCardoDeviceConnectedLayout'", RelativeLayout.class);
    target.mMySpinNotSupportedDeviceView = Utils.findRequiredViewAsType(source, R.id.activity_my_spin_not_supported_device_layout, "field 'mMySpinNotSupportedDeviceView'", MySpinNotSupportedDeviceView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySpinActivity target = this.target;
    // The target is copied to a local and the field is nulled before the views are cleared, so a
    // repeated call hits this check instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields are cleared here, because this binding sets no listeners that would need
    // detaching.
    target.batteryView = null;
    target.fragmentLayout = null;
    target.toolbarIconIw = null;
    target.muteUnmuteIconIw = null;
    target.toolbarTitleTv = null;
    target.noConnectionText = null;
    target.noRidersTv = null;
    target.noRidersConnected = null;
    target.toolbarLayout = null;
    target.noCardoDeviceConnectedLayout = null;
    target.mMySpinNotSupportedDeviceView = null;
  }
}
