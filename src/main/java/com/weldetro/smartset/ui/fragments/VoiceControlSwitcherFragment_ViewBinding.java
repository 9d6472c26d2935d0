/*
 * Binds VoiceControlSwitcherFragment to its layout. The constructor fills the fragment's four view
 * fields from required ids and gives the commands-list title a debounced click that calls
 * onListVoiceCommandClick. unbind() nulls those fields, detaches that one listener and can succeed
 * only once.
 */
package com.weldetro.smartset.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class VoiceControlSwitcherFragment_ViewBinding implements Unbinder {
  private VoiceControlSwitcherFragment target;

  /**
   * The one clickable view, kept so that unbind() can remove its listener.
   */
  private View view2131231109;

  @UiThread
  public VoiceControlSwitcherFragment_ViewBinding(
      final VoiceControlSwitcherFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.list_voice_commands, "field 'mListVoiceCommandsTitle' and method 'onListVoiceCommandClick'");
    // The same view serves as both the bound field and the click target, so it is looked up once.
    target.mListVoiceCommandsTitle = Utils.castView(view, R.id.list_voice_commands, "field 'mListVoiceCommandsTitle'", TextView.class);
    view2131231109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onListVoiceCommandClick();
      }
    });
    target.mVoiceCommandsContainer = Utils.findRequiredView(source, R.id.voice_commands_list_container, "field 'mVoiceCommandsContainer'");
    target.mVoiceControlSwitcher = Utils.findRequiredViewAsType(source, R.id.voice_control_switcher, "field 'mVoiceControlSwitcher'", SwitchCompat.class);
    target.mVoiceControlDescription = Utils.findRequiredViewAsType(source, R.id.voice_control_description, "field 'mVoiceControlDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceControlSwitcherFragment target = this.target;
    // A second call finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListVoiceCommandsTitle = null;
    target.mVoiceCommandsContainer = null;
    target.mVoiceControlSwitcher = null;
    target.mVoiceControlDescription = null;

    // Dropping the listener releases its hold on the fragment, which the anonymous class captured.
    view2131231109.setOnClickListener(null);
    view2131231109 = null;
  }
}
