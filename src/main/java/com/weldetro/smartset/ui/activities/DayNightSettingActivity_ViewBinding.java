/*
 * Connects DayNightSettingActivity's annotated fields and click methods to its layout. The
 * constructor looks up each required view, casts it into the activity's field, and wires four
 * buttons to their handlers through debouncing listeners. It keeps those four views so unbind can
 * later detach the listeners and clear every field. unbind may run only once.
 */
package com.weldetro.smartset.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.MaterialToolbarView;

public class DayNightSettingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private DayNightSettingActivity target;

  /**
   * The four view fields hold the clickable views only so unbind can remove their listeners; the
   * activity does not see them.
   */
  private View view2131230759;

  private View view2131230760;

  private View view2131230778;

  private View view2131230765;

  @UiThread
  public DayNightSettingActivity_ViewBinding(DayNightSettingActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set.
    // DayNightSettingActivity calls ButterKnife.bind after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DayNightSettingActivity_ViewBinding(final DayNightSettingActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the given field or method if the id is
    // missing or the view has another type.
    target.mMaterialToolbar = Utils.findRequiredViewAsType(source, R.id.activity_day_night_material_toolbar, "field 'mMaterialToolbar'", MaterialToolbarView.class);
    target.mAutoSwitch = Utils.findRequiredViewAsType(source, R.id.activity_autoswitch_setting_tick, "field 'mAutoSwitch'", ImageView.class);
    target.mDaySwitch = Utils.findRequiredViewAsType(source, R.id.activity_day_setting_tick, "field 'mDaySwitch'", ImageView.class);
    target.mNightSwitch = Utils.findRequiredViewAsType(source, R.id.activity_night_setting_tick, "field 'mNightSwitch'", ImageView.class);
    // This view serves both a field and a click method, so it is found once and then cast, rather
    // than looked up twice.
    view = Utils.findRequiredView(source, R.id.activity_day_night_autoswitch_btn, "field 'mAutoSwitchLayout' and method 'onAutoSwitchSet'");
    target.mAutoSwitchLayout = Utils.castView(view, R.id.activity_day_night_autoswitch_btn, "field 'mAutoSwitchLayout'", RelativeLayout.class);
    view2131230759 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a fast double tap calls the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAutoSwitchSet();
      }
    });
    target.mAutoSwitchText = Utils.findRequiredViewAsType(source, R.id.activity_day_night_setting_auto_switch_text, "field 'mAutoSwitchText'", TextView.class);
    target.mNoLocationTextLayout = Utils.findRequiredViewAsType(source, R.id.activity_day_night_setting_no_location_layout, "field 'mNoLocationTextLayout'", RelativeLayout.class);
    target.mAutoSwitchTopDivider = Utils.findRequiredView(source, R.id.auto_switch_top_divider, "field 'mAutoSwitchTopDivider'");
    // This button and the next two have click methods but no activity fields, so each view is kept
    // only in its listener-holder field.
    view = Utils.findRequiredView(source, R.id.activity_day_night_day_only_btn, "method 'onDaySwitchSet'");
    view2131230760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDaySwitchSet();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_night_night_day_only_btn, "method 'onNightSwitchSet'");
    view2131230778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNightSwitchSet();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_day_night_setting_no_location_btn, "method 'onAllowLocationPermissionClick'");
    view2131230765 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAllowLocationPermissionClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DayNightSettingActivity target = this.target;
    // The target is cleared before the fields, so a second unbind throws here instead of reaching
    // the view references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMaterialToolbar = null;
    target.mAutoSwitch = null;
    target.mDaySwitch = null;
    target.mNightSwitch = null;
    target.mAutoSwitchLayout = null;
    target.mAutoSwitchText = null;
    target.mNoLocationTextLayout = null;
    target.mAutoSwitchTopDivider = null;

    // The listeners are removed so the views no longer hold the anonymous listeners, which
    // reference the activity.
    view2131230759.setOnClickListener(null);
    view2131230759 = null;
    view2131230760.setOnClickListener(null);
    view2131230760 = null;
    view2131230778.setOnClickListener(null);
    view2131230778 = null;
    view2131230765.setOnClickListener(null);
    view2131230765 = null;
  }
}
