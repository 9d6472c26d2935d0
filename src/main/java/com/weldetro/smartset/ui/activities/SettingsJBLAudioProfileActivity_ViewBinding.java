/*
 * Assigns SettingsJBLAudioProfileActivity's toolbar and RecyclerView fields from a source view and
 * clears them on unbind. Both lookups are required, so a layout missing either id fails during
 * binding. No click listeners are attached. unbind may run only once.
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

public class SettingsJBLAudioProfileActivity_ViewBinding implements Unbinder {
  private SettingsJBLAudioProfileActivity target;

  @UiThread
  public SettingsJBLAudioProfileActivity_ViewBinding(SettingsJBLAudioProfileActivity target) {
    // Searches from the decor view, which covers the whole content the activity has set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsJBLAudioProfileActivity_ViewBinding(SettingsJBLAudioProfileActivity target,
      View source) {
    this.target = target;

    // Looks up the id and casts the view to the expected class, throwing if the id is missing.
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", MaterialToolbarView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsJBLAudioProfileActivity target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarView = null;
    target.mRecyclerView = null;
  }
}
