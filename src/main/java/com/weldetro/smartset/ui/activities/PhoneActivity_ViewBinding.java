/*
 * Binds PhoneActivity's three view fields and routes clicks on three views to its handler methods.
 * The clicked views are kept in fields so that unbind can detach their listeners. The close button
 * has no field on the activity, so only its view reference is kept here.
 */
package com.weldetro.smartset.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

public class PhoneActivity_ViewBinding implements Unbinder {
  private PhoneActivity target;

  private View searchIconView;
  private View switchBtnView;
  private View closeBtnView;

  @UiThread
  public PhoneActivity_ViewBinding(PhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneActivity_ViewBinding(final PhoneActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.search_icon, "field 'mSearchIcon' and method 'onSearchIconClick'");
    // The view is found once and then cast, so the same view serves both the field and the click
    // handler. The cast throws if the view is not an ImageView.
    target.mSearchIcon = Utils.castView(view, R.id.search_icon, "field 'mSearchIcon'", ImageView.class);
    searchIconView = view;
    // The debouncing listener drops a click that comes right after another debounced click, so a
    // quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchIconClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_btn, "field 'mSwitchBtn' and method 'onContactsListBtnClick'");
    target.mSwitchBtn = Utils.castView(view, R.id.switch_btn, "field 'mSwitchBtn'", ImageView.class);
    switchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactsListBtnClick();
      }
    });
    target.contactsSearchView = Utils.findRequiredViewAsType(source, R.id.search_field, "field 'contactsSearchView'", MaterialSearchView.class);
    view = Utils.findRequiredView(source, R.id.activity_phone_screen_close_activity_btn, "method 'onCloseBtnClick'");
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneActivity target = this.target;
    // As in the other bindings, the target is nulled before cleanup, so a second unbind throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchIcon = null;
    target.mSwitchBtn = null;
    target.contactsSearchView = null;

    // Removing the listeners stops the views from calling into the activity after it has been
    // unbound.
    searchIconView.setOnClickListener(null);
    searchIconView = null;
    switchBtnView.setOnClickListener(null);
    switchBtnView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
  }
}
