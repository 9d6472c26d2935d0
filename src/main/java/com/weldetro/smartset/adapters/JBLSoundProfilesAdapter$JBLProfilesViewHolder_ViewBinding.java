/*
 * Binds the profile-name text view and the check icon of a sound-profile row to its holder and
 * releases them on unbind. The lookup fails when the layout lacks a view with the given id and
 * type. A second unbind throws IllegalStateException because the target is already null.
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

public class JBLSoundProfilesAdapter$JBLProfilesViewHolder_ViewBinding implements Unbinder {
  private JBLSoundProfilesAdapter.JBLProfilesViewHolder target;

  @UiThread
  public JBLSoundProfilesAdapter$JBLProfilesViewHolder_ViewBinding(
      JBLSoundProfilesAdapter.JBLProfilesViewHolder target, View source) {
    this.target = target;

    target.mProfileText = Utils.findRequiredViewAsType(source, R.id.sensetivity_text, "field 'mProfileText'", TextView.class);
    target.mCheckedIcon = Utils.findRequiredViewAsType(source, R.id.check_icon, "field 'mCheckedIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JBLSoundProfilesAdapter.JBLProfilesViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProfileText = null;
    target.mCheckedIcon = null;
  }
}
