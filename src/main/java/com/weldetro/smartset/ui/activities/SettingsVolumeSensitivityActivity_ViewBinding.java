/*
 * Connects SettingsVolumeSensitivityActivity's toolbar and list_recycler fields to their views and
 * clears them on unbind, following ButterKnife's Unbinder contract.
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

public class SettingsVolumeSensitivityActivity_ViewBinding implements Unbinder {

    private SettingsVolumeSensitivityActivity target;

    @UiThread
    public SettingsVolumeSensitivityActivity_ViewBinding(SettingsVolumeSensitivityActivity target) {
        // Searches from the window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingsVolumeSensitivityActivity_ViewBinding(SettingsVolumeSensitivityActivity target, View view) {
        this.target = target;

        target.mToolbarView = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbarView'", MaterialToolbarView.class);
        // findRequiredViewAsType throws when the id is absent or the view is not a RecyclerView;
        // the quoted field name appears in that message.
        target.mHeadsetRecyclerView = Utils.findRequiredViewAsType(view, R.id.list_recycler, "field 'mHeadsetRecyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SettingsVolumeSensitivityActivity target = this.target;
        // Unbinding twice throws, since target is set to null before the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarView = null;
        target.mHeadsetRecyclerView = null;
    }
}
