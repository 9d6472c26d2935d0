/*
 * Connects SettingsVoxFC4PlusActivity's toolbar and list_recycler fields to their views, and
 * clears them on unbind as ButterKnife's Unbinder expects.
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

public class SettingsVoxFC4PlusActivity_ViewBinding implements Unbinder {

    private SettingsVoxFC4PlusActivity target;

    @UiThread
    public SettingsVoxFC4PlusActivity_ViewBinding(SettingsVoxFC4PlusActivity target) {
        // Searches from the window's decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingsVoxFC4PlusActivity_ViewBinding(SettingsVoxFC4PlusActivity target, View view) {
        this.target = target;

        target.mToolbarView = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbarView'", MaterialToolbarView.class);
        // findRequiredViewAsType throws for a missing id or a view of the wrong type, naming the
        // field in the message.
        target.mHeadsetRecyclerView = Utils.findRequiredViewAsType(view, R.id.list_recycler, "field 'mHeadsetRecyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SettingsVoxFC4PlusActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarView = null;
        target.mHeadsetRecyclerView = null;
    }
}
