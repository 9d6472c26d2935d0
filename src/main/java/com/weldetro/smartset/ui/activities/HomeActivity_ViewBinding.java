/*
 * Binds HomeActivity's layout views to its fields and wires seven click targets to its handler
 * methods, and unbind undoes all of it. Construction looks each view up under the given root. Most
 * fields are optional and stay null when the layout lacks them, but the battery view is required.
 * The view fields kept here exist so unbind can detach exactly the listeners it attached. unbind
 * may run only once, and afterwards the target holds no bound view.
 */
package com.weldetro.smartset.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.BatteryView;
import com.weldetro.smartset.custom_view.ConnectingAnimationView;

/**
 * Holds the activity and each clickable view that was found, since only those views have listeners
 * to remove later.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  private View view2131231328;

  private View view2131231082;

  private View view2131231171;

  private View view2131231234;

  private View view2131231199;

  private View view2131231258;

  private View view2131231282;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Searches from the window's decor view, so any view in the activity's whole hierarchy can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // Plain lookup with no type check; the field is null if the layout has no root_view.
    target.parentView = source.findViewById(R.id.root_view);
    // Optional lookups return null instead of failing when the id is absent, so HomeActivity must
    // tolerate null in these fields.
    target.deviceName = Utils.findOptionalViewAsType(source, R.id.device_name, "field 'deviceName'", TextView.class);
    target.deviceNameConnected = Utils.findOptionalViewAsType(source, R.id.device_name_connected, "field 'deviceNameConnected'", TextView.class);
    // Required lookup: a layout without battery_view makes the constructor throw, so every layout
    // used by HomeActivity needs this view.
    target.batteryView = Utils.findRequiredViewAsType(source, R.id.battery_view, "field 'batteryView'", BatteryView.class);
    target.updateFWDescription = Utils.findOptionalViewAsType(source, R.id.ufw_description, "field 'updateFWDescription'", TextView.class);
    target.connectingText = Utils.findOptionalViewAsType(source, R.id.connecting_text, "field 'connectingText'", TextView.class);
    target.updateFWDeviceIcon = Utils.findOptionalViewAsType(source, R.id.device_icon, "field 'updateFWDeviceIcon'", ImageView.class);
    target.mConnectingAnimationView = Utils.findOptionalViewAsType(source, R.id.connecting_anim_view, "field 'mConnectingAnimationView'", ConnectingAnimationView.class);
    // Each button gets a listener only when present, and it is stored so unbind can later clear
    // that listener. The debouncing listener drops a second click that arrives before its reset
    // runs, so a quick double tap reaches the handler once.
    view = source.findViewById(R.id.riding_mode_btn);
    if (view != null) {
      view2131231282 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onQuickAccessButtonClick();
        }
      });
    }
    view = source.findViewById(R.id.open_app_title);
    if (view != null) {
      view2131231199 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onOpenAppButtonClick();
        }
      });
    }
    view = source.findViewById(R.id.music_btn);
    if (view != null) {
      view2131231171 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onMusicBtnClick();
        }
      });
    }
    view = source.findViewById(R.id.intercom_btn);
    if (view != null) {
      view2131231082 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onIntercomBtnClick();
        }
      });
    }
    view = source.findViewById(R.id.phone_btn);
    if (view != null) {
      view2131231234 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onPhoneBtnClick();
        }
      });
    }
    view = source.findViewById(R.id.radio_button);
    if (view != null) {
      view2131231258 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onRadioBtnClick();
        }
      });
    }
    view = source.findViewById(R.id.settings_icon);
    if (view != null) {
      view2131231328 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSettingsIconClick();
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target and nulling it before anything else makes a second call fail with
    // IllegalStateException rather than touch an already released activity.
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentView = null;
    target.deviceName = null;
    target.deviceNameConnected = null;
    target.batteryView = null;
    target.updateFWDescription = null;
    target.connectingText = null;
    target.updateFWDeviceIcon = null;
    target.mConnectingAnimationView = null;

    // These null checks mirror the optional lookups, because only views that were found got a
    // listener.
    if (view2131231282 != null) {
      view2131231282.setOnClickListener(null);
      view2131231282 = null;
    }
    if (view2131231199 != null) {
      view2131231199.setOnClickListener(null);
      view2131231199 = null;
    }
    if (view2131231171 != null) {
      view2131231171.setOnClickListener(null);
      view2131231171 = null;
    }
    if (view2131231082 != null) {
      view2131231082.setOnClickListener(null);
      view2131231082 = null;
    }
    if (view2131231234 != null) {
      view2131231234.setOnClickListener(null);
      view2131231234 = null;
    }
    if (view2131231258 != null) {
      view2131231258.setOnClickListener(null);
      view2131231258 = null;
    }
    if (view2131231328 != null) {
      view2131231328.setOnClickListener(null);
      view2131231328 = null;
    }
  }
}
