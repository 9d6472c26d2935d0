/*
 * Base screen that ties each activity to the shared Bluetooth headset and shows the common
 * connection, pairing, firmware and call dialogs. onCreate takes the shared headset (creating and
 * starting it if needed), registers this activity for version, service state, connection,
 * settings, grouping and disconnect events, and builds every dialog once; onDestroy removes the
 * same listeners. Headset callbacks drive the dialogs through showMaterialDialog and
 * dismissMaterialDialog, which act only while this activity is the application's current visible
 * one. A phone-call receiver on the application context stores the active call in shared
 * preferences and shows a full-screen call dialog. The toggle methods persist the chosen day or
 * night mode, and the next onCreate reads it back.
 */
package com.weldetro.smartset.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.anthonycr.grant.PermissionsManager;
import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.bluetooth.listeners.BluetoothConnectionListener;
import com.weldetro.bluetooth.listeners.DisconnectStatusListenner;
import com.weldetro.bluetooth.listeners.GroupingRecordListener;
import com.weldetro.bluetooth.listeners.OnBluetoothStateChanged;
import com.weldetro.bluetooth.listeners.ServiceStateListener;
import com.weldetro.bluetooth.listeners.SettingsResponse;
import com.weldetro.bluetooth.listeners.VersionCheckerListener;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.intercom.ICPairNonCardoRider;
import com.weldetro.bluetooth.packet.messeges.intercom.ICPairRider;
import com.weldetro.bluetooth.packet.messeges.services.DisconnectService;
import com.weldetro.bluetooth.packet.messeges.services.GroupHeader;
import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord;
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper;
import com.weldetro.bluetooth.packet.messeges.services.Rider;
import com.weldetro.bluetooth.packet.messeges.services.StateType;
import com.weldetro.bluetooth.packet.messeges.services.modules.DMCGroupModel;
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper;
import com.weldetro.bluetooth.packet.messeges.settings.VersionChecker;
import com.weldetro.bluetooth.packet.messeges.settings.configs.HSTypeConfig;
import com.weldetro.smartset.BluetoothPairingService;
import com.weldetro.smartset.PairingType;
import com.weldetro.smartset.R;
import com.weldetro.smartset.ui.CardoConnectApplication;
import com.weldetro.smartset.ui.dialog.FullScreenActiveCallDialog;
import com.weldetro.smartset.utils.AppConstants;
import com.weldetro.smartset.utils.DMCUtils;
import com.weldetro.smartset.utils.GeneralDeviceUtils;
import com.weldetro.smartset.utils.MiuiUtils;
import com.weldetro.smartset.utils.NightModeHelper;
import com.weldetro.smartset.utils.PermissionUtils;
import com.weldetro.smartset.utils.PhonecallReceiver;
import com.weldetro.smartset.utils.RealmDatabaseHelper;
import com.weldetro.smartset.utils.SharedPreferenceUtils;
import com.weldetro.smartset.utils.ThirdPartyApplicationHelper;

import io.realm.RealmList;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Main implementation of the BaseActivity.
 * All activities should implement this base activity to handle the general headset behavior and relations.
 */
public class BaseActivity extends AppCompatActivity implements BluetoothConnectionListener, DisconnectStatusListenner, SettingsResponse,
        GroupingRecordListener, OnBluetoothStateChanged, ServiceStateListener, VersionCheckerListener {

    /**
     * Log tag used by the call receiver and the unregister fallback.
     */
    private static final String TAG = "BaseActivity";
    /**
     * Created in onCreate with the light app theme; the toggle methods switch it between night,
     * day and automatic.
     */
    protected NightModeHelper mNightModeHelper;
    protected BluetoothHelper mBluetoothHelper;
    /**
     * Shared headset from BluetoothHelper; setupBluetoothHeadset replaces it when the helper has
     * none, so every later use in onCreate depends on that call coming first.
     */
    protected BluetoothHeadset mBluetoothHeadset;
    protected GeneralDeviceUtils mGeneralDeviceUtils;
    protected CardoConnectApplication mCardoConnectApplication;
    /**
     * Holds the most recently shown call dialog, or null once finishActiveCallDialog has run;
     * showFullScreenActiveCallDailog overwrites it with a new instance each time.
     */
    private FullScreenActiveCallDialog mFullScreenActiveCallDialog;

    private MaterialDialog mTurnedOffDialog, mBluetoothTurnOffDialog, mOutDatedDialog, mNotCompatibleDialog, mConnectionWasLostDueToResetPairingDialog;
    private MaterialDialog mConferenceDialog, mDisconnectedDialog, mHeadsetSearchingDialog, mUnableToPairDialog;
    /**
     * Created lazily on the first resume and reused afterwards, so the unregister in
     * registerCallReciever and onDestroy always targets the same instance.
     */
    private CallReceiver mCallReceiver;

    /**
     * Limits the conference dialog to one showing per disconnect episode;
     * dismissAllDisconnectedDialogs resets it, so a later conference status can show the dialog
     * again.
     */
    private boolean wasConferenceDialogShown = false;

    /**
     * {@inheritDoc}
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The night mode set here is the app-wide default; when location permission is missing and
        // the stored state is -1, day mode is forced, otherwise the stored value is used as is,
        // including -1.
        super.onCreate(savedInstanceState);
        MiuiUtils.setMiuiStatusBarDarkMode(this, true);
        if (!PermissionUtils.checkLocationPermission(this) && SharedPreferenceUtils.getLastDayNightState(this) == -1) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else {
            AppCompatDelegate.setDefaultNightMode(SharedPreferenceUtils.getLastDayNightState(this));
        }
        mBluetoothHelper = BluetoothHelper.getInstance();
        mCardoConnectApplication = CardoConnectApplication.getInstance();
        mBluetoothHeadset = mBluetoothHelper.getBluetoothHeadset();
        // Must run before GeneralDeviceUtils and addHeadsetListeners, because both use
        // mBluetoothHeadset, which is null here when the helper held no headset yet.
        setupBluetoothHeadset();
        mGeneralDeviceUtils = new GeneralDeviceUtils(mBluetoothHeadset);
        addHeadsetListeners();
        mCardoConnectApplication.addToDayNightModeListListeners(this);
        mNightModeHelper = new NightModeHelper(this, R.style.AppThemeLight);
        // Reads the same stored day or night state that was just applied, so the status bar style
        // matches the chosen mode.
        setSystemUiAvailability();
        // Every dialog is built once with this activity as context and the current theme; later
        // code only shows, dismisses or edits the text of these instances.
        initMaterialDialogs();
        // Runs before this activity registers its own call receiver in onResume.
        mCardoConnectApplication.notifyUnRegisterCallReciever();
        mCardoConnectApplication.addActivitiesInStack(this);
        // Registers this activity in both application lists; onDestroy removes it from both, and
        // finishActivities in the clearALL methods acts on the finish list.
        mCardoConnectApplication.addActivitiesToFinish(this);
    }

    /**
     * {@inheritDoc}
     *
     * @param requestCode  {@inheritDoc}
     * @param permissions  {@inheritDoc}
     * @param grantResults {@inheritDoc}
     */

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Forwards the results to the permissions library so its pending requests get their
        // callbacks; the request code is not used.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    /**
     * {@inheritDoc}
     */

    @Override
    protected void onResume() {
        super.onResume();
        // A single listener slot rather than a list, so the activity resumed last receives
        // Bluetooth on/off changes.
        mBluetoothHeadset.setOnBluetoothStateChanged(this);
        // Makes isActive true for this activity, which every dialog show and dismiss helper
        // checks.
        mCardoConnectApplication.setCurrentVisibleActivity(this);

        if (!mBluetoothHeadset.isConnected()) {
            // Restarts the headset service whenever this screen returns while the headset is not
            // connected.
            mBluetoothHeadset.startService();
        }

        // The receiver lives on the application context, so it keeps receiving calls after the
        // window is gone, until unRegisterCallReceiver runs. The same instance is reused on every
        // resume, and is registered once.
        registerCallReciever();
    }

    /**
     * unregister the phone call receiver from the application context
     */

    public void unRegisterCallReceiver() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException;
        // catching it makes this method usable before the first registration and when called
        // twice.
        try {
            getApplicationContext().unregisterReceiver(mCallReceiver);
        } catch (IllegalArgumentException e) {
            Log.d(TAG, "---> IllegalArgumentException unregisterReceiver mCallReceiver");
        }
    }

    /**
     * register the phone call receiver on the application context
     */

    private void registerCallReciever() {
        if (mCallReceiver == null) {
            mCallReceiver = new CallReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PHONE_STATE");
        intentFilter.addAction(AppConstants.PHONE_CALL_RECEIVER_OUTGOING_CALL_ACTION);
        // Removing any earlier registration first keeps the receiver from being registered twice
        // when onResume runs again.
        unRegisterCallReceiver();
        getApplicationContext().registerReceiver(mCallReceiver, intentFilter);
    }

    /**
     * {@inheritDoc}
     */

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the two-minute pairing timeout so its onFinish cannot fire while this activity is
        // stopped; the field initializer has already created the timer, because it runs in the
        // constructor before onCreate.
        mUnableToPairUnsuccess.cancel();
    }

    /**
     * {@inheritDoc}
     */

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removal mirrors addHeadsetListeners one for one, plus the single-slot Bluetooth state
        // listener set in onResume; a listener left on the shared headset would keep calling this
        // destroyed activity.
        mBluetoothHeadset.setOnBluetoothStateChanged(null);
        mBluetoothHeadset.removeBluetoothConnectionListener(this);
        mBluetoothHeadset.removeVersionCheckerListener(this);
        mBluetoothHeadset.removeDisconnectStatusListener(this);
        mBluetoothHeadset.removeSettingsResponseListener(this);
        mBluetoothHeadset.removeGroupingRecordListener(this);
        mBluetoothHeadset.removeServiceStateListener(this);
        unRegisterCallReceiver();
        mCardoConnectApplication.removeFromDayNightListListeners(this);
        mCardoConnectApplication.removeActivitiesInStack(this);
        mCardoConnectApplication.removeActivitiesToFinish(this);
    }

    /**
     * The base method in case the headset is totaly disconnected from the device.
     * Show the disconnected dialog
     */

    @Override
    public void onDeviceDisconnected() {
        // The generic connection-lost dialog appears only once the headset has been judged
        // SUPPORTED and the service handler holds no disconnect service record; otherwise nothing
        // is shown here.
        if (mBluetoothHeadset.getVersionChecker() != null
                && mBluetoothHeadset.getVersionChecker().getDeviceStatus() == VersionChecker.DeviceStatus.SUPPORTED
                && mBluetoothHeadset.getServiceMessagesHandler().getDisconnectService() == null) {
            showMaterialDialog(mDisconnectedDialog);
        }
    }

    /**
     * The base method in case the headset is initializing connection with the device.
     * Dismiss all disconnected dialogs popups
     */

    @Override
    public void onDeviceConnecting() {
        // A reconnect attempt closes the connection-lost family of dialogs and cancels the pairing
        // timeout.
        dismissAllDisconnectedDialogs();
    }

    /**
     * The base method that listen to the DisconnectStatus and handle dialog popups accordingly
     *
     * @param status - can be any of those listed below:
     *               conference,
     *               pairing,
     *               resetPairing,
     *               shutdown
     */

    @Override
    public void onDisconnectStatusListenner(DisconnectService.DisconnectStatus status) {
        // Each status maps to one dialog; a status not listed, or shutdown while another activity
        // is visible, shows nothing.
        if (status == DisconnectService.DisconnectStatus.conference) {
            if (!wasConferenceDialogShown) {
                showConferenceStartDialog();
                wasConferenceDialogShown = true;
            }
        } else if (status == DisconnectService.DisconnectStatus.pairing) {
            // Starts the two-minute timeout alongside the searching dialog; if neither a reconnect
            // nor settings arrive first, onFinish replaces the searching dialog with a failure
            // dialog.
            mUnableToPairUnsuccess.start();
            showMaterialDialog(mHeadsetSearchingDialog);
        } else if (status == DisconnectService.DisconnectStatus.resetPairing) {
            showMaterialDialog(mConnectionWasLostDueToResetPairingDialog);
        } else if (status == DisconnectService.DisconnectStatus.shutdown && isActive()) {
            showMaterialDialog(mTurnedOffDialog);
        }
    }

    /**
     * Helper method to dismiss all disconnected dialogs
     */

    private void dismissAllDisconnectedDialogs() {
        // Covers five dialogs: the reset-pairing, outdated, not-compatible and unable-to-pair
        // dialogs stay open here. Dismissal also needs this activity to be visible, as
        // dismissMaterialDialog checks.
        dismissMaterialDialog(mTurnedOffDialog);
        dismissMaterialDialog(mDisconnectedDialog);
        dismissMaterialDialog(mBluetoothTurnOffDialog);
        dismissMaterialDialog(mConferenceDialog);
        dismissMaterialDialog(mHeadsetSearchingDialog);
        // Cancelling the timer keeps a completed reconnect from later turning into an
        // unable-to-pair or disconnected dialog.
        mUnableToPairUnsuccess.cancel();
        wasConferenceDialogShown = false;
    }

    /**
     * {@inheritDoc}
     *
     * @param headsetConfigsHelper {@inheritDoc}
     */

    @Override
    public void onSuccessSettings(HeadsetConfigsHelper headsetConfigsHelper) {
        // A settings reply means the headset is talking again, so any disconnect-related dialog
        // and the pairing timeout are cleared.
        dismissAllDisconnectedDialogs();
    }

    /**
     * show the conference started dialog
     */

    private void showConferenceStartDialog() {
        // Skipped entirely when another activity is the visible one, so wasConferenceDialogShown
        // may still be set by the caller without a dialog appearing.
        if (isActive()) {
            // The text is set only once headset configs are known; without them the dialog keeps
            // the empty content it was built with.
            if (null != mBluetoothHeadset.getHeadsetConfigsHelper()) {
                if (getDeviceType() == HSTypeConfig.DeviceType.packtalk || getDeviceType() == HSTypeConfig.DeviceType.packtalkBold) {
                    mConferenceDialog.setContent(getString(R.string.bluetoothIntercomPairedRidersConferenceStartedDescription));
                } else {
                    mConferenceDialog.setContent(getString(R.string.bluetoothIntercomPairedRidersConferenceStartedDescription));
                }
            }
            showMaterialDialog(mConferenceDialog);
        }
    }

    /**
     * build all the general dialogs
     */

    private void initMaterialDialogs() {
        // Starts as LIGHT so a mode that is neither DAY nor NIGHT still yields the light theme.
        Theme currentTheme = Theme.LIGHT;
        if (NightModeHelper.getUiNightMode(this) == NightModeHelper.DayNightMode.DAY) {
            currentTheme = Theme.LIGHT;
        } else if (NightModeHelper.getUiNightMode(this) == NightModeHelper.DayNightMode.NIGHT) {
            currentTheme = Theme.DARK;
        }

        // All dialogs below are non-cancelable apart from the unable-to-pair dialog, so back or an
        // outside tap leaves them open and only their buttons close them.
        mConferenceDialog = new MaterialDialog.Builder(this).title(R.string.bluetoothIntercomPairedRidersConferenceStarted)
                .content("")
                .theme(currentTheme)
                .positiveText(R.string.commonActionsOk)
                .positiveColor(ContextCompat.getColor(this, R.color.turquoiseBlue))
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        // Each OK button on the disconnect dialogs ends the flow in
                        // clearALLActivitiesAndStartHome, which finishes the registered
                        // activities.
                        clearALLActivitiesAndStartHome();
                    }
                }).build();

        // An indeterminate progress dialog with no buttons; it closes only through
        // dismissAllDisconnectedDialogs or the timer's onFinish.
        mHeadsetSearchingDialog = new MaterialDialog.Builder(this).title(R.string.commonActionsPleaseWait)
                .theme(currentTheme)
                .content(R.string.commonConnectionSearchingForHeadset)
                .cancelable(false)
                .progress(true, 0)
                .widgetColor(ContextCompat.getColor(this, R.color.turquoiseBlue))
                .build();

        mConnectionWasLostDueToResetPairingDialog = new MaterialDialog.Builder(this).title(R.string.commonConnectionConnectionLost)
                .content(R.string.commonConnectionReset)
                .positiveText(R.string.commonActionsOk)
                .positiveColor(ContextCompat.getColor(this, R.color.turquoiseBlue))
                .theme(currentTheme)
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        clearALLActivitiesAndStartHome();
                    }
                }).build();

        mTurnedOffDialog = new MaterialDialog.Builder(this).title(R.string.commonConnectionTurnedOff)
                .content(R.string.commonConnectionTurnOn)
                .positiveText(R.string.commonActionsOk)
                .positiveColor(ContextCompat.getColor(this, R.color.turquoiseBlue))
                .cancelable(false)
                .theme(currentTheme)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        clearALLActivitiesAndStartHome();
                    }
                }).build();

        mDisconnectedDialog = new MaterialDialog.Builder(this).title(R.string.commonConnectionConnectionLost)
                .content(R.string.commonConnectionReconnect)
                .positiveText(R.string.commonActionsOk)
                .theme(currentTheme)
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        clearALLActivitiesAndStartHome();
                    }
                }).build();

        // Title and content are placeholders; onDeviceStatusSeted rewrites both with the device
        // name before showing it.
        mOutDatedDialog = new MaterialDialog.Builder(this).positiveText(R.string.commonActionsOk)
                .theme(currentTheme)
                .title(R.string.commonConnectionConnectionLost)
                .content(R.string.commonConnectionReconnect)
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The positive button does not dismiss the dialog itself;
                        // clearALLActivitiesAndStartHomeUpdateFirmware does that.
                        clearALLActivitiesAndStartHomeUpdateFirmware();
                    }
                }).build();

        mNotCompatibleDialog = new MaterialDialog.Builder(this).title(R.string.homeNotCompatibleNotCompatibleApp)
                .content(R.string.homeNotCompatibleNotCompatibleAppDescription)
                .positiveText(R.string.homeNotCompatibleOpenApp)
                .autoDismiss(false)
                .theme(currentTheme)
                .negativeText(R.string.bluetoothIntercomPairingDismiss)
                .positiveColor(ContextCompat.getColor(this, R.color.turquoiseBlue))
                .negativeColor(ContextCompat.getColor(this, R.color.turquoiseBlue))
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        ThirdPartyApplicationHelper.startThirdPartyApplication(BaseActivity.this, AppConstants.CARDO_SMARTSET_PACKAGE);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        clearALLActivitiesAndStartHomeIncompatibleApp();
                    }
                }).build();

        mBluetoothTurnOffDialog = new MaterialDialog.Builder(this).title(R.string.disconnectedAlertsUnitTurnOnBluetoothHeader)
                .content(R.string.disconnectedAlertsUnitTurnOnBluetoothFooter)
                .positiveText(R.string.commonActionsOk)
                .cancelable(false)
                .theme(currentTheme)
                .negativeText(R.string.settingsListTitleSettings)
                .positiveColor(ContextCompat.getColor(this, R.color.turquoiseBlue))
                .negativeColor(ContextCompat.getColor(this, R.color.turquoiseBlue))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        clearALLActivitiesAndStartHome();
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Opens the system Bluetooth settings without closing the dialog; it
                        // closes when onBluetoothStateChanged reports Bluetooth on again.
                        startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                    }
                }).build();

        mUnableToPairDialog = new MaterialDialog.Builder(this).title(R.string.bluetoothIntercomPairingUnableToPair)
                .content(R.string.bluetoothIntercomPairingFailed)
                .negativeText(R.string.commonActionsCancel)
                .positiveText(R.string.bluetoothIntercomPairingRetry)
                .theme(currentTheme)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Retry repeats the last pairing on the channel stored in
                        // BluetoothPairingService, choosing ICPairRider or ICPairNonCardoRider
                        // from the last pairing type.
                        if (BluetoothPairingService.getLastPairingType() == PairingType.CARDO) {
                            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICPairRider(BluetoothPairingService.getPairingChannel()));
                        } else {
                            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICPairNonCardoRider(BluetoothPairingService.getPairingChannel()));
                        }
                        // Marks pairing as started, the flag the timer's onFinish checks to choose
                        // the unable-to-pair dialog over the disconnected one.
                        BluetoothPairingService.setBluetoothPairingStarted(true);
                    }
                }).build();
    }

    /**
     * The action item method that start the home screen as it is the main part of the application can be overwritten easily
     */

    public void clearALLActivitiesAndStartHome() {
        // The call dialog is closed first so it does not outlive the activities being finished.
        if (mFullScreenActiveCallDialog != null && mFullScreenActiveCallDialog.isVisible()) {
            mFullScreenActiveCallDialog.dismiss();
        }
        // Finishes the activities registered via addActivitiesToFinish, then tells the home screen
        // to show its disconnected state; subclasses can override this to change that path.
        CardoConnectApplication.getInstance().finishActivities();
        CardoConnectApplication.getInstance().notifyHomeActivityDisconnectUI();
    }

    /**
     * method that start the home screen and notify it to display the firmware update due to mismatch version headset
     */

    public void clearALLActivitiesAndStartHomeUpdateFirmware() {
        dismissMaterialDialog(mOutDatedDialog);
        CardoConnectApplication.getInstance().finishActivities();
        // The device type is read at this moment and falls back to UNKNOWN when headset configs
        // are gone.
        CardoConnectApplication.getInstance().notifyHomeActivityUpdateFirmwareUI(getDeviceType());
    }

    /**
     * method that start the home screen and notify it to display the headset as not compatible
     */

    public void clearALLActivitiesAndStartHomeIncompatibleApp() {
        dismissMaterialDialog(mNotCompatibleDialog);
        CardoConnectApplication.getInstance().finishActivities();
        CardoConnectApplication.getInstance().notifyHomeActivityIncompatibleAppUI();
    }

    /**
     * {@inheritDoc}
     *
     * @param groupingRecord {@inheritDoc}
     */

    @Override
    public void onGroupingRecordListenerConnected(GroupingRecord groupingRecord) {
        // The rider list including this user is copied into a RealmList even when there is no
        // header; the group is saved only when the header is present, stamped with the current
        // time.
        GroupHeader groupHeader = groupingRecord.getGroupHeader();
        RealmList<Rider> riderList = new RealmList<>();
        riderList.addAll(groupingRecord.getRiderListWithMe());
        if (groupHeader != null) {
            RealmDatabaseHelper.saveGroup(new DMCGroupModel(groupingRecord.getGroupHeader(), new Date(), DMCUtils.getPrivateChatRider(), riderList), this);
        }
    }

    /**
     * {@inheritDoc}
     *
     * @param status {@inheritDoc}
     */

    @Override
    public void onBluetoothStateChanged(boolean status) {
        // true means Bluetooth is on and closes the turn-on dialog; false shows it, subject to the
        // visibility checks in showMaterialDialog.
        if (status) {
            dismissMaterialDialog(mBluetoothTurnOffDialog);
        } else {
            showMaterialDialog(mBluetoothTurnOffDialog);
        }
    }

    /**
     * Implementation for all incoming, outgoing and in active calls.
     *
     * @param stateType - instance of the inner headset state type
     */

    private void handleIncommingOutgoinsScreens(final StateType stateType) {
        // The new Handler is bound to the calling thread's looper, so the state change must arrive
        // on a looper thread; the one-second delay lets the call receiver store call info before
        // it is read.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Both active-call states, with or without SCO audio, restore the call dialog from
                // stored call info; any state other than these and headsetConnected is ignored.
                if (stateType == StateType.headsetActiveCallNoSCO || stateType == StateType.headsetActiveCallSCO) {
                    handleIncomincOutComingCalls();
                } else if (stateType == StateType.headsetConnected) {
                    // A plain connected state means the call is over, so the call dialog and the
                    // stored call info are both cleared.
                    finishActiveCallDialog();
                    SharedPreferenceUtils.clearActiveCallInfo(BaseActivity.this);
                }
            }
        }, 1000);
    }

    /**
     * {@inheritDoc}
     *
     * @param headsetStateHelper {@inheritDoc}
     */

    @Override
    public void onServiceStateChanged(HeadsetStateHelper headsetStateHelper) {
        handleIncommingOutgoinsScreens(headsetStateHelper.getStateType());
    }

    /**
     * {@inheritDoc}
     *
     * @param deviceStatus
     */

    @Override
    public void onDeviceStatusSeted(VersionChecker.DeviceStatus deviceStatus) {
        // Any status report first clears the disconnect dialogs; a SUPPORTED status ends there.
        dismissAllDisconnectedDialogs();
        if (deviceStatus == VersionChecker.DeviceStatus.NOT_SUPPORTED) {
            // NOT_SUPPORTED shows the dialog whose buttons open the other application or send the
            // user home.
            showMaterialDialog(mNotCompatibleDialog);
        } else if (deviceStatus == VersionChecker.DeviceStatus.OUT_DATED &&
                null != mBluetoothHeadset.getHeadsetConfigsHelper() &&
                null != mBluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig()) {
            // The device name is taken from the headset type config; the null checks in the
            // condition above guard this chain.
            final String deviceName = mBluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig().getDeviceType().getDeviceName();
            mOutDatedDialog.setTitle(String.format(getString(R.string.homeNotCompatibleOutdatedFirmwareTitle), deviceName));
            mOutDatedDialog.setContent(String.format(getString(R.string.homeNotCompatibleOutdatedFirmwareDescription), deviceName));
            // Shown directly rather than through showMaterialDialog, so this call does not check
            // visibility, an existing showing or the device-utils connection state.
            mOutDatedDialog.show();
        }
    }

    /**
     * method show the in active call with relevant call type
     *
     * @param type        - call type incoming/outgoing
     * @param phoneNumber - the number that is connected with call in active
     */

    private void showFullScreenActiveCallDailog(FullScreenActiveCallDialog.CallType type, String phoneNumber) {
        // Nothing is shown when the headset is disconnected, even though the caller may already
        // have stored the call info.
        if (mBluetoothHeadset.isConnected()) {
            // A new dialog is created on every call and the field points to the newest one; the
            // type and number travel in the fragment arguments under these two keys.
            mFullScreenActiveCallDialog = new FullScreenActiveCallDialog();
            Bundle args = new Bundle();
            args.putSerializable("ARG_CALL_TYPE", type);
            args.putString("ARG_CALL_NUMBER", phoneNumber);
            mFullScreenActiveCallDialog.setArguments(args);
            mFullScreenActiveCallDialog.setCancelable(false);
            // The receiver also hears calls while this activity is stopped, so the state may be
            // saved already; the call screen is then there when the activity comes back.
            getSupportFragmentManager().beginTransaction().add(mFullScreenActiveCallDialog, "FullScreenActiveDialog").commitAllowingStateLoss();
        }
    }

    /**
     * method that provide the current device type currently connected to the android app
     *
     * @return - availble device tpyes can be met in {@link HSTypeConfig.DeviceType} , unkown is default
     */

    protected HSTypeConfig.DeviceType getDeviceType() {
        // Each link of the chain is checked, so any missing headset, config helper, type config or
        // device type yields UNKNOWN instead of an exception.
        if (mBluetoothHeadset != null && mBluetoothHeadset.getHeadsetConfigsHelper() != null
                && mBluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig() != null
                && mBluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig().getDeviceType() != null) {
            return mBluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig().getDeviceType();
        }
        return HSTypeConfig.DeviceType.UNKNOWN;
    }

    /**
     * method that finish (dismiss) the full screen active call
     */

    private void finishActiveCallDialog() {
        // dismissAllowingStateLoss lets this run from the receiver or the delayed handler while
        // the activity's state is already saved.
        if (mFullScreenActiveCallDialog != null) {
            mFullScreenActiveCallDialog.dismissAllowingStateLoss();
        }
        // Cleared even when there was no dialog, so handleIncomincOutComingCalls sees no dialog
        // and may show a new one.
        mFullScreenActiveCallDialog = null;
    }

    /**
     * {@inheritDoc}
     */

    @Override
    public void onNameUpdateListener(String name) {

    }

    /**
     * {@inheritDoc}
     */

    @Override
    public void onError(Exception e) {

    }

    /*
     * Class that implements the call receiver in order to handle calls events
     * accordingly
     */

    private class CallReceiver extends PhonecallReceiver {

        /**
         * Ringing is only logged; the call dialog waits until the call is answered.
         */
        @Override
        protected void onIncomingCallRinging(Context ctx, String phoneNumber) {
            Log.e(TAG, "onIncomingCallRinging " + phoneNumber);
        }

        @Override
        protected void onIncomingCallStarted(Context ctx, String phoneNumber) {
            // The call info is stored before the dialog is shown, so handleIncomincOutComingCalls
            // can restore it after a headset state change; true marks an incoming call.
            Log.e(TAG, "onIncomingCallStarted " + phoneNumber);
            SharedPreferenceUtils.putActiveCallInfo(ctx, true, phoneNumber);
            showFullScreenActiveCallDailog(FullScreenActiveCallDialog.CallType.INCOMING_CALL, phoneNumber);
        }

        @Override
        protected void onOutgoingCallStarted(Context ctx, String phoneNumber) {
            Log.e(TAG, "onOutgoingCallStarted " + phoneNumber);
            // false marks an outgoing call in the stored info, which isIncomingCallType reads
            // back.
            SharedPreferenceUtils.putActiveCallInfo(ctx, false, phoneNumber);
            showFullScreenActiveCallDailog(FullScreenActiveCallDialog.CallType.OUTGOING_CALL, phoneNumber);
        }

        @Override
        protected void onIncomingCallEnded(Context ctx, String phoneNumber) {
            Log.e(TAG, "onIncomingCallEnded " + phoneNumber);
            // Both ended callbacks close the dialog and clear the stored info, so a later
            // active-call state does not bring back a finished call.
            finishActiveCallDialog();
            SharedPreferenceUtils.clearActiveCallInfo(ctx);
        }

        @Override
        protected void onOutgoingCallEnded(Context ctx, String phoneNumber) {
            Log.e(TAG, "onOutgoingCallEnded " + phoneNumber);
            finishActiveCallDialog();
            SharedPreferenceUtils.clearActiveCallInfo(ctx);
        }

        @Override
        protected void onMissedCall(Context ctx, String phoneNumber) {
            // A missed call never showed a dialog, so only the stored info is cleared.
            Log.e(TAG, "onMissedCall " + phoneNumber);
            SharedPreferenceUtils.clearActiveCallInfo(ctx);
        }
    }

    /**
     * closer the keyboards from the activity screen
     */
    public void hideKeyboard() {
        // With no focused view there is no window token to pass, so nothing is hidden.
        View view = this.getCurrentFocus();
        if (view != null) {
            // Flag 0 hides the keyboard whatever way it was opened.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * toggle the current activity from current week mode to night mode
     */
    protected void toggleNightMode() {
        // Updates the helper, the app-wide default mode and the stored state together; the stored
        // value is what onCreate and setSystemUiAvailability read on the next screen.
        mNightModeHelper.night();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        SharedPreferenceUtils.putLastDayNightState(this, AppCompatDelegate.MODE_NIGHT_YES);
        // Listeners registered through addToDayNightModeListListeners are told so they can
        // re-apply the mode.
        mCardoConnectApplication.notifyDayNightModeListeners();
    }

    /**
     * toggle the current activity from current night mode to week mode
     */

    protected void toggleDayMode() {
        // Same sequence as toggleNightMode with MODE_NIGHT_NO, which setSystemUiAvailability maps
        // to a light status bar.
        mNightModeHelper.notNight();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        SharedPreferenceUtils.putLastDayNightState(this, AppCompatDelegate.MODE_NIGHT_NO);
        mCardoConnectApplication.notifyDayNightModeListeners();
    }

    /**
     * toggle the current activity from current context to automatic mode - highlight nigh/day mode when needed
     */

    protected void toggleAutoSwitch() {
        // MODE_NIGHT_AUTO is persisted too; setSystemUiAvailability treats it like the default
        // case and uses a light status bar.
        mNightModeHelper.autoSwitch();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO);
        SharedPreferenceUtils.putLastDayNightState(this, AppCompatDelegate.MODE_NIGHT_AUTO);
        mCardoConnectApplication.notifyDayNightModeListeners();
    }

    /**
     * for day mode styles change top bar to dark version
     */

    private void setSystemUiAvailability() {
        // The light status bar flag gives dark status bar icons on a light background; the stored
        // state selects the flags.
        if (SharedPreferenceUtils.getLastDayNightState(this) == AppCompatDelegate.MODE_NIGHT_NO) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (SharedPreferenceUtils.getLastDayNightState(this) == AppCompatDelegate.MODE_NIGHT_YES) {
            // Passing 0 clears every system UI flag on the decor view, not only the light status
            // bar flag.
            getWindow().getDecorView().setSystemUiVisibility(0);
        } else {  // Default
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * setup the bluetooth headset object for remote use in all application
     */

    private void setupBluetoothHeadset() {
        // Creates and publishes a headset only when the helper has none, so every activity after
        // the first shares one instance.
        if (mBluetoothHeadset == null) {
            mBluetoothHeadset = new BluetoothHeadset(false);
            mBluetoothHelper.setBluetoothHeadset(mBluetoothHeadset);
        }
        if (!mBluetoothHeadset.isBluetoothStarted()) {
            // Bluetooth is started with the application context so the headset does not hold this
            // activity.
            mBluetoothHeadset.startBluetooth(getApplicationContext());
        }
        if (!mBluetoothHeadset.isConnected()) {
            // onResume repeats this check, so the service is also started on each return to the
            // screen.
            mBluetoothHeadset.startService();
        }
    }

    /**
     * helper method for finding out that current activity is in focus
     *
     * @return false when activity loses focus , true otherwise.
     */

    protected boolean isActive() {
        // True only while the application reports this instance as the visible activity, which
        // onResume sets; every dialog show and dismiss helper depends on it.
        return mCardoConnectApplication.getCurrentVisibleActivity() == this;
    }

    /**
     * method that add the listeners to the headset package for general reflection once headset reacts to device or communication
     */

    private void addHeadsetListeners() {
        // Each add here has a matching remove in onDestroy; a listener added here without one
        // would keep calling this destroyed activity.
        mBluetoothHeadset.addVersionCheckerListener(this);
        mBluetoothHeadset.addServiceStateListeners(this);
        mBluetoothHeadset.addBluetoothConnectionListener(this);
        mBluetoothHeadset.addSettingsResponseListener(this);
        mBluetoothHeadset.addGroupingRecordListener(this);
        mBluetoothHeadset.addDisconnectStatusListener(this);
    }

    /**
     * show the stored active call in the full screen dialog when none is displayed yet
     */

    private void handleIncomincOutComingCalls() {
        // Acts only for the visible activity when no call dialog is added yet, so repeated
        // active-call states do not stack dialogs.
        if (isActive()) {
            if (mFullScreenActiveCallDialog == null || !(mFullScreenActiveCallDialog.isAdded())) {
                // The stored info written by the call receiver decides the call type and number;
                // with none stored nothing is shown.
                if (SharedPreferenceUtils.isActiveCallExist(BaseActivity.this)) {
                    if (SharedPreferenceUtils.isIncomingCallType(BaseActivity.this)) {
                        showFullScreenActiveCallDailog(FullScreenActiveCallDialog.CallType.INCOMING_CALL,
                                SharedPreferenceUtils.getActivePhoneCallNumber(BaseActivity.this));
                    } else {
                        showFullScreenActiveCallDailog(FullScreenActiveCallDialog.CallType.OUTGOING_CALL,
                                SharedPreferenceUtils.getActivePhoneCallNumber(BaseActivity.this));
                    }
                }
            }
        }
    }

    /**
     * helper method that show material dialog ( from MaterialDialog library )
     *
     * @param materialDialog - the dialog to be displayed
     */

    protected void showMaterialDialog(MaterialDialog materialDialog) {
        // All four conditions must hold: the device-utils connection check must be false, the
        // dialog must exist and not be showing, and this activity must be visible; a repeat call
        // for a showing dialog does nothing.
        if (!mGeneralDeviceUtils.isMySpinConnected() && materialDialog != null && !(materialDialog.isShowing()) && isActive()) {
            materialDialog.show();
        }
    }

    /**
     * helper method that dismiss material dialog ( from MaterialDialog library )
     *
     * @param materialDialog - the dialog to be dismissed
     */

    protected void dismissMaterialDialog(MaterialDialog materialDialog) {
        // A dialog is dismissed only while this activity is visible, so one left open on a
        // background activity stays open.
        if (materialDialog != null && materialDialog.isShowing() && isActive()) {
            materialDialog.dismiss();
        }
    }

    /**
     * Two-minute pairing timeout: TimeUnit converts 2 minutes to 120000 ms, ticking every 1000 ms;
     * only onFinish matters. It is started by the pairing disconnect status and cancelled by
     * onStop and dismissAllDisconnectedDialogs.
     */
    CountDownTimer mUnableToPairUnsuccess = new CountDownTimer(TimeUnit.MINUTES.toMillis(2), 1000) {

        // Ticks need no action; only expiry matters.
        public void onTick(long millisUntilFinished) {
        }

        public void onFinish() {
            // Expiry while another activity is visible changes nothing on this screen.
            if (isActive()) {
                dismissMaterialDialog(mHeadsetSearchingDialog);
                // When a retry set the pairing flag, the unable-to-pair dialog appears and the
                // flag is cleared, so the next expiry falls through to the disconnected path.
                if (BluetoothPairingService.isBluetoothPairingStarted()) {
                    showMaterialDialog(mUnableToPairDialog);
                    BluetoothPairingService.setBluetoothPairingStarted(false);
                } else {
                    // onDeviceDisconnected may already show the disconnected dialog; the next call
                    // then finds it showing and does nothing, and otherwise shows it without the
                    // SUPPORTED check.
                    onDeviceDisconnected();
                    showMaterialDialog(mDisconnectedDialog);
                }
            }
        }
    };
}
