/*
 * Settings screen that shows the connected headset (name, type, image), an optional RDS switch
 * with an info dialog, the current equalizer profile, and the stored day/night mode, and links to
 * the sub-settings screens. All headset data comes from mBluetoothHeadset, which this activity
 * inherits, and the screen redraws parts of itself when the inherited callbacks report a new name,
 * new settings or a new service state. setupDeviceConnection chooses between the connected layout
 * and the collapsed "disconnected" layout from the version checker's device status. Toggling the
 * RDS switch edits the shared RDS config in place and sends it to the headset as a settings
 * packet.
 */
package com.weldetro.smartset.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper;
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper;
import com.weldetro.bluetooth.packet.messeges.settings.SetSettings;
import com.weldetro.bluetooth.packet.messeges.settings.VersionChecker;
import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.MaterialToolbarView;
import com.weldetro.smartset.utils.JBLEgualizerProfileMaper;
import com.weldetro.smartset.utils.PermissionUtils;
import com.weldetro.smartset.utils.SharedPreferenceUtils;

public class SettingsActivity extends BaseActivity {
    
    /**
     * Built only by initRDSLayout, which runs only for headsets whose PPF config reports FM;
     * otherwise it stays null and the RDS info icon does nothing.
     */
    private MaterialDialog mRdsInfoDialog;

    @BindView(R.id.activity_settings_day_night_text)
    TextView mDayNightText;

    @BindView(R.id.toolbar)
    MaterialToolbarView mToolbarView;

    @BindView(R.id.jbl_container)
    View mJBLContainer;

    @BindView(R.id.rds_container)
    View mRdsContainer;

    @BindView(R.id.rds_switcher)
    SwitchCompat mRdsSwitcher;

    @BindView(R.id.jbl_profile)
    TextView mJBLAudioProfile;

    @BindView(R.id.device_name)
    TextView mDeviceName;

    @BindView(R.id.device_type)
    TextView mDeviceType;

    @BindView(R.id.device_image)
    ImageView mDeviceImage;

    @BindView(R.id.headset_section_container)
    LinearLayout mHeadsetSectionLayout;

    @BindView(R.id.headset_section_divider)
    View mHeadsetSectionDivider;

    @BindView(R.id.device_info_container)
    LinearLayout mDeviceInfoLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Must come before the init calls, which all use the bound view fields.
        ButterKnife.bind(this);
        initMaterialToolbarView();
        setupDeviceConnection();
        initRDSSection();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume so the label shows a mode just chosen in DayNightSettingActivity.
        initDayNightTextUnderSettingsSection();
    }

    @Override
    public void onNameUpdateListener(String deviceName) {
        super.onNameUpdateListener(deviceName);

        // Shows the new name at once; setupDeviceConnection may then replace it, for example with
        // an obsolete-firmware title.
        mDeviceName.setText(deviceName);

        setupDeviceConnection();
    }

    @Override
    public void onSuccessSettings(HeadsetConfigsHelper headsetConfigsHelper) {
        super.onSuccessSettings(headsetConfigsHelper);

        mDeviceType.setText(headsetConfigsHelper.getHSTypeConfig().getDeviceType().getDeviceName());

        if (headsetConfigsHelper.getRDSConfig() != null) {
            // If initRDSLayout has already attached its listener and this changes the switch, the
            // listener runs and sends the RDS config back to the headset.
            mRdsSwitcher.setChecked(headsetConfigsHelper.getRDSConfig().isEnabled());
        }
    }

    @Override
    public void onServiceStateChanged(HeadsetStateHelper headsetStateHelper) {
        super.onServiceStateChanged(headsetStateHelper);

        // The equalizer profile text is read from the headset state, so it is refreshed whenever
        // that state changes.
        initJBLAudioProfile();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Does not call super.onBackPressed; finish alone closes the screen, with a fade
        // transition.
        this.overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
        finish();
    }

    @OnClick({R.id.rds_i})
    protected void onRdsInfoIconClick() {
        // Skips when the dialog was never built or is already on screen, so repeated taps do not
        // stack dialogs.
        if (mRdsInfoDialog != null && !mRdsInfoDialog.isShowing()) {
            mRdsInfoDialog.show();
        }
    }

    @OnClick({R.id.device_info_container})
    protected void onDeviceInfoClick() {
        // The device info row is disabled in the disconnected state, so this opens only for a
        // supported headset.
        startActivity(new Intent(SettingsActivity.this, SettingsDeviceInfoActivity.class));
    }

    @OnClick({R.id.audio_layout_container})
    protected void onAudioSettingsClick() {
        startActivity(new Intent(SettingsActivity.this, SettingsAudioActivity.class));
    }

    @OnClick({R.id.about_app_side_container})
    protected void onAboutAppClick() {
        startActivity(new Intent(SettingsActivity.this, SettingsAboutAppActivity.class));
    }

    @OnClick({R.id.activity_settings_day_night_container_layout})
    protected void onDayNightClick() {
        startActivity(new Intent(SettingsActivity.this, DayNightSettingActivity.class));
    }

    private void initRDSSection() {
        // With no configs or no PPF config yet, the RDS row keeps its layout visibility and no
        // dialog or switch listener is set up.
        if (mBluetoothHeadset.getHeadsetConfigsHelper() == null
                || mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig() == null) {
            return;
        }

        if (mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig().isHasFM()) {
            mRdsContainer.setVisibility(View.VISIBLE);
            initRDSLayout();
        } else {
            mRdsContainer.setVisibility(View.GONE);
        }
    }

    private void setupDeviceConnection() {
        // All three checks must pass; a disconnected headset or a missing checker or status falls
        // through to the disconnected layout.
        if (mBluetoothHeadset.isConnected() && mBluetoothHeadset.getVersionChecker() != null && mBluetoothHeadset.getVersionChecker().getDeviceStatus() != null) {
            // Supported: shows type, enables the device info row and the headset section, and
            // fills name, type, image and equalizer profile.
            if (mBluetoothHeadset.getVersionChecker().getDeviceStatus() == VersionChecker.DeviceStatus.SUPPORTED) {
                mDeviceType.setVisibility(View.VISIBLE);
                mDeviceInfoLayout.setClickable(true);
                mDeviceInfoLayout.setEnabled(true);

                initNamesFromHeadset();
                setEnableDisableDeviceSection(true);
                initNamesFromHeadset();
                initJBLAudioProfile();

            } else if (mBluetoothHeadset.getVersionChecker().getDeviceStatus() == VersionChecker.DeviceStatus.OUT_DATED) {
                // Outdated firmware replaces the device name with the obsolete-firmware title and
                // collapses the section as if disconnected.
                mDeviceName.setText(getString(R.string.homeObsoleteFirmwareTitle));
                disconectedDeviceState();
            } else if (mBluetoothHeadset.getVersionChecker().getDeviceStatus() == VersionChecker.DeviceStatus.NOT_SUPPORTED
                    || mBluetoothHeadset.getVersionChecker().getDeviceStatus() == VersionChecker.DeviceStatus.UKNOWN) {
                // A status matching none of these three branches leaves the views as they were.
                mDeviceName.setText(getString(R.string.homeObsoleteHeadsetTitle));
                disconectedDeviceState();
            }

        } else {
            // The device name text is left unchanged here, so it may still show the last known
            // name.
            disconectedDeviceState();
        }
    }

    private void initJBLAudioProfile() {
        // With no configs or no headset state yet, the JBL row keeps its visibility; the next
        // state change fills it.
        if (mBluetoothHeadset.getHeadsetConfigsHelper() == null
                || mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig() == null
                || mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() == null) {
            return;
        }

        // The row is shown only when the headset lists at least one equalizer profile; with zero
        // profiles it is GONE, whatever the current profile is.
        if (mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig().getEqualizersProfiles().size() != 0) {
            mJBLContainer.setVisibility(View.VISIBLE);
            mJBLAudioProfile.setText(JBLEgualizerProfileMaper.getJBLProfileString(mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getEqualizerProfile().getProfile(), this));
        } else {
            mJBLContainer.setVisibility(View.GONE);
        }
    }

    private void disconectedDeviceState() {
        // Collapses the connected-only parts: type hidden, info row not clickable, headset section
        // and divider gone.
        mDeviceType.setVisibility(View.GONE);
        mDeviceInfoLayout.setClickable(false);
        mDeviceInfoLayout.setEnabled(false);
        setEnableDisableDeviceSection(false);
    }

    private void setEnableDisableDeviceSection(boolean enable) {
        if (enable) {
            mHeadsetSectionLayout.setVisibility(View.VISIBLE);
            mHeadsetSectionDivider.setVisibility(View.VISIBLE);
        } else {
            // GONE, not INVISIBLE, so the layout closes the gap left by the section.
            mHeadsetSectionLayout.setVisibility(View.GONE);
            mHeadsetSectionDivider.setVisibility(View.GONE);
        }
    }

    private void initNamesFromHeadset() {
        // A null name keeps whatever text the view already shows.
        if (mBluetoothHeadset.getDeviceName() != null) {
            mDeviceName.setText(mBluetoothHeadset.getDeviceName());
        }
        // Type text and image need the configs, so without them both keep their previous values.
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null) {
            mDeviceType.setText(mBluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig().getDeviceType().getDeviceName());
            setDeviceImage();
        }
    }

    private void setDeviceImage() {
        // Maps each device type to a picture; freecom1 and freecom1FM share one image, and any
        // unlisted type falls back to the packtalk image.
        switch (mBluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig().getDeviceType()) {
            case packtalkSlim:
                mDeviceImage.setImageResource(R.drawable.ic_packtalkslim_on);
                break;
            case packtalkBold:
                mDeviceImage.setImageResource(R.drawable.ic_packtalkbold_on);
                break;
            case freecom1:
                mDeviceImage.setImageResource(R.drawable.ic_freecom1_on);
                break;
            case freecom1FM:
                mDeviceImage.setImageResource(R.drawable.ic_freecom1_on);
                break;
            case freecom2:
                mDeviceImage.setImageResource(R.drawable.ic_freecom2_on);
                break;
            case freecom4:
                mDeviceImage.setImageResource(R.drawable.ic_freecom4_on);
                break;
            case packtalk:
                mDeviceImage.setImageResource(R.drawable.ic_packtalk_on);
                break;
            case smarth:
                mDeviceImage.setImageResource(R.drawable.ic_smarth_on);
                break;
            case smartpack:
                mDeviceImage.setImageResource(R.drawable.ic_smartpack_on);
                break;
            case TERRANO_XT:
                mDeviceImage.setImageResource(R.drawable.ic_terrano_xt);
                break;
            default:
                mDeviceImage.setImageResource(R.drawable.ic_packtalk_on);
                break;
        }
    }

    private void initMaterialToolbarView(){
        mToolbarView.setLeftIconImageRes(R.drawable.ic_close);
        mToolbarView.setToolbarTitleText(R.string.settingsListTitleSettings);
        // The close icon goes through onBackPressed so it gets the same fade transition as the
        // back key.
        mToolbarView.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void initRDSLayout() {
        // The OK button only dismisses the dialog; it changes no setting.
        mRdsInfoDialog = new MaterialDialog.Builder(this)
                .title(R.string.settingsListHeadsetRdsTitle)
                .content(R.string.settingsListHeadsetRdsDescription)
                .positiveText(R.string.commonActionsOk)
                .positiveColor(ContextCompat.getColor(this, R.color.turquoiseBlue))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .build();

        // The listener is attached before the initial state is set below, so that first setChecked
        // can also trigger it.
        mRdsSwitcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Updates the shared RDS config in place and then sends the whole config as a
                // settings packet. Without an RDS config nothing is changed or sent.
                if (mBluetoothHeadset.getHeadsetConfigsHelper() != null && mBluetoothHeadset.getHeadsetConfigsHelper().getRDSConfig() != null) {
                    mBluetoothHeadset.getHeadsetConfigsHelper().getRDSConfig().setConfig(isChecked);
                    PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new SetSettings(mBluetoothHeadset.getHeadsetConfigsHelper().getRDSConfig()));
                }
                // Logged on every toggle, including when no config exists and nothing was sent.
                Log.e("SettingsActivity", "RDS on " + isChecked);
            }
        });

        // If the stored value differs from the switch's current state, this fires the listener
        // above and sends the unchanged config to the headset.
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null && mBluetoothHeadset.getHeadsetConfigsHelper().getRDSConfig() != null) {
            mRdsSwitcher.setChecked(mBluetoothHeadset.getHeadsetConfigsHelper().getRDSConfig().isEnabled());
        }
    }

    private void initDayNightTextUnderSettingsSection(){
        // Example: a stored -1 with no location permission shows "day only"; the same -1 with
        // permission falls through to the last branch and shows "auto switch".
        int currentDayNightMode = SharedPreferenceUtils.getLastDayNightState(SettingsActivity.this);
        if (!PermissionUtils.checkLocationPermission(SettingsActivity.this) && SharedPreferenceUtils.getLastDayNightState(SettingsActivity.this) == -1) {
            mDayNightText.setText(R.string.dayNightSettingsOptionsDayOnly);
        } else {
            // Only the two explicit AppCompat modes get their own labels; every other stored value
            // shows the auto-switch text.
            if (currentDayNightMode == AppCompatDelegate.MODE_NIGHT_NO) {
                mDayNightText.setText(R.string.dayNightSettingsOptionsDayOnly);
            } else if (currentDayNightMode == AppCompatDelegate.MODE_NIGHT_YES) {
                mDayNightText.setText(R.string.dayNightSettingsOptionsNightOnly);
            } else {
                mDayNightText.setText(R.string.dayNightSettingsOptionsAutoSwitch);
            }
        }
    }

    @OnClick({R.id.settings_items_term_and_conditions_layout_container})
    protected void onTermsAndConditionsClick(){
        startActivity(new Intent(SettingsActivity.this, SettingsTermsAndConditionsActivity.class));
    }

    @OnClick({R.id.get_help_container})
    protected void onHelpBtnClick(){
        startActivity(new Intent(SettingsActivity.this, SettingsHelpActivity.class));
    }

    @OnClick({R.id.connect_jbl_container})
    protected void onJBLConnectBtnClick(){
        startActivity(new Intent(SettingsActivity.this, SettingsJBLAudioProfileActivity.class));
    }
}
