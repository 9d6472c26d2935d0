/*
 * Shows the headset's state on a car head unit: updateScreenState chooses between the no-headset
 * panel, the unsupported-device view and the list area, and swaps in the DMC or Bluetooth list
 * fragment when the intercom mode changes. It runs on create, on new settings and on disconnect,
 * while service state changes only refresh the mute icon. Battery changes come through the headset
 * listener registered in onCreate and removed in onDestroy, and head-unit focus events, received
 * only while resumed, are passed to the list fragment. The list fragments call showNoRiders to
 * toggle the empty panel.
 */
package com.weldetro.smartset.ui.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bosch.myspin.serversdk.MySpinServerSDK;
import com.bosch.myspin.serversdk.focuscontrol.MySpinFocusControlEvent;
import com.bosch.myspin.serversdk.focuscontrol.MySpinFocusControlListener;
import com.weldetro.bluetooth.listeners.BatteryStatusListener;
import com.weldetro.bluetooth.packet.messeges.services.BatteryStatus;
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper;
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper;
import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.BatteryView;
import com.weldetro.smartset.custom_view.myspin.MySpinNotSupportedDeviceView;
import com.weldetro.smartset.listener.myspin.MySpinBluetoothAdapterFocusChangedListener;
import com.weldetro.smartset.services.MySpinDMCService;
import com.weldetro.smartset.ui.fragments.MySpinBluetoothFragment;
import com.weldetro.smartset.ui.fragments.MySpinDMCFragment;
import com.weldetro.smartset.utils.DMCUtils;

/**
 * Head-unit screen during a mySPIN connection: battery, and the intercom channels or the DMC
 * riders depending on the headset's mode. No headset, no riders and unsupported headset have
 * their own panels.
 */
public class MySpinActivity extends MySpinBaseActivity implements BatteryStatusListener, MySpinFocusControlListener {

    @BindView(R.id.my_spin_activity_battery_view)
    BatteryView batteryView;
    @BindView(R.id.fragment)
    FrameLayout fragmentLayout;
    @BindView(R.id.ic_dmc_toolbar_icon)
    ImageView toolbarIconIw;
    @BindView(R.id.mute_unmute_icon)
    ImageView muteUnmuteIconIw;
    @BindView(R.id.ic_dmc_toolbar_text)
    TextView toolbarTitleTv;
    @BindView(R.id.no_connection_text)
    TextView noConnectionText;
    @BindView(R.id.no_riders_text)
    TextView noRidersTv;
    @BindView(R.id.no_riders_connected)
    RelativeLayout noRidersConnected;
    @BindView(R.id.toolbar_layout)
    RelativeLayout toolbarLayout;
    @BindView(R.id.no_cardo_device_connected)
    RelativeLayout noCardoDeviceConnectedLayout;
    @BindView(R.id.activity_my_spin_not_supported_device_layout)
    MySpinNotSupportedDeviceView mMySpinNotSupportedDeviceView;

    /**
     * Created once in onCreate around the headset; the mute icon's click handler uses it.
     */
    private MySpinDMCService mMySpinDMCService;
    /**
     * Which list is loaded: null none, true DMC riders, false intercom channels.
     */
    private Boolean isDMCListShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_spin);
        ButterKnife.bind(this);
        mMySpinDMCService = new MySpinDMCService(mBluetoothHeadset);
        mBluetoothHeadset.addBatteryStatusListener(this);
        // Seeded with the last known status so the view is filled before the first change arrives.
        batteryView.setBatteryStatus(mGeneralDeviceUtils.getCurrentBatteryStatus());
        muteUnmuteIconIw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMySpinDMCService.toggleMuteDMCGroup();
            }
        });
        updateScreenState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while resumed, so a paused screen gets no knob or key events.
        MySpinServerSDK.sharedInstance().registerFocusControlListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MySpinServerSDK.sharedInstance().unregisterFocusControlListener(this);
    }

    /**
     * The head unit's knob and keys go to the list shown.
     */
    @Override
    public void onFocusControlEvent(MySpinFocusControlEvent event) {
        Fragment listFragment = getSupportFragmentManager().findFragmentById(R.id.fragment);
        // Only a fragment implementing the focus listener gets the event; an empty container or
        // any other fragment drops it.
        if (listFragment instanceof MySpinBluetoothAdapterFocusChangedListener) {
            ((MySpinBluetoothAdapterFocusChangedListener) listFragment).onFocusEventChange(event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBluetoothHeadset.removeBatteryStatusListener(this);
    }

    @Override
    public void onBatteryStatusChange(BatteryStatus.Status status) {
        batteryView.setBatteryStatus(status);
    }

    @Override
    public void onSuccessSettings(HeadsetConfigsHelper headsetConfigsHelper) {
        super.onSuccessSettings(headsetConfigsHelper);
        updateScreenState();
    }

    @Override
    public void onDeviceDisconnected() {
        super.onDeviceDisconnected();
        updateScreenState();
    }

    @Override
    public void onServiceStateChanged(HeadsetStateHelper headsetStateHelper) {
        super.onServiceStateChanged(headsetStateHelper);
        updateMuteIcon();
    }

    /**
     * No headset, unsupported headset, or the list of the current intercom mode.
     */
    private void updateScreenState() {
        // Settings must have arrived as well as a connection; until then the no-headset panel
        // stays shown.
        boolean isConnected = mBluetoothHeadset.isConnected() && mBluetoothHeadset.getHeadsetConfigsHelper() != null;
        boolean isNotSupported = isConnected && mGeneralDeviceUtils.isDeviceNotSupported();
        noCardoDeviceConnectedLayout.setVisibility(isConnected ? View.GONE : View.VISIBLE);
        mMySpinNotSupportedDeviceView.setVisibility(isNotSupported ? View.VISIBLE : View.GONE);
        boolean showList = isConnected && !isNotSupported;
        toolbarLayout.setVisibility(showList ? View.VISIBLE : View.GONE);
        fragmentLayout.setVisibility(showList ? View.VISIBLE : View.GONE);
        if (!showList) {
            // The no-riders panel is hidden too, since there is no list to be empty.
            noRidersConnected.setVisibility(View.GONE);
            return;
        }
        boolean isDMC = DMCUtils.isDMCModeActive();
        // The list is replaced only when the mode differs from the one loaded, e.g. null to false
        // on the first connected update, false to true after a switch to DMC; settings with the
        // same mode keep the current fragment and its state.
        if (isDMCListShown == null || isDMCListShown != isDMC) {
            isDMCListShown = isDMC;
            toolbarTitleTv.setText(isDMC ? R.string.intercomTabsDmc : R.string.homeSectionsIntercom);
            toolbarIconIw.setImageResource(isDMC ? R.drawable.ic_private_chat : R.drawable.ic_a);
            Fragment listFragment = isDMC ? new MySpinDMCFragment() : new MySpinBluetoothFragment();
            // commitAllowingStateLoss lets the swap go through even if a callback arrives after
            // the state was saved.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment, listFragment)
                    .commitAllowingStateLoss();
        }
        updateMuteIcon();
    }

    /**
     * DMC only: shows whether the group is muted; a tap toggles it.
     */
    private void updateMuteIcon() {
        HeadsetStateHelper headsetStateHelper = mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper();
        if (isDMCListShown == null || !isDMCListShown || headsetStateHelper == null || headsetStateHelper.getDMCRecord() == null) {
            muteUnmuteIconIw.setVisibility(View.GONE);
            return;
        }
        muteUnmuteIconIw.setVisibility(View.VISIBLE);
        // Muted shows the play icon, unmuted the pause icon.
        muteUnmuteIconIw.setImageResource(DMCUtils.isCurrentGroupMuted() ? R.drawable.ic_play : R.drawable.ic_pause);
    }

    /**
     * Called by the list fragments when their list becomes empty or filled.
     */
    public void showNoRiders(boolean noRiders) {
        // Visibility only; updateScreenState hides it whenever the list area is hidden.
        noRidersConnected.setVisibility(noRiders ? View.VISIBLE : View.GONE);
    }
}
