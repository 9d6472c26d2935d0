/*
 * Binds the three views of a language row (two text views and a check icon) to its holder and
 * releases them on unbind. Each view is looked up by id and must be of the stated type. unbind may
 * run only once, because after the target is cleared a repeat call throws IllegalStateException.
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

public class HeadsetLanguageAdapter$HeadsetLanguageViewHolder_ViewBinding implements Unbinder {
  private HeadsetLanguageAdapter.HeadsetLanguageViewHolder target;

  @UiThread
  public HeadsetLanguageAdapter$HeadsetLanguageViewHolder_ViewBinding(
      HeadsetLanguageAdapter.HeadsetLanguageViewHolder target, View source) {
    this.target = target;

    target.mEnglishText = Utils.findRequiredViewAsType(source, R.id.english_text, "field 'mEnglishText'", TextView.class);
    target.mOriginalText = Utils.findRequiredViewAsType(source, R.id.original_text, "field 'mOriginalText'", TextView.class);
    target.mCheckedIcon = Utils.findRequiredViewAsType(source, R.id.check_icon, "field 'mCheckedIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeadsetLanguageAdapter.HeadsetLanguageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEnglishText = null;
    target.mOriginalText = null;
    target.mCheckedIcon = null;
  }
}
