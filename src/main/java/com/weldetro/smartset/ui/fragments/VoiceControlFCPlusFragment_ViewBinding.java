/*
 * Wires a VoiceControlFCPlusFragment to its inflated layout. The constructor looks up four
 * required views, stores them in the fragment's fields, and attaches debounced click listeners to
 * two views: the commands-list container calls onListVoiceCommandClick and the mode container
 * calls onVoxControlClick. Both clickable views are also kept here so that unbind() can detach
 * their listeners. unbind() clears every bound field and may succeed only once per binding.
 */
package com.weldetro.smartset.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class VoiceControlFCPlusFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind() and null afterwards, which is how a second unbind() is detected.
   */
  private VoiceControlFCPlusFragment target;

  private View view2131231426;

  private View view2131231109;

  @UiThread
  public VoiceControlFCPlusFragment_ViewBinding(final VoiceControlFCPlusFragment target,
      View source) {
    this.target = target;

    View view;
    // A missing view makes findRequiredView throw, with the quoted field and method names in the
    // message, so the layout must contain every id looked up here.
    view = Utils.findRequiredView(source, R.id.voice_commands_list_container, "field 'mVoiceCommandsContainer' and method 'onListVoiceCommandClick'");
    target.mVoiceCommandsContainer = view;
    view2131231426 = view;
    // Debounced, so a quick burst of taps triggers one doClick rather than several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onListVoiceCommandClick();
      }
    });
    target.mVoiceControlMode = Utils.findRequiredViewAsType(source, R.id.voice_control_mode, "field 'mVoiceControlMode'", TextView.class);
    target.mVoiceControlDescription = Utils.findRequiredViewAsType(source, R.id.voice_control_description, "field 'mVoiceControlDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.list_voice_commands, "field 'mListVoiceCommandsTitle'");
    // castView checks that the found view is a TextView.
    target.mListVoiceCommandsTitle = Utils.castView(view, R.id.list_voice_commands, "field 'mListVoiceCommandsTitle'", TextView.class);
    // The mode container is kept so that unbind() can clear its listener.
    view = Utils.findRequiredView(source, R.id.voice_control_mode_container, "method 'onVoxControlClick'");
    view2131231109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVoxControlClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceControlFCPlusFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVoiceCommandsContainer = null;
    target.mVoiceControlMode = null;
    target.mVoiceControlDescription = null;
    target.mListVoiceCommandsTitle = null;

    view2131231426.setOnClickListener(null);
    view2131231426 = null;
    view2131231109.setOnClickListener(null);
    view2131231109 = null;
  }
}
