/*
 * Binds the command and description TextViews of a voice command row into CommandViewHolder's
 * fields, and clears them again. The constructor fills both fields at once from the row view.
 * unbind drops the holder and nulls the fields, so it can run only once per binding.
 */
package com.weldetro.smartset.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

/**
 * Binding for CommandViewHolder: the spoken phrase and its description.
 */
public class VoiceCommandsAdapter$CommandViewHolder_ViewBinding implements Unbinder {
  private VoiceCommandsAdapter.CommandViewHolder target;

  @UiThread
  public VoiceCommandsAdapter$CommandViewHolder_ViewBinding(VoiceCommandsAdapter.CommandViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row or the view is not a
    // TextView. The quoted field name is the one that error message shows.
    target.mCommand = Utils.findRequiredViewAsType(source, R.id.voice_command_item_command, "field 'mCommand'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.voice_command_item_description, "field 'mDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceCommandsAdapter.CommandViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommand = null;
    target.mDescription = null;
  }
}
