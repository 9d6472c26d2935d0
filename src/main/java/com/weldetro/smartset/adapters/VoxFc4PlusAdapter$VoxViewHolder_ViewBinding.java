/*
 * Binds the mode label and check icon of a voice control row into VoxViewHolder, and releases them
 * on unbind. It uses the ids of item_audio_profile, the same row layout the AGC list uses, with
 * the label held in mOptionText.
 */
package com.weldetro.smartset.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

/**
 * Binding for VoxViewHolder: the mode label and the check icon.
 */
public class VoxFc4PlusAdapter$VoxViewHolder_ViewBinding implements Unbinder {
  private VoxFc4PlusAdapter.VoxViewHolder target;

  @UiThread
  public VoxFc4PlusAdapter$VoxViewHolder_ViewBinding(
      VoxFc4PlusAdapter.VoxViewHolder target, View source) {
    this.target = target;

    target.mOptionText = Utils.findRequiredViewAsType(source, R.id.sensetivity_text, "field 'mOptionText'", TextView.class);
    target.mCheckedIcon = Utils.findRequiredViewAsType(source, R.id.check_icon, "field 'mCheckedIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoxFc4PlusAdapter.VoxViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here makes a second unbind throw at the check above.
    this.target = null;

    target.mOptionText = null;
    target.mCheckedIcon = null;
  }
}
