/*
 * ButterKnife binding for SpeedDialActivity: it looks up views by ID under a root view, stores
 * them in the activity's package-visible fields, and routes clicks on the set, search and cancel
 * views to the activity's handler methods. unbind undoes all of this and may run only once.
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
import com.miguelcatalan.materialsearchview.MaterialSearchView;

public class SpeedDialActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and used to detect a second unbind.
   */
  private SpeedDialActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners; the cancel button has
   * no field on the activity.
   */
  private View setDialBtnView;

  private View searchIconView;

  private View cancelBtnView;

  @UiThread
  public SpeedDialActivity_ViewBinding(SpeedDialActivity target) {
    // Uses the window's decor view as the root, so IDs are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpeedDialActivity_ViewBinding(final SpeedDialActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the ID is missing or the view has another type; the text names the field in that
    // error message.
    target.contactsSearchView = Utils.findRequiredViewAsType(source, R.id.search_field, "field 'contactsSearchView'", MaterialSearchView.class);
    view = Utils.findRequiredView(source, R.id.set_btn, "field 'setDialBtn' and method 'setHotDialNumber'");
    target.setDialBtn = Utils.castView(view, R.id.set_btn, "field 'setDialBtn'", TextView.class);
    setDialBtnView = view;
    // DebouncingOnClickListener ignores a second click that arrives right after the first, so
    // setHotDialNumber cannot fire twice from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setHotDialNumber();
      }
    });
    target.speedDialTitle = Utils.findRequiredViewAsType(source, R.id.speed_dial_title, "field 'speedDialTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_icon, "field 'mSearchIcon' and method 'onSearchIconClick'");
    target.mSearchIcon = Utils.castView(view, R.id.search_icon, "field 'mSearchIcon'", ImageView.class);
    searchIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchIconClick();
      }
    });
    // Only a click handler is bound here, because the activity keeps no field for the cancel
    // button.
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'cancelButtonPressed'");
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelButtonPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpeedDialActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactsSearchView = null;
    target.setDialBtn = null;
    target.speedDialTitle = null;
    target.mSearchIcon = null;

    // Listeners are removed so the views no longer keep a reference to the activity.
    setDialBtnView.setOnClickListener(null);
    setDialBtnView = null;
    searchIconView.setOnClickListener(null);
    searchIconView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
