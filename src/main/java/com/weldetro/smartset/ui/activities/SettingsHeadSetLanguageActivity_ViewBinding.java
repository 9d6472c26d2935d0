/*
 * Binds the toolbar and the RecyclerView of the language screen into a
 * SettingsHeadSetLanguageActivity. Binding fails at once if either id is missing or of the wrong
 * type, and unbind clears both fields again. No click listeners are attached.
 */
package com.weldetro.smartset.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.MaterialToolbarView;

public class SettingsHeadSetLanguageActivity_ViewBinding implements Unbinder {
  private SettingsHeadSetLanguageActivity target;

  @UiThread
  public SettingsHeadSetLanguageActivity_ViewBinding(SettingsHeadSetLanguageActivity target) {
    // Searches from the activity's decor view, so its layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsHeadSetLanguageActivity_ViewBinding(SettingsHeadSetLanguageActivity target,
      View source) {
    this.target = target;

    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", MaterialToolbarView.class);
    target.mHeadsetRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_recycler, "field 'mHeadsetRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsHeadSetLanguageActivity target = this.target;
    // target is nulled just below, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarView = null;
    target.mHeadsetRecyclerView = null;
  }
}
