/*
 * Audio settings screen for a connected headset. It reads the current values through the inherited
 * mBluetoothHeadset's config helper to fill in switches, seek bars and labels. When the user
 * changes a control, it updates that config object and sends it to the headset as a SetSettings
 * packet through PacketHandler. onCreate binds the views and runs the init methods,
 * onSuccessSettings reruns them when new settings arrive, and onResume refreshes the language and
 * sensitivity labels. Most init methods do nothing while the config helper is null.
 */
package com.weldetro.smartset.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper;
import com.weldetro.bluetooth.packet.messeges.settings.SetSettings;
import com.weldetro.bluetooth.packet.messeges.settings.configs.HSTypeConfig;
import com.weldetro.smartset.R;
import com.weldetro.smartset.adapters.VolumeSensitivityAdapter;
import com.weldetro.smartset.custom_view.MaterialToolbarView;
import com.weldetro.smartset.listener.EnableDisableVoiceSensetivityListener;
import com.weldetro.smartset.listener.VoiceControlListener;

import java.util.Locale;

/**
 * onEnableDisableSensetivity, from the implemented listener, shows or hides the voice sensitivity
 * section.
 */
public class SettingsAudioActivity extends BaseActivity implements
    EnableDisableVoiceSensetivityListener {
  @BindView(R.id.audio_mixing_switcher)
  SwitchCompat mAudioMixingSwitcher;
  @BindView(R.id.audio_mixing_container)
  LinearLayout mAudioMixingContainer;
  @BindView(R.id.seekbar_vox_sens)
  AppCompatSeekBar mSeekBarVoiceSensitivity;
  @BindView(R.id.toolbar)
  MaterialToolbarView mToolbarView;
  @BindView(R.id.fragment)
  FrameLayout mVoiceControlFragment;
  @BindView(R.id.audio_volume_sens_divider)
  View mAutoVolumeSensDivider;
  @BindView(R.id.auto_volume_sens_container)
  View mAutoVolumeSensContainer;
  @BindView(R.id.voice_control_sens_container)
  View mVoiceControlSensContainer;
  @BindView(R.id.voice_control_divider)
  View mVoiceControlDivider;
  @BindView(R.id.audio_mixing_switcher_container)
  RelativeLayout mAudioMixingSwitcherContainer;
  @BindView(R.id.seekbar_audio_mixing)
  SeekBar mAudioMixingSeekBar;
  @BindView(R.id.audio_mixer_title)
  TextView mAudioMixerTitle;
  @BindView(R.id.audio_mixer_text)
  TextView mAudioMixerText;
  @BindView(R.id.audio_announcements_switcher)
  SwitchCompat mAudioAnnouncementsSwitcher;
  @BindView(R.id.current_headset_language)
  TextView mCurrentHeadsetLanguage;
  @BindView(R.id.current_headset_language_footer)
  TextView mCurrentHeadsetLanguageFooter;
  @BindView(R.id.current_sensitivity)
  TextView mCurrentSensetivity;

  /**
   * Upper bound of the audio mixing seek bar. Its progress, 0 to 127, is stored directly as the
   * MIX volume value.
   */
  private static final int MAX_AUDIO_MIXING_RATIO = 127;
  /**
   * Receives the refreshed config in onSuccessSettings; a null listener is skipped.
   */
  private VoiceControlListener mVoiceControlListener;
  private Fragment mFragment;
  /**
   * Built once in onCreate and reused; showAudioMixingDialog changes its title before each show.
   */
  private MaterialDialog mAudioMixingChangeDialog;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_settings_audio);
    // Must run before the init calls, because they all use the bound view fields.
    ButterKnife.bind(this);

    initMaterialToolbarView();
    initAudioAnnouncementsSwitcher();
    initVoiceControl();
    initVoiceSensitivity();
    initAudioMixingContainer();
    initAudioMixingChangeDialog();
  }

  @Override
  public void onSuccessSettings(HeadsetConfigsHelper configsHelper) {
    super.onSuccessSettings(configsHelper);
    // Reruns the init methods so the controls reflect the settings just received from the headset.
    initAudioAnnouncementsSwitcher();
    initVoiceControl();
    initVoiceSensitivity();
    initAudioMixingContainer();

    if (mVoiceControlListener != null) {
      mVoiceControlListener.onSuccessSettingsUpdates(configsHelper);
    }
  }

  private void initVoiceControl() {
    // Whenever a config helper exists, this hides the auto volume sensitivity row, its divider and
    // the voice control fragment, and shows the footer text for the case without ASR. It does this
    // without checking the device type.
    if (mBluetoothHeadset.getHeadsetConfigsHelper() != null) {
      mAutoVolumeSensContainer.setVisibility(View.GONE);
      mAutoVolumeSensDivider.setVisibility(View.GONE);
      mVoiceControlFragment.setVisibility(View.GONE);
      mCurrentHeadsetLanguageFooter.setText(R.string.audioSettingsHeadsetLanguageFooterNoASR);
    }
  }

  protected void loadFragment(Fragment fragment) {
    // Replaces whatever is in the fragment container with the given fragment.
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.replace(R.id.fragment, fragment);
    // Commits even after the activity state is saved, at the cost of this change being lost if
    // that state is restored.
    transaction.commitAllowingStateLoss();
  }

  @Override protected void onResume() {
    super.onResume();
    // Refreshed on every resume, because the language and sensitivity screens opened from this one
    // can change these values.
    setCurrentHeadsetLanguage();
    setCurrentSensetivity();
  }

  private void initAudioMixingChangeDialog() {
    mAudioMixingChangeDialog = new MaterialDialog.Builder(this)
        .positiveText(R.string.commonActionsOk)
        .content(R.string.audioSettingsAudioMixingDialogContent)
        .title(R.string.audioSettingsAudioMixingDialogTitle)
        .cancelable(false)
        .onPositive(new MaterialDialog.SingleButtonCallback() {
          @Override
          public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            dialog.dismiss();
          }
        })
        .build();
  }

  private void initVoiceSensitivity() {
    if (mBluetoothHeadset.getHeadsetConfigsHelper() != null
        && mBluetoothHeadset.getHeadsetConfigsHelper().getVOXSensitivityConfig() != null) {
      // Three positions, 0 to 2. The headset's sensitivity index is turned into a position by
      // setupVoiceSensSeekBar.
      mSeekBarVoiceSensitivity.setMax(2);
      mSeekBarVoiceSensitivity.setProgress(
          setupVoiceSensSeekBar(mBluetoothHeadset.getHeadsetConfigsHelper().getVOXSensitivityConfig()
              .getSensitivity().getSensitivityIndex()));
      mSeekBarVoiceSensitivity.setOnSeekBarChangeListener(new OnSeekBarVoiceSencitivityChangedListener());
    }
  }

  private void setEnableDisableVoiceSens(boolean isChecked) {
    if (isChecked) {
      mVoiceControlSensContainer.setVisibility(View.VISIBLE);
      mVoiceControlDivider.setVisibility(View.VISIBLE);
    } else {
      mVoiceControlSensContainer.setVisibility(View.GONE);
      mVoiceControlDivider.setVisibility(View.GONE);

    }
  }

  private void initAudioMixingContainer() {
    if (mBluetoothHeadset.getHeadsetConfigsHelper() != null) {
      // Mixing controls are shown and set up only when the PPF config reports Bluetooth support;
      // otherwise the whole container is hidden and its seek bar and switch are left untouched.
      if (mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig().hasBluetoothSupport()) {
        mAudioMixingContainer.setVisibility(View.VISIBLE);
        initAudioSeekBar(mAudioMixingSeekBar);
        initAudioMixingSwitcher();
      } else {
        mAudioMixingContainer.setVisibility(View.GONE);
      }
    }
  }

  private void initAudioSeekBar(SeekBar seekBar) {
    if (mBluetoothHeadset.getHeadsetConfigsHelper() != null) {
      seekBar.setMax(MAX_AUDIO_MIXING_RATIO);
      // SeekBar clamps the MIX value to the range 0 to MAX_AUDIO_MIXING_RATIO.
      seekBar.setProgress(mBluetoothHeadset.getHeadsetConfigsHelper().getVolumesConfig().getMIX());
      seekBar.setOnSeekBarChangeListener(new OnSeekBarChangedListener());
    }
  }

  private void initAutoVolumeSensContainer() {
    // Short-circuits to the else branch when the helper is null, so the views are shown in that
    // case. They are hidden only for a TERRANO_XT device.
    if (mBluetoothHeadset.getHeadsetConfigsHelper() != null
        && mBluetoothHeadset
        .getHeadsetConfigsHelper().getHSTypeConfig().getDeviceType()
        == HSTypeConfig.DeviceType.TERRANO_XT) {
      mAutoVolumeSensContainer.setVisibility(View.GONE);
      mAutoVolumeSensDivider.setVisibility(View.GONE);
      mVoiceControlFragment.setVisibility(View.GONE);
      mCurrentHeadsetLanguageFooter.setText(R.string.audioSettingsHeadsetLanguageFooterNoASR);
    } else {
      mAutoVolumeSensContainer.setVisibility(View.VISIBLE);
      mAutoVolumeSensDivider.setVisibility(View.VISIBLE);
      mVoiceControlFragment.setVisibility(View.VISIBLE);
    }
  }

  private void initAudioAnnouncementsSwitcher() {
    if (mBluetoothHeadset.getHeadsetConfigsHelper() != null) {
      // Detaching the listener before setChecked stops this programmatic change from sending the
      // same value back to the headset as a packet.
      mAudioAnnouncementsSwitcher.setOnCheckedChangeListener(null);
      mAudioAnnouncementsSwitcher.setChecked(
          mBluetoothHeadset.getHeadsetConfigsHelper().getVCMConfig().isEnabled());
      mAudioAnnouncementsSwitcher.setOnCheckedChangeListener(
          new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
              // Updates the shared config object first, so the SetSettings packet built from it
              // carries the new value.
              mBluetoothHeadset.getHeadsetConfigsHelper().getVCMConfig().setConfig(isChecked);
              PacketHandler.sendPacketToHeadset(mBluetoothHeadset,
                  new SetSettings(mBluetoothHeadset.getHeadsetConfigsHelper().getVCMConfig()));
              Log.e("SettingsAudioActivity", "AudioAnnouncements on " + isChecked);
            }
          });
    }
  }

  private void initAudioMixingSwitcher() {
    if (mBluetoothHeadset.getHeadsetConfigsHelper() != null
        && mBluetoothHeadset.getHeadsetConfigsHelper().getParallelAudioConfig() != null) {
      mAudioMixingSwitcher.setChecked(
          mBluetoothHeadset.getHeadsetConfigsHelper().getParallelAudioConfig().isEnabled());
      mAudioMixingSwitcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          // Sends the new setting first, then shows the confirmation dialog and updates the hint
          // text.
          setupAudioMixingConfig(isChecked);
          showAudioMixingDialog(isChecked);
          showHideHintTextWhenChangeAudioMixing(isChecked);

        }
      });
    }
  }

  private void showHideHintTextWhenChangeAudioMixing(boolean isChecked) {
    // The hint text is visible only while audio mixing is off.
    if (isChecked) {
      mAudioMixerText.setVisibility(View.GONE);
    } else {
      mAudioMixerText.setVisibility(View.VISIBLE);
    }
  }

  private void showAudioMixingDialog(boolean isChecked) {
    // If the dialog is already showing, another toggle neither changes its title nor shows it
    // again.
    if (mAudioMixingChangeDialog != null && !mAudioMixingChangeDialog.isShowing()) {
      String dialogTitle = isChecked ? getString(R.string.audioSettingsAudioMixingDialogTitleOn)
          : getString(R.string.audioSettingsAudioMixingDialogTitleOff);
      // The title resource is used as a format string, with the On or Off text as its argument.
      mAudioMixingChangeDialog.setTitle(String.format(Locale.getDefault(),
          getString(R.string.audioSettingsAudioMixingDialogTitle), dialogTitle));
      mAudioMixingChangeDialog.show();
    }
  }

  private void setupAudioMixingConfig(boolean isChecked) {
    // The helper is not null-checked here; this runs only from the switch listener, which is
    // registered only when the helper and parallel audio config exist.
    if (mBluetoothHeadset.getHeadsetConfigsHelper().getParallelAudioConfig() != null) {
      mBluetoothHeadset.getHeadsetConfigsHelper().getParallelAudioConfig().setConfig(isChecked);
      PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new SetSettings(
          mBluetoothHeadset.getHeadsetConfigsHelper().getParallelAudioConfig()));
    }
  }

  @OnClick(R.id.head_language_text_container)
  protected void onHeadsetLanguageClick() {
    startActivity(new Intent(this, SettingsHeadSetLanguageActivity.class));
  }

  private void setCurrentHeadsetLanguage() {
    if (mBluetoothHeadset.getHeadsetConfigsHelper() != null) {
      Locale locale =
          new Locale(mBluetoothHeadset.getHeadsetConfigsHelper().getLanguageConfig().getLanguage()
              .getLocale());
      // The stored language code becomes a name in the device's language; for example, "de" on an
      // English device gives "German".
      mCurrentHeadsetLanguage.setText(capitalize(locale.getDisplayLanguage(Locale.getDefault())));
    }
  }

  public static String capitalize(String str) {
    // Uppercases only the first character, so "deutsch" becomes "Deutsch". charAt(0) throws on an
    // empty string.
    return Character.toUpperCase(str.charAt(0)) + str.substring(1);
  }

  @OnClick(R.id.sensetivity)
  protected void onSensetivityClick() {
    startActivity(new Intent(this, SettingsVolumeSensitivityActivity.class));
  }

  private void setCurrentSensetivity() {
    if (mBluetoothHeadset.getHeadsetConfigsHelper() != null) {
      // Writes the text for the AGC status into mCurrentSensetivity.
      VolumeSensitivityAdapter.setAgsStatusString(
          mBluetoothHeadset.getHeadsetConfigsHelper().getAGCConfig().getStatus(),
          mCurrentSensetivity, this);
    }
  }

  @Override
  public void onEnableDisableSensetivity(boolean checked) {
    setEnableDisableVoiceSens(checked);
  }

  /**
   * Maps the headset's sensitivity index to a seek bar position: 0 gives 1, 1 gives 0, 2 gives 2,
   * and any other index gives 0.
   */
  private int setupVoiceSensSeekBar(int index) {
    switch (index) {
      case 0:
        return 1;
      case 1:
        return 0;
      case 2:
        return 2;
    }
    return 0;
  }

  /**
   * Acts only when the user lifts their finger, so a drag sends one packet instead of one per
   * step.
   */
  private class OnSeekBarChangedListener implements SeekBar.OnSeekBarChangeListener {
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override public void onStopTrackingTouch(SeekBar seekBar) {
      // Stores the final progress, 0 to 127, as MIX, then sends the whole volumes config.
      mBluetoothHeadset.getHeadsetConfigsHelper()
          .getVolumesConfig().setMIX(seekBar.getProgress());
      PacketHandler.sendPacketToHeadset(
          mBluetoothHeadset,
          new SetSettings(mBluetoothHeadset.getHeadsetConfigsHelper().getVolumesConfig()));
    }
  }

  private void initMaterialToolbarView() {
    mToolbarView.setLeftIconImageRes(R.drawable.ic_arrow_back_black_24px);
    mToolbarView.setToolbarTitleText(R.string.settingsListHeadsetAudioSettings);
    // The back arrow behaves the same as the system back button.
    mToolbarView.setLeftIconClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onBackPressed();
      }
    });
  }

  private class OnSeekBarVoiceSencitivityChangedListener
      implements SeekBar.OnSeekBarChangeListener {
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
      // The seek bar progress, 0 to 2, is passed to setConfig without going back through
      // setupVoiceSensSeekBar; the updated config is then sent.
      mBluetoothHeadset.getHeadsetConfigsHelper()
          .getVOXSensitivityConfig().setConfig(seekBar.getProgress());
      PacketHandler.sendPacketToHeadset(
          mBluetoothHeadset,
          new SetSettings(mBluetoothHeadset.getHeadsetConfigsHelper().getVOXSensitivityConfig()));
    }
  }
}
