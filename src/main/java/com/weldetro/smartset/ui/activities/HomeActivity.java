package com.weldetro.smartset.ui.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.anthonycr.grant.PermissionsResultAction;
import com.weldetro.bluetooth.listeners.BatteryStatusListener;
import com.weldetro.bluetooth.packet.messeges.services.BatteryStatus;
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper;
import com.weldetro.bluetooth.packet.messeges.settings.VersionChecker;
import com.weldetro.bluetooth.packet.messeges.settings.configs.HSTypeConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.PPFConfig;
import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.BatteryView;
import com.weldetro.smartset.custom_view.ConnectingAnimationView;
import com.weldetro.smartset.listener.AnimationConnectingListener;
import com.weldetro.smartset.listener.OnDisconnectedListenner;
import com.weldetro.smartset.utils.AppConstants;
import com.weldetro.smartset.utils.AppUtils;
import com.weldetro.smartset.utils.BluetoothUtils;
import com.weldetro.smartset.utils.FileDownloadHelper;
import com.weldetro.smartset.utils.PermissionUtils;
import com.weldetro.smartset.utils.ThirdPartyApplicationHelper;

import java.io.File;
import java.util.Locale;

/**
 * Launcher and long-lived root of the app. It swaps four layouts, all with a battery view:
 * connecting (animation), connected (headset name and the feature buttons), outdated firmware and
 * incompatible headset. BaseActivity's clearALL methods finish every other activity and then
 * report here through {@link OnDisconnectedListenner}.
 */
public class HomeActivity extends BaseActivity implements OnDisconnectedListenner, AnimationConnectingListener,
        BatteryStatusListener {

    private static final String TAG = "HomeActivity";

    private static final int LAYOUT_CONNECTING = 0;
    private static final int LAYOUT_CONNECTED = 1;
    private static final int LAYOUT_UPDATE_FIRMWARE = 2;
    private static final int LAYOUT_INCOMPATIBLE = 3;

    @Nullable
    View parentView;
    @Nullable
    @BindView(R.id.device_name)
    TextView deviceName;
    @Nullable
    @BindView(R.id.device_name_connected)
    TextView deviceNameConnected;
    @BindView(R.id.battery_view)
    BatteryView batteryView;
    @Nullable
    @BindView(R.id.ufw_description)
    TextView updateFWDescription;
    @Nullable
    @BindView(R.id.connecting_text)
    TextView connectingText;
    @Nullable
    @BindView(R.id.device_icon)
    ImageView updateFWDeviceIcon;
    @Nullable
    @BindView(R.id.connecting_anim_view)
    ConnectingAnimationView mConnectingAnimationView;

    private int mCurrentLayout = -1;
    /**
     * Set once deviceConnectedAnimation ran on the current connecting layout, so it runs once.
     */
    private boolean isConnectedAnimationStarted = false;
    /**
     * Set when the quick guide download starts, so that later settings replies start no second
     * one.
     */
    private boolean isQuickGuideRequested = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Home stays when the clearALL methods finish the other activities; it is the one they
        // report to afterwards.
        mCardoConnectApplication.removeActivitiesToFinish(this);
        mCardoConnectApplication.setOnDisconnectedListenner(this);
        mBluetoothHeadset.addBatteryStatusListener(this);

        if (isHeadsetReady()) {
            showConnectedLayout();
        } else if (mGeneralDeviceUtils.isDeviceOutOfDate()) {
            onUpdateFirmWareUiListener(getDeviceType());
        } else if (mBluetoothHeadset.isConnected() && mGeneralDeviceUtils.isDeviceNotSupported()) {
            onIncompatibleAppUiListener();
        } else {
            showConnectingLayout();
        }

        // Phone state for the call screen, location for the automatic day/night mode, storage for
        // the quick guide.
        PermissionUtils.askPhoneAndLocationAndWritePermissionForHomeActivity(this, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                Log.d(TAG, "Permissions granted");
                downloadQuickGuide();
            }

            @Override
            public void onDenied(String permission) {
                Log.d(TAG, "Permission denied: " + permission);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBluetoothHeadset.removeBatteryStatusListener(this);
        mCardoConnectApplication.setOnDisconnectedListenner(null);
    }

    /**
     * Connected, settings received and the firmware version supported.
     */
    private boolean isHeadsetReady() {
        return mBluetoothHeadset.isConnected() && mBluetoothHeadset.getHeadsetConfigsHelper() != null
                && BluetoothUtils.isDeviceSupported();
    }

    private void setHomeLayout(int layoutType, int layoutRes) {
        mCurrentLayout = layoutType;
        setContentView(layoutRes);
        ButterKnife.bind(this);
        batteryView.setBatteryStatus(mGeneralDeviceUtils.getCurrentBatteryStatus());
    }

    private void showConnectingLayout() {
        setHomeLayout(LAYOUT_CONNECTING, R.layout.activity_home);
        isConnectedAnimationStarted = false;
        connectingText.setText(R.string.commonConnectionSearchingForHeadset);
        mConnectingAnimationView.startInitialAnimation(this);
        if (isHeadsetReady()) {
            startConnectedAnimation();
        }
    }

    private void startConnectedAnimation() {
        if (mCurrentLayout == LAYOUT_CONNECTING && !isConnectedAnimationStarted) {
            isConnectedAnimationStarted = true;
            mConnectingAnimationView.deviceConnectedAnimation(true);
        }
    }

    /**
     * Name, battery and one button per feature the headset has: intercom needs Bluetooth channels
     * or DMC, radio needs FM. Without settings every button shows.
     */
    private void showConnectedLayout() {
        setHomeLayout(LAYOUT_CONNECTED, R.layout.activity_home_connected);
        setDeviceNameText(mBluetoothHeadset.getDeviceName());
        HeadsetConfigsHelper configsHelper = mBluetoothHeadset.getHeadsetConfigsHelper();
        if (configsHelper != null && configsHelper.getPPFConfig() != null) {
            PPFConfig ppfConfig = configsHelper.getPPFConfig();
            findViewById(R.id.intercom_btn).setVisibility(ppfConfig.hasBluetoothSupport() || ppfConfig.isHasDMC() ? View.VISIBLE : View.GONE);
            findViewById(R.id.radio_button).setVisibility(ppfConfig.isHasFM() ? View.VISIBLE : View.GONE);
        }
    }

    private void setDeviceNameText(String name) {
        if (TextUtils.isEmpty(name)) return;
        if (deviceName != null) deviceName.setText(name);
        if (deviceNameConnected != null) deviceNameConnected.setText(name);
    }

    /**
     * Saves the quick guide of this headset type, in the phone's language, where
     * SettingsHelpActivity opens it from, once storage may be written and unless it is there
     * already. A failed download leaves the help screen on the web page.
     */
    private void downloadQuickGuide() {
        if (isQuickGuideRequested || getDeviceType() == HSTypeConfig.DeviceType.UNKNOWN
                || !PermissionUtils.checkWriteExternalStoragePermission(this)) return;
        String deviceType = getDeviceType().name();
        String locale = FileDownloadHelper.getLocale(Locale.getDefault().getLanguage());
        if (!new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS
                + "/" + locale + "_" + deviceType + ".pdf").exists()) {
            isQuickGuideRequested = true;
            new DownloadingQuickGuide().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, deviceType, locale);
        }
    }

    /**
     * The download blocks on the network, so it runs off the main thread.
     */
    private static class DownloadingQuickGuide extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... typeAndLocale) {
            FileDownloadHelper.downloadQuigeGuideFile(typeAndLocale[0], typeAndLocale[1]);
            return null;
        }
    }

    //============================= Headset callbacks =============================

    @Override
    public void onSuccessSettings(HeadsetConfigsHelper headsetConfigsHelper) {
        super.onSuccessSettings(headsetConfigsHelper);
        if (!isHeadsetReady()) return;
        downloadQuickGuide();
        if (mCurrentLayout == LAYOUT_CONNECTING) {
            startConnectedAnimation();
        } else if (mCurrentLayout == LAYOUT_CONNECTED) {
            showConnectedLayout();
        } else {
            // A supported headset came back after the firmware or incompatible screen.
            showConnectingLayout();
        }
    }

    /**
     * A headset that turns out not supported or of an unknown type gets the incompatible layout at
     * once, as on a fresh start.
     */
    @Override
    public void onDeviceStatusSeted(VersionChecker.DeviceStatus deviceStatus) {
        super.onDeviceStatusSeted(deviceStatus);
        if (mGeneralDeviceUtils.isDeviceNotSupported()) {
            onIncompatibleAppUiListener();
        }
    }

    @Override
    public void onNameUpdateListener(String name) {
        super.onNameUpdateListener(name);
        setDeviceNameText(name);
    }

    @Override
    public void onBatteryStatusChange(BatteryStatus.Status status) {
        batteryView.setBatteryStatus(status);
    }

    @Override
    public void onAnimationStarted(boolean isConnected) {
        if (connectingText == null) return;
        if (isConnected && !TextUtils.isEmpty(mBluetoothHeadset.getDeviceName())) {
            connectingText.setText(mBluetoothHeadset.getDeviceName());
        } else if (!isConnected) {
            connectingText.setText(R.string.commonConnectionConnectionLost);
        }
    }

    @Override
    public void onAnimationFinished() {
        if (mCurrentLayout == LAYOUT_CONNECTING) {
            showConnectedLayout();
        }
    }

    @Override
    public void onDisconnectedChangeUiListener() {
        showConnectingLayout();
    }

    /**
     * The headset's picture and the outdated-firmware text naming it.
     */
    @Override
    public void onUpdateFirmWareUiListener(HSTypeConfig.DeviceType deviceType) {
        setHomeLayout(LAYOUT_UPDATE_FIRMWARE, R.layout.activity_home_update_firmware);
        updateFWDeviceIcon.setImageResource(AppUtils.getDeviceDrawableResource(deviceType));
        updateFWDescription.setText(String.format(getString(R.string.homeNotCompatibleOutdatedFirmwareDescription), deviceType.getDeviceName()));
        setDeviceNameText(deviceType.getDeviceName());
    }

    @Override
    public void onIncompatibleAppUiListener() {
        setHomeLayout(LAYOUT_INCOMPATIBLE, R.layout.activity_home_incompatible);
        setDeviceNameText(mBluetoothHeadset.getDeviceName());
    }

    //============================= Buttons =============================

    private void openScreen(Class<?> screen) {
        startActivity(new Intent(this, screen));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Optional
    @OnClick(R.id.riding_mode_btn)
    void onQuickAccessButtonClick() {
        openScreen(QuickAccessActivity.class);
    }

    /**
     * The phone's music plays through riding mode's player (it opens on the music section unless
     * the radio is on).
     */
    @Optional
    @OnClick(R.id.music_btn)
    void onMusicBtnClick() {
        openScreen(QuickAccessActivity.class);
    }

    @Optional
    @OnClick(R.id.intercom_btn)
    void onIntercomBtnClick() {
        openScreen(IntercomActivity.class);
    }

    @Optional
    @OnClick(R.id.phone_btn)
    void onPhoneBtnClick() {
        openScreen(PhoneActivity.class);
    }

    @Optional
    @OnClick(R.id.radio_button)
    void onRadioBtnClick() {
        openScreen(RadioActivity.class);
    }

    @Optional
    @OnClick(R.id.settings_icon)
    void onSettingsIconClick() {
        openScreen(SettingsActivity.class);
    }

    @Optional
    @OnClick(R.id.open_app_title)
    void onOpenAppButtonClick() {
        ThirdPartyApplicationHelper.startThirdPartyApplication(this, AppConstants.CARDO_SMARTSET_PACKAGE);
    }
}
