/*
 * Binds SettingsAboutAppActivity's version text, toolbar and the button stored in mTwitterSection
 * to views found by id, and connects three clickable views to the activity's open-link handlers
 * through debouncing listeners. Two of the clickable views get no field; only their listener is
 * kept, so unbind can remove it. unbind nulls the three fields, detaches all three listeners, and
 * throws if the bindings were already cleared.
 */
package com.weldetro.smartset.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.MaterialToolbarView;

public class SettingsAboutAppActivity_ViewBinding implements Unbinder {
  private SettingsAboutAppActivity target;

  private View view7f080023;

  private View view7f08001f;

  private View view7f08001d;

  @UiThread
  public SettingsAboutAppActivity_ViewBinding(SettingsAboutAppActivity target) {
    // Uses the window's decor view as the search root, so it needs the content view already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsAboutAppActivity_ViewBinding(final SettingsAboutAppActivity target, View source) {
    this.target = target;

    View view;
    target.mAppVersion = Utils.findRequiredViewAsType(source, R.id.activity_about_app_version, "field 'mAppVersion'", TextView.class);
    target.mMaterialToolbarView = Utils.findRequiredViewAsType(source, R.id.activity_about_app_material_toolbar, "field 'mMaterialToolbarView'", MaterialToolbarView.class);
    // Fetched untyped because mTwitterSection is declared as a plain View, so no castView check is
    // needed.
    view = Utils.findRequiredView(source, R.id.activity_about_app_twitter_btn, "field 'mTwitterSection' and method 'onOpenTwitterClick'");
    target.mTwitterSection = view;
    view7f080023 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenTwitterClick();
      }
    });
    // This view has no activity field; it is held only in view7f08001f so its listener can be
    // removed later.
    view = Utils.findRequiredView(source, R.id.activity_about_app_go_to_our_website_btn, "method 'onVisitWebsiteClick'");
    view7f08001f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVisitWebsiteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_about_app_facebook_btn, "method 'onVisitFacebookPageClick'");
    view7f08001d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVisitFacebookPageClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsAboutAppActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit null views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppVersion = null;
    target.mMaterialToolbarView = null;
    target.mTwitterSection = null;

    // Removing the listeners releases the target they capture.
    view7f080023.setOnClickListener(null);
    view7f080023 = null;
    view7f08001f.setOnClickListener(null);
    view7f08001f = null;
    view7f08001d.setOnClickListener(null);
    view7f08001d = null;
  }
}
