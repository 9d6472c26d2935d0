/*
 * Connects the two view fields of SettingsVoiceCommandsActivity to the views with ids toolbar and
 * list_recycler, and clears them on unbind, as ButterKnife's Unbinder requires.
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

public class SettingsVoiceCommandsActivity_ViewBinding implements Unbinder {

    private SettingsVoiceCommandsActivity target;

    @UiThread
    public SettingsVoiceCommandsActivity_ViewBinding(SettingsVoiceCommandsActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingsVoiceCommandsActivity_ViewBinding(SettingsVoiceCommandsActivity target, View view) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.mToolbarView = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbarView'", MaterialToolbarView.class);
        target.mHeadsetRecyclerView = Utils.findRequiredViewAsType(view, R.id.list_recycler, "field 'mHeadsetRecyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SettingsVoiceCommandsActivity target = this.target;
        // A second unbind throws, because target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarView = null;
        target.mHeadsetRecyclerView = null;
    }
}
