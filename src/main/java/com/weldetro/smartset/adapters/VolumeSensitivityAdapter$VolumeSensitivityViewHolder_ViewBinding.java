/*
 * Binds the level label TextView and the check ImageView of an AGC row into
 * VolumeSensitivityViewHolder, and clears them on unbind. Both ids come from item_audio_profile,
 * the layout the adapter inflates. unbind may run once; a second call throws because target is
 * already null.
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
 * Binding for VolumeSensitivityViewHolder: the level label and the check icon.
 */
public class VolumeSensitivityAdapter$VolumeSensitivityViewHolder_ViewBinding implements Unbinder {
  private VolumeSensitivityAdapter.VolumeSensitivityViewHolder target;

  @UiThread
  public VolumeSensitivityAdapter$VolumeSensitivityViewHolder_ViewBinding(
      VolumeSensitivityAdapter.VolumeSensitivityViewHolder target, View source) {
    this.target = target;

    // Throws if sensetivity_text is missing from the row or is not a TextView.
    target.mSensitivityText = Utils.findRequiredViewAsType(source, R.id.sensetivity_text, "field 'mSensitivityText'", TextView.class);
    // Here the required type is ImageView, matching the mCheckedIcon field.
    target.mCheckedIcon = Utils.findRequiredViewAsType(source, R.id.check_icon, "field 'mCheckedIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VolumeSensitivityAdapter.VolumeSensitivityViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSensitivityText = null;
    target.mCheckedIcon = null;
  }
}
