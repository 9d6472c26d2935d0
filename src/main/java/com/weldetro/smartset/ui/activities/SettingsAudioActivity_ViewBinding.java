/*
 * Binds the views of the audio settings screen into a SettingsAudioActivity and releases them
 * again. The constructor looks up each required view in the source view by id and stores it in the
 * matching activity field. It also attaches debounced click listeners that forward taps on the
 * headset language row and the sensitivity button to the activity's handler methods. unbind clears
 * those fields and listeners and works only once per binding, because it nulls its own target
 * reference first.
 */
package com.weldetro.smartset.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.MaterialToolbarView;

public class SettingsAudioActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, so a second unbind call throws.
   */
  private SettingsAudioActivity target;

  /**
   * Kept only so unbind can detach the click listener set on the headset language view.
   */
  private View view2131231064;

  /**
   * Kept only so unbind can detach the click listener set on the sensitivity button.
   */
  private View view2131231323;

  @UiThread
  public SettingsAudioActivity_ViewBinding(SettingsAudioActivity target) {
    // With only the activity, its window's decor view is the search root, so the activity's
    // content view must already be set or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsAudioActivity_ViewBinding(final SettingsAudioActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error quoting the description string when the id is
    // absent or the view is not of the given class. A layout missing any of these views therefore
    // fails at bind time rather than on first use.
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", MaterialToolbarView.class);
    target.mCurrentHeadsetLanguage = Utils.findRequiredViewAsType(source, R.id.current_headset_language, "field 'mCurrentHeadsetLanguage'", TextView.class);
    target.mAudioMixingSwitcherContainer = Utils.findRequiredViewAsType(source, R.id.audio_mixing_switcher_container, "field 'mAudioMixingSwitcherContainer'", RelativeLayout.class);
    target.mAudioMixingContainer = Utils.findRequiredViewAsType(source, R.id.audio_mixing_container, "field 'mAudioMixingContainer'", LinearLayout.class);
    target.mCurrentSensetivity = Utils.findRequiredViewAsType(source, R.id.current_sensitivity, "field 'mCurrentSensetivity'", TextView.class);
    target.mAudioMixerTitle = Utils.findRequiredViewAsType(source, R.id.audio_mixer_title, "field 'mAudioMixerTitle'", TextView.class);
    target.mAudioMixerText = Utils.findRequiredViewAsType(source, R.id.audio_mixer_text, "field 'mAudioMixerText'", TextView.class);
    target.mCurrentHeadsetLanguageFooter = Utils.findRequiredViewAsType(source, R.id.current_headset_language_footer, "field 'mCurrentHeadsetLanguageFooter'", TextView.class);
    target.mVoiceControlFragment = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'mVoiceControlFragment'", FrameLayout.class);
    // These four are bound as plain View, so only their presence is checked, not their type.
    target.mAutoVolumeSensContainer = Utils.findRequiredView(source, R.id.auto_volume_sens_container, "field 'mAutoVolumeSensContainer'");
    target.mVoiceControlSensContainer = Utils.findRequiredView(source, R.id.voice_control_sens_container, "field 'mVoiceControlSensContainer'");
    target.mVoiceControlDivider = Utils.findRequiredView(source, R.id.voice_control_divider, "field 'mVoiceControlDivider'");
    target.mAutoVolumeSensDivider = Utils.findRequiredView(source, R.id.audio_volume_sens_divider, "field 'mAutoVolumeSensDivider'");
    target.mAudioMixingSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar_audio_mixing, "field 'mAudioMixingSeekBar'", SeekBar.class);
    target.mSeekBarVoiceSensitivity = Utils.findRequiredViewAsType(source, R.id.seekbar_vox_sens, "field 'mSeekBarVoiceSensitivity'", AppCompatSeekBar.class);
    target.mAudioAnnouncementsSwitcher = Utils.findRequiredViewAsType(source, R.id.audio_announcements_switcher, "field 'mAudioAnnouncementsSwitcher'", SwitchCompat.class);
    target.mAudioMixingSwitcher = Utils.findRequiredViewAsType(source, R.id.audio_mixing_switcher, "field 'mAudioMixingSwitcher'", SwitchCompat.class);
    // Click views are held in this binding's own fields, not on the activity; the final target is
    // captured so the listener can call the activity's handler.
    view = Utils.findRequiredView(source, R.id.headset_language, "method 'onHeadsetLanguageClick'");
    view2131231064 = view;
    // The debouncing listener ignores a click that follows another too quickly, so a double tap
    // opens the language screen handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeadsetLanguageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.sensitivity_btn, "method 'onSensetivityClick'");
    view2131231323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSensetivityClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsAudioActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarView = null;
    target.mCurrentHeadsetLanguage = null;
    target.mAudioMixingSwitcherContainer = null;
    target.mAudioMixingContainer = null;
    target.mCurrentSensetivity = null;
    target.mAudioMixerTitle = null;
    target.mAudioMixerText = null;
    target.mCurrentHeadsetLanguageFooter = null;
    target.mVoiceControlFragment = null;
    target.mAutoVolumeSensContainer = null;
    target.mVoiceControlSensContainer = null;
    target.mVoiceControlDivider = null;
    target.mAutoVolumeSensDivider = null;
    target.mAudioMixingSeekBar = null;
    target.mSeekBarVoiceSensitivity = null;
    target.mAudioAnnouncementsSwitcher = null;
    target.mAudioMixingSwitcher = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // listeners that reference the activity.
    view2131231064.setOnClickListener(null);
    view2131231064 = null;
    view2131231323.setOnClickListener(null);
    view2131231323 = null;
  }
}
