/*
 * Assigns SettingsTermsAndConditionsActivity's single toolbar field from a source view and sets it
 * back to null on unbind. The lookup is required and checks the view's class, so a layout without
 * the toolbar id fails when it is bound. unbind may be called only once.
 */
package com.weldetro.smartset.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.MaterialToolbarView;

public class SettingsTermsAndConditionsActivity_ViewBinding implements Unbinder {
  private SettingsTermsAndConditionsActivity target;

  @UiThread
  public SettingsTermsAndConditionsActivity_ViewBinding(SettingsTermsAndConditionsActivity target) {
    // Binding from the decor view lets the toolbar be found anywhere in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsTermsAndConditionsActivity_ViewBinding(SettingsTermsAndConditionsActivity target,
      View source) {
    this.target = target;

    // The description string appears in the exception thrown when the toolbar id or class does not
    // match.
    target.mMaterialToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mMaterialToolbarView'", MaterialToolbarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsTermsAndConditionsActivity target = this.target;
    // Guards against a second unbind, after which target would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMaterialToolbarView = null;
  }
}
