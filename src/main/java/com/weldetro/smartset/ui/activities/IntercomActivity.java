/*
 * Runs the intercom screen as a two-page pager whose page is only ever set to the tab of the mode
 * DMCUtils reports, while choosing the other tab sends a mode-switch request to the headset.
 * Headset callbacks from BaseActivity drive it: settings end or resync a mode switch, service
 * state updates either the DMC grouping dialog or the Bluetooth page and its deferred recalls, and
 * grouping records feed the rider count. Pages and bottom sheets call back through the listener
 * interfaces, and the activity sends the matching packets through PacketHandler. The
 * isModeSwitching, isLeaveGroupsModeOn and recall flags are the state these paths share, gating
 * tab locking, back presses and deferred calls.
 */
package com.weldetro.smartset.ui.activities;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.Channel;
import com.weldetro.bluetooth.packet.messeges.dmc.DMCtoICSwitch;
import com.weldetro.bluetooth.packet.messeges.intercom.ICPairRider;
import com.weldetro.bluetooth.packet.messeges.intercom.ICResetPairedChannels;
import com.weldetro.bluetooth.packet.messeges.intercom.ICStartChannelCall;
import com.weldetro.bluetooth.packet.messeges.intercom.ICStartConference;
import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord;
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper;
import com.weldetro.bluetooth.packet.messeges.services.StateType;
import com.weldetro.bluetooth.packet.messeges.services.modules.DMCGroupModel;
import com.weldetro.bluetooth.packet.messeges.services.modules.ICRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.O2OConnectivityService;
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper;
import com.weldetro.smartset.BluetoothPairingService;
import com.weldetro.smartset.PairingType;
import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.MaterialToolbarView;
import com.weldetro.smartset.custom_view.NonSwipeableViewPager;
import com.weldetro.smartset.custom_view.PairMoreDMCRidersBottomSheet;
import com.weldetro.smartset.custom_view.ResetAllChannelsBottomSheetDialogFragment;
import com.weldetro.smartset.custom_view.TabLayoutView;
import com.weldetro.smartset.listener.OnActivityLayoutGrayOut;
import com.weldetro.smartset.listener.OnBluetoothFragmentUpdateChannelsState;
import com.weldetro.smartset.listener.OnBridgePairingInterceptListener;
import com.weldetro.smartset.listener.OnCallOrConferenceStartClickListener;
import com.weldetro.smartset.listener.OnDMCGroupLeaveSelectListener;
import com.weldetro.smartset.listener.OnDMCGroupSelectListener;
import com.weldetro.smartset.listener.OnFinishIntercomActivityListener;
import com.weldetro.smartset.listener.OnPairingButtonClickedListener;
import com.weldetro.smartset.listener.OnResetAllChannelsClickListener;
import com.weldetro.smartset.ui.dialog.SearchingGroupDialog;
import com.weldetro.smartset.ui.fragments.IntercomScreenBluetoothFragment;
import com.weldetro.smartset.ui.fragments.IntercomScreenDMCFragment;
import com.weldetro.smartset.utils.AppConstants;
import com.weldetro.smartset.utils.BluetoothUtils;
import com.weldetro.smartset.utils.DMCUtils;
import com.weldetro.smartset.utils.IntercomActivityHelpers;

import java.util.List;

/**
 * Intercom screen with two tabs: the Bluetooth intercom channels and the DMC groups. The tab
 * follows the headset's intercom mode; choosing the other tab switches the mode. It is the host
 * every intercom page, sheet and adapter casts to.
 */
public class IntercomActivity extends BaseActivity implements OnActivityLayoutGrayOut,
        OnBluetoothFragmentUpdateChannelsState, OnCallOrConferenceStartClickListener, OnFinishIntercomActivityListener,
        OnDMCGroupLeaveSelectListener, OnDMCGroupSelectListener, OnResetAllChannelsClickListener,
        OnBridgePairingInterceptListener, OnPairingButtonClickedListener {

    /**
     * Tab positions double as pager positions; getItem maps 0 to the Bluetooth page and any other
     * position to the DMC page.
     */
    private static final int BLUETOOTH_TAB = 0;
    private static final int DMC_TAB = 1;

    @BindView(R.id.activity_intercom_tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.activity_intercom_view_pager)
    NonSwipeableViewPager mViewPager;
    @BindView(R.id.activity_intercom_material_toolbar_view)
    MaterialToolbarView mToolbarView;
    @BindView(R.id.activity_intercom_leave_text)
    TextView mLeaveDMCGroupsCounterView;

    private IntercomScreenBluetoothFragment mBluetoothFragment;
    private IntercomScreenDMCFragment mDMCFragment;
    private SearchingGroupDialog mSearchingGroupDialog;
    private MaterialDialog mIntercomModeSwitchDialog;
    /**
     * Carries only the mode-switch timeout; finishModeSwitch and onDestroy both remove it.
     */
    private Handler mModeSwitchHandler = new Handler();
    /**
     * True from sending DMCtoICSwitch until finishModeSwitch; it blocks a second switch request
     * and makes onSuccessSettings wait for the mode to actually change.
     */
    private boolean isModeSwitching = false;
    /**
     * True while the DMC page is selecting groups to leave; the next back press then only leaves
     * that mode.
     */
    private boolean isLeaveGroupsModeOn = false;

    /**
     * Set by onSetRecallFlag; the call is started on the next state that is neither connecting
     * nor active.
     */
    private boolean doRecallOnChannelA;
    /**
     * Same rule as channel A; sendPendingRecalls clears all three together.
     */
    private boolean doRecallOnChannelB;
    private boolean doRecallOnChannelC;

    /**
     * Ends a mode switch the headset did not confirm in time: the tab goes back to the mode the
     * headset reports.
     */
    private Runnable mModeSwitchTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Posted only by onIntercomTabSelected; finishModeSwitch removes it again, so a
            // confirmed switch is not ended a second time by the timeout.
            finishModeSwitch();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intercom);
        ButterKnife.bind(this);
        // Both dialogs are built once and reused: the mode-switch dialog is shown and dismissed
        // per switch, and the searching dialog is handed to the grouping helper on each DMC state
        // change.
        mIntercomModeSwitchDialog = IntercomActivityHelpers.createIntercomModeSwitchDialog(this);
        mSearchingGroupDialog = SearchingGroupDialog.newInstance(0);
        initToolbar();
        initPages();
        // Must follow initPages, since it needs the tabs and their listener; it puts the pager on
        // the mode's page and sets the toolbar actions.
        selectTabOfCurrentMode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending timeout so finishModeSwitch does not run after the activity is gone.
        mModeSwitchHandler.removeCallbacks(mModeSwitchTimeoutRunnable);
    }

    private void initToolbar() {
        mToolbarView.setToolbarTitleText(R.string.homeSectionsIntercom);
        mToolbarView.setLeftIconImageRes(R.drawable.ic_close);
        mToolbarView.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mToolbarView.setRightTitleText(R.string.commonActionsReset);
        mToolbarView.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onResetAllChannelsClick later looks the sheet up by this same tag to dismiss it.
                ResetAllChannelsBottomSheetDialogFragment.newInstance(AppConstants.RESET_SHEET_DIALOG_TAG)
                        .show(getSupportFragmentManager(), AppConstants.RESET_SHEET_DIALOG_TAG);
            }
        });
        mToolbarView.setRightIconImageRes(R.drawable.ic_plus);
        mToolbarView.setRightIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PairMoreDMCRidersBottomSheet sheet = PairMoreDMCRidersBottomSheet.newInstance(AppConstants.PAIR_MORE_RIDERS_FRAGMENT_TAG);
                // The sheet is told whether this user manages the current DMC group before it is
                // shown.
                sheet.setIsManagerState(DMCUtils.isUserManagerInCurrentDMCGroup());
                sheet.show(getSupportFragmentManager(), AppConstants.PAIR_MORE_RIDERS_FRAGMENT_TAG);
            }
        });
    }

    private void initPages() {
        mBluetoothFragment = new IntercomScreenBluetoothFragment();
        mDMCFragment = new IntercomScreenDMCFragment();
        // getItem returns the two instances created above instead of new ones, so the activity
        // calls into the pages it holds.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == BLUETOOTH_TAB ? mBluetoothFragment : mDMCFragment;
            }

            @Override
            public int getCount() {
                // Fixed at two, matching BLUETOOTH_TAB and DMC_TAB.
                return 2;
            }
        });
        // The tabs are not tied to the pager: a tab turns the page only once the headset is in
        // that tab's mode.
        int[] titles = {R.string.intercomTabsBluetooth, R.string.intercomTabsDmc};
        // The first addTab selects tab 0 before the listener below exists, so setup sends no
        // switch request; selectTabOfCurrentMode then moves to the real mode's tab.
        for (int title : titles) {
            TabLayoutView tabView = new TabLayoutView(this);
            tabView.setTitleText(title);
            mTabLayout.addTab(mTabLayout.newTab().setCustomView(tabView));
        }
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only a new selection reacts; reselecting the current tab does nothing.
                onIntercomTabSelected(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private int getTabOfCurrentMode() {
        // Read on each call rather than cached, so the tab follows any mode change DMCUtils sees.
        return DMCUtils.isDMCModeActive() ? DMC_TAB : BLUETOOTH_TAB;
    }

    private void selectTabOfCurrentMode() {
        TabLayout.Tab tab = mTabLayout.getTabAt(getTabOfCurrentMode());
        // select() on an unselected tab fires onTabSelected, but an already selected tab only
        // fires the empty onTabReselected, so the call below makes sure the page and toolbar are
        // set either way.
        if (tab != null && !tab.isSelected()) {
            tab.select();
        }
        onIntercomTabSelected(getTabOfCurrentMode());
    }

    /**
     * The tab of the current mode only shows its page. The other tab asks the headset to switch
     * mode; the tabs stay locked behind a wait dialog until the headset confirms or the time runs
     * out.
     */
    private void onIntercomTabSelected(int position) {
        // Example: headset in Bluetooth mode, user taps DMC (position 1 against mode tab 0) while
        // connected and not switching: tabs lock, the wait dialog shows, DMCtoICSwitch goes out
        // and the timeout starts, and the pager stays on page 0 until settings report DMC.
        if (position != getTabOfCurrentMode() && mBluetoothHeadset.isConnected() && !isModeSwitching) {
            isModeSwitching = true;
            IntercomActivityHelpers.setTabLayoutStripsUnavailable(mTabLayout);
            showMaterialDialog(mIntercomModeSwitchDialog);
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCtoICSwitch());
            // If no settings with the new mode arrive within this delay, the runnable calls
            // finishModeSwitch, which selects the tab of the unchanged mode again.
            mModeSwitchHandler.postDelayed(mModeSwitchTimeoutRunnable, AppConstants.TAB_LAYOUT_CLICK_DELAY_AFTER_SWITCHING_INTERCOM_MODES);
            return;
        }
        if (position != getTabOfCurrentMode()) {
            // Not connected: stay on the tab of the known mode.
            mTabLayout.getTabAt(getTabOfCurrentMode()).select();
            return;
        }
        // The pager only ever moves to the mode's own page, so it cannot get ahead of the headset.
        mViewPager.setCurrentItem(position);
        updateToolbarActions(position);
    }

    private void finishModeSwitch() {
        // Runs both on confirmation and on timeout; removing the callback first keeps a confirmed
        // switch from being finished again.
        mModeSwitchHandler.removeCallbacks(mModeSwitchTimeoutRunnable);
        isModeSwitching = false;
        dismissMaterialDialog(mIntercomModeSwitchDialog);
        IntercomActivityHelpers.setTabLayoutStripsAvailable(mTabLayout);
        // After a confirmation the mode's tab is the one the user chose, so the page turns; after
        // a timeout the previous tab is selected back.
        selectTabOfCurrentMode();
    }

    /**
     * Bluetooth page: "Reset" unpairs every channel. DMC page: "+" pairs more riders.
     */
    private void updateToolbarActions(int position) {
        if (position == BLUETOOTH_TAB) {
            mToolbarView.setRightIconInvisible();
            mToolbarView.setRightTitleVisible();
        } else {
            mToolbarView.setRightTitleInvisible();
            mToolbarView.setRightIconVisible();
        }
    }

    @Override
    public void onSuccessSettings(HeadsetConfigsHelper headsetConfigsHelper) {
        super.onSuccessSettings(headsetConfigsHelper);
        // A switch counts as confirmed only once the mode no longer matches the page shown;
        // settings still reporting the old mode leave it waiting for the timeout.
        if (isModeSwitching && getTabOfCurrentMode() != mViewPager.getCurrentItem()) {
            finishModeSwitch();
        } else if (!isModeSwitching) {
            // Outside a switch, a mode change made elsewhere moves the tab and page to match.
            selectTabOfCurrentMode();
        }
    }

    @Override
    public void onServiceStateChanged(HeadsetStateHelper headsetStateHelper) {
        super.onServiceStateChanged(headsetStateHelper);
        // In DMC mode only the grouping dialog is handled; recalls, button locking and the
        // Bluetooth page update only in Bluetooth mode.
        if (DMCUtils.isDMCModeActive()) {
            IntercomActivityHelpers.initOrDismissGroupingDialog(headsetStateHelper, getSupportFragmentManager(), mSearchingGroupDialog);
        } else {
            sendPendingRecalls(headsetStateHelper);
            // Channel buttons are disabled while a connection is in progress and enabled again on
            // any other state.
            mBluetoothFragment.disableButtonsInteractions(headsetStateHelper.getStateType() == StateType.icStateConnecting);
            updateBluetoothPage(headsetStateHelper);
        }
    }

    /**
     * The master's searching dialog counts the riders that joined the group.
     */
    @Override
    public void onGroupingRecordListenerConnected(GroupingRecord groupingRecord) {
        super.onGroupingRecordListenerConnected(groupingRecord);
        // Counts only while the dialog is added and this user manages the group; a null rider list
        // is skipped rather than shown as zero.
        if (mSearchingGroupDialog.isAdded() && groupingRecord.getRiderList() != null && DMCUtils.checkIfIAmManagerInCurrentDMCGroup()) {
            mSearchingGroupDialog.setPairedRidersQuantity(groupingRecord.getRiderList().size());
        }
    }

    private void sendPendingRecalls(HeadsetStateHelper headsetStateHelper) {
        // Flags set during a connection or call wait for a state that is neither; then each
        // flagged channel gets a call start and all flags clear together.
        if (headsetStateHelper.getStateType() != StateType.icStateConnecting
                && headsetStateHelper.getStateType() != StateType.icStateActive) {
            if (doRecallOnChannelA) {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICStartChannelCall(Channel.A));
            }
            if (doRecallOnChannelB) {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICStartChannelCall(Channel.B));
            }
            if (doRecallOnChannelC) {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICStartChannelCall(Channel.C));
            }
            doRecallOnChannelA = false;
            doRecallOnChannelB = false;
            doRecallOnChannelC = false;
        }
    }

    /**
     * Paired channels, the call state of each supported channel, and the hint that fits the
     * number of calls (none, one, conference).
     */
    private void updateBluetoothPage(HeadsetStateHelper headsetStateHelper) {
        // Nothing is drawn before the page is attached or before settings arrive, since the
        // channel count comes from them.
        if (!mBluetoothFragment.isAdded() || mBluetoothHeadset.getHeadsetConfigsHelper() == null) {
            return;
        }
        // Paired channels are marked even when there is no call record to read.
        for (O2OConnectivityService service : mBluetoothHeadset.getServiceMessagesHandler().getConnectedChannels()) {
            mBluetoothFragment.channelPairingStateActive(service);
        }
        if (headsetStateHelper == null || headsetStateHelper.getICRecord() == null) {
            return;
        }
        List<ICRecord.ChannelStatus> statusList = headsetStateHelper.getICRecord().getChannelStatusList();
        int supportedChannels = mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig().getSupportedChanels().size();
        // Bounded by both counts, e.g. two supported channels and three statuses update only
        // channels 0 and 1; statuses other than ACTIVE and IDLE leave a channel as it was.
        for (int i = 0; i < supportedChannels && i < statusList.size(); i++) {
            if (statusList.get(i) == ICRecord.ChannelStatus.ACTIVE) {
                mBluetoothFragment.channelStateChanged(i, StateType.icStateActive);
            } else if (statusList.get(i) == ICRecord.ChannelStatus.IDLE) {
                mBluetoothFragment.channelStateChanged(i, StateType.headsetConnected);
            }
        }
        // 0 shows the idle hint, 1 the single-call hint, and 2 or more the conference state.
        int activeCalls = BluetoothUtils.getActiveBluetoothCallsCount(headsetStateHelper);
        if (activeCalls == 0) {
            mBluetoothFragment.onNoActiveCall();
        } else if (activeCalls == 1) {
            mBluetoothFragment.onSingleActiveCall();
        } else {
            mBluetoothFragment.onStartConference();
        }
    }

    @Override
    public void onUpdateChannelsState() {
        if (!DMCUtils.isDMCModeActive()) {
            // Uses the last state held by the service handler; if it is null, updateBluetoothPage
            // only marks paired channels.
            updateBluetoothPage(mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper());
        }
    }

    @Override
    public void onConferenceWithOneActiveRiderStart(Channel channel) {
        // A conference with one rider is just a call on that channel.
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICStartChannelCall(channel));
    }

    @Override
    public void onConferenceStart(Channel firstChannel, Channel secondChannel) {
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICStartConference(firstChannel, secondChannel));
    }

    @Override
    public void onSetRecallFlag(Channel channel) {
        // Only A, B and C have flags; any other Channel value sets nothing.
        switch (channel) {
            case A:
                doRecallOnChannelA = true;
                break;
            case B:
                doRecallOnChannelB = true;
                break;
            case C:
                doRecallOnChannelC = true;
                break;
        }
    }

    /**
     * A rider is being renamed: the tabs and toolbar actions are locked until it ends.
     */
    @Override
    public void onActivityLayoutGrayOut() {
        IntercomActivityHelpers.setTabLayoutStripsUnavailable(mTabLayout);
        mToolbarView.setRightTitleInvisible();
        // The close icon becomes a back arrow; onActivityLayoutNormalState restores it and the
        // current page's right-hand action.
        mToolbarView.setLeftIconImageRes(R.drawable.ic_arrow_back_black_24px);
    }

    @Override
    public void onActivityLayoutNormalState() {
        IntercomActivityHelpers.setTabLayoutStripsAvailable(mTabLayout);
        mToolbarView.setLeftIconImageRes(R.drawable.ic_close);
        updateToolbarActions(mViewPager.getCurrentItem());
    }

    //============================= Leave DMC groups =============================

    @Override
    public void onEnterSelectMode() {
        // The flag makes the next back press leave select mode instead of the screen.
        isLeaveGroupsModeOn = true;
        mLeaveDMCGroupsCounterView.setVisibility(View.VISIBLE);
        IntercomActivityHelpers.setTabLayoutStripsUnavailable(mTabLayout);
        mDMCFragment.onChildFragmentEnterSelectMode();
    }

    /**
     * The counter shows how many groups the leave button removes, e.g. "Leave (2)".
     */
    @Override
    public void onDMCSelectedGroupsCapacityChange(List<DMCGroupModel> selected) {
        // A zero count disables the button, so nothing is left with an empty selection.
        mLeaveDMCGroupsCounterView.setText(getString(R.string.dmcGroupManagerLeaveLeaveCount, selected.size()));
        mLeaveDMCGroupsCounterView.setEnabled(!selected.isEmpty());
    }

    @OnClick(R.id.activity_intercom_leave_text)
    void onLeaveButtonClick() {
        // The page acts on its selection before select mode is closed.
        mDMCFragment.onChildFragmentLeaveButtonClicked();
        exitLeaveGroupsMode();
    }

    private void exitLeaveGroupsMode() {
        isLeaveGroupsModeOn = false;
        mLeaveDMCGroupsCounterView.setVisibility(View.GONE);
        IntercomActivityHelpers.setTabLayoutStripsAvailable(mTabLayout);
        mDMCFragment.onChildFragmentExitSelectMode();
    }

    @Override
    public void onBackPressed() {
        // Order: select mode first, then the Bluetooth page's own handling, then closing.
        if (isLeaveGroupsModeOn) {
            exitLeaveGroupsMode();
        } else if (mViewPager.getCurrentItem() == BLUETOOTH_TAB && mBluetoothFragment.isAdded()) {
            // The page cancels a rider rename first and otherwise calls onFinishActivity.
            mBluetoothFragment.onBackPressedInteraction();
        } else {
            onFinishActivity();
        }
    }

    @Override
    public void onFinishActivity() {
        finish();
        // Called right after finish() so the fade replaces the default exit animation.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    //============================= Sheets =============================

    @Override
    public void onResetAllChannelsClick() {
        // The reset packet goes out before the sheet is dismissed; the instanceof check also skips
        // a sheet that is no longer found (null).
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICResetPairedChannels());
        Fragment sheet = getSupportFragmentManager().findFragmentByTag(AppConstants.RESET_SHEET_DIALOG_TAG);
        if (sheet instanceof ResetAllChannelsBottomSheetDialogFragment) {
            ((ResetAllChannelsBottomSheetDialogFragment) sheet).dismiss();
        }
    }

    /**
     * A passenger pairs as a Bluetooth rider on the bridge channel.
     */
    @Override
    public void onBridgePairingIntercept() {
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICPairRider(AppConstants.bridgeChannel));
        // Records in BluetoothPairingService's static state that a pairing has started, on the
        // bridge channel and of the type set below.
        BluetoothPairingService.setBluetoothPairingStarted(true);
        BluetoothPairingService.setPairingChannel(AppConstants.bridgeChannel);
        BluetoothPairingService.setLastPairingType(PairingType.CARDO);
    }

    /**
     * The pairing sheet is shown from the Bluetooth page, which it reports to; these only pass a
     * report that reaches the activity on to that page.
     */
    @Override
    public void onPairCardoDevice() {
        mBluetoothFragment.onPairCardoDevice();
    }

    @Override
    public void onPairNonCardoDevice() {
        mBluetoothFragment.onPairNonCardoDevice();
    }

    @Override
    public void onDialogDismiss() {
        mBluetoothFragment.onDialogDismiss();
    }
}
