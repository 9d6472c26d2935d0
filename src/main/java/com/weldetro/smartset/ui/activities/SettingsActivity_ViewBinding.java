/*
 * Connects the settings screen's views to fields of a SettingsActivity and routes clicks on eight
 * views to its handler methods. The two-argument constructor looks up each view by id under the
 * given root and stores it in the target. For each clickable view it also keeps its own reference
 * in a private field, so that unbind can later remove the listener. unbind clears the target's
 * fields and every listener, and a second call throws.
 */
package com.weldetro.smartset.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.MaterialToolbarView;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, and later calls use that to
   * detect that bindings are already cleared.
   */
  private SettingsActivity target;

  /**
   * Each of the eight view fields holds one view that got a click listener. They are kept only so
   * unbind can detach those listeners, and each is set to null afterwards.
   */
  private View view2131231093;

  private View view2131230928;

  private View view2131231268;

  private View view2131230845;

  private View view2131230826;

  private View view2131230827;

  private View view2131231368;

  private View view2131231068;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set; otherwise the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field being bound and is used in the exception thrown when the
    // view is missing or has the wrong type.
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", MaterialToolbarView.class);
    target.mDeviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'mDeviceName'", TextView.class);
    target.mDeviceImage = Utils.findRequiredViewAsType(source, R.id.device_image, "field 'mDeviceImage'", ImageView.class);
    target.mDeviceType = Utils.findRequiredViewAsType(source, R.id.device_type, "field 'mDeviceType'", TextView.class);
    target.mRdsContainer = Utils.findRequiredView(source, R.id.rds_container, "field 'mRdsContainer'");
    // One view serves as both a bound field and a click target, so the description names both the
    // field and the handler.
    view = Utils.findRequiredView(source, R.id.jbl_container, "field 'mJBLContainer' and method 'onJBLConnectBtnClick'");
    target.mJBLContainer = view;
    view2131231093 = view;
    // The debouncing listener filters out rapid repeat clicks before doClick runs, so a quick
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJBLConnectBtnClick();
      }
    });
    target.mRdsSwitcher = Utils.findRequiredViewAsType(source, R.id.rds_switcher, "field 'mRdsSwitcher'", SwitchCompat.class);
    target.mDayNightText = Utils.findRequiredViewAsType(source, R.id.activity_settings_day_night_text, "field 'mDayNightText'", TextView.class);
    target.mJBLAudioProfile = Utils.findRequiredViewAsType(source, R.id.jbl_profile, "field 'mJBLAudioProfile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.device_info_container, "field 'mDeviceInfoLayout' and method 'onDeviceInfoClick'");
    // The view is found as a plain View first, because the listener is set on it below; castView
    // then checks that it is a LinearLayout before storing it in the field.
    target.mDeviceInfoLayout = Utils.castView(view, R.id.device_info_container, "field 'mDeviceInfoLayout'", LinearLayout.class);
    view2131230928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeviceInfoClick();
      }
    });
    target.mHeadsetSectionLayout = Utils.findRequiredViewAsType(source, R.id.headset_section_container, "field 'mHeadsetSectionLayout'", LinearLayout.class);
    target.mHeadsetSectionDivider = Utils.findRequiredView(source, R.id.headset_section_divider, "field 'mHeadsetSectionDivider'");
    // Binds only a click handler; the activity gets no field for this view.
    view = Utils.findRequiredView(source, R.id.rds_info_icon, "method 'onRdsInfoIconClick'");
    view2131231268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRdsInfoIconClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.audio_settings, "method 'onAudioSettingsClick'");
    view2131230845 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAudioSettingsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_settings_about_btn, "method 'onAboutAppClick'");
    view2131230826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutAppClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_settings_day_night_btn, "method 'onDayNightClick'");
    view2131230827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDayNightClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.terms_and_conditions, "method 'onTermsAndConditionsClick'");
    view2131231368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTermsAndConditionsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.help_btn, "method 'onHelpBtnClick'");
    view2131231068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call hits the guard above instead of touching views again.
    this.target = null;

    // Dropping these references keeps the activity from holding views after unbind.
    target.mToolbarView = null;
    target.mDeviceName = null;
    target.mDeviceImage = null;
    target.mDeviceType = null;
    target.mRdsContainer = null;
    target.mJBLContainer = null;
    target.mRdsSwitcher = null;
    target.mDayNightText = null;
    target.mJBLAudioProfile = null;
    target.mDeviceInfoLayout = null;
    target.mHeadsetSectionLayout = null;
    target.mHeadsetSectionDivider = null;

    // Each anonymous listener captures the target, so removing it breaks the link from the view
    // back to the activity.
    view2131231093.setOnClickListener(null);
    view2131231093 = null;
    view2131230928.setOnClickListener(null);
    view2131230928 = null;
    view2131231268.setOnClickListener(null);
    view2131231268 = null;
    view2131230845.setOnClickListener(null);
    view2131230845 = null;
    view2131230826.setOnClickListener(null);
    view2131230826 = null;
    view2131230827.setOnClickListener(null);
    view2131230827 = null;
    view2131231368.setOnClickListener(null);
    view2131231368 = null;
    view2131231068.setOnClickListener(null);
    view2131231068 = null;
  }
}
