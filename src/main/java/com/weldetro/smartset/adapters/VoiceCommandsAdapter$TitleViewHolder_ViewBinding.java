/*
 * Binds the title, description and clarification TextViews of a voice command section header into
 * TitleViewHolder, and releases them on unbind. The constructor looks each view up in the inflated
 * row. unbind nulls the holder reference first, then the three fields.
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
 * Binding for TitleViewHolder: the section title, its description and its clarification.
 */
public class VoiceCommandsAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private VoiceCommandsAdapter.TitleViewHolder target;

  @UiThread
  public VoiceCommandsAdapter$TitleViewHolder_ViewBinding(VoiceCommandsAdapter.TitleViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row layout or the view is not a TextView,
    // naming the field in the message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.voice_command_title_item_title, "field 'mTitle'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.voice_command_title_item_description, "field 'mDescription'", TextView.class);
    target.mClarification = Utils.findRequiredViewAsType(source, R.id.voice_command_title_item_clarification, "field 'mClarification'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceCommandsAdapter.TitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because the reference is cleared before the fields, a repeated unbind hits the check above
    // and throws.
    this.target = null;

    target.mTitle = null;
    target.mDescription = null;
    target.mClarification = null;
  }
}
