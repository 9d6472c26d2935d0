/*
 * Shows the intercom channel list in Bluetooth mode and keeps it in step with headset events and
 * user actions. onAttach casts the host to three listener interfaces. onCreateView binds the
 * views, takes the shared headset, builds the channel adapter, registers this fragment as a
 * headset listener and picks the first hint. Headset callbacks update the adapter and hints.
 * Pairing starts from the popup menu, the bottom sheet or a check for the Get Away feature, and
 * sends a pair packet for the channel last clicked. Hint OK turns that hint off in preferences.
 * onCreateView must run before the headset callbacks, because they need the adapter and headset it
 * sets.
 */
package com.weldetro.smartset.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.bluetooth.listeners.ConnectedChannelsListener;
import com.weldetro.bluetooth.listeners.DisconnectStatusListenner;
import com.weldetro.bluetooth.listeners.SettingsResponse;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.Channel;
import com.weldetro.bluetooth.packet.messeges.intercom.ICPairNonCardoRider;
import com.weldetro.bluetooth.packet.messeges.intercom.ICPairRider;
import com.weldetro.bluetooth.packet.messeges.services.DisconnectService;
import com.weldetro.bluetooth.packet.messeges.services.StateType;
import com.weldetro.bluetooth.packet.messeges.services.modules.O2OConnectivityService;
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper;
import com.weldetro.bluetooth.packet.messeges.settings.configs.PPFConfig;
import com.weldetro.smartset.BluetoothPairingService;
import com.weldetro.smartset.PairingType;
import com.weldetro.smartset.R;
import com.weldetro.smartset.adapters.BluetoothChannelsAdapter;
import com.weldetro.smartset.custom_view.PairBluetoothRiderBottomSheetDialogFragment;
import com.weldetro.smartset.listener.OnBluetoothFragmentUpdateChannelsState;
import com.weldetro.smartset.listener.OnCallOrConferenceStartClickListener;
import com.weldetro.smartset.listener.OnChannelStateListener;
import com.weldetro.smartset.listener.OnDeviceConnectedSetViewHolderUnactiveListener;
import com.weldetro.smartset.listener.OnFinishIntercomActivityListener;
import com.weldetro.smartset.listener.OnFragmentBackPressedInteractionListener;
import com.weldetro.smartset.listener.OnHintAppearListener;
import com.weldetro.smartset.listener.OnPairBluetoothRiderBottomSheetListener;
import com.weldetro.smartset.listener.OnPairingButtonClickedListener;
import com.weldetro.smartset.ui.activities.IntercomActivity;
import com.weldetro.smartset.utils.AppConstants;
import com.weldetro.smartset.utils.HeadsetAudioUtils;
import com.weldetro.smartset.utils.SharedPreferenceUtils;
import com.weldetro.smartset.utils.StringUtils;

public class IntercomScreenBluetoothFragment extends Fragment implements OnChannelStateListener,
        OnHintAppearListener, OnPairBluetoothRiderBottomSheetListener, OnPairingButtonClickedListener, PopupMenu.OnMenuItemClickListener,
        OnDeviceConnectedSetViewHolderUnactiveListener, DisconnectStatusListenner, ConnectedChannelsListener,
        OnFragmentBackPressedInteractionListener, SettingsResponse {

    // Views.
    @BindView(R.id.fragment_intercom_screen_bluetooth_hint_layout)
    RelativeLayout mHintRelativeLayout;
    /**
     * Its current text shows which hint is on screen; hintOkButtonClicked relies on that.
     */
    @BindView(R.id.fragment_intercom_screen_bluetooth_hint_text)
    TextView mHintTv;
    @BindView(R.id.fragment_intercom_channels_list)
    RecyclerView mChannelsRecyclerView;

    // Variables.
    private BluetoothHelper mBluetoothHelper;
    /**
     * Taken from the BluetoothHelper singleton in onCreateView. Listener registration and channel
     * queries expect it to be non-null.
     */
    private BluetoothHeadset mBluetoothHeadset;
    /**
     * Replaced each time setChannelsRecyclerView runs, which includes every onChannelConnected.
     */
    private BluetoothChannelsAdapter mAdapter;
    /**
     * The three host listeners come from casts in onAttach. If a cast fails, the fields before it
     * stay set and the rest stay null.
     */
    private OnBluetoothFragmentUpdateChannelsState mOnBluetoothFragmentUpdateChannelsState;
    private OnCallOrConferenceStartClickListener mOnCallOrConferenceClickListener;
    private PairBluetoothRiderBottomSheetDialogFragment mPairBottomSheetDialog;
    private OnFinishIntercomActivityListener mOnFinishIntercomActivityListener;
    /**
     * Holds the supported channels and the Get Away flag. Idle-rider hints and the pairing sheet
     * depend on it; it is null until a config is available.
     */
    private PPFConfig mDevicePPFConfig;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set onClick interfaces.
        setBluetoothFragmentClickInterfaces();
    }

    /**
     * Assigns the same three listeners as onAttach(Context), so either overload gives the same
     * result.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        setBluetoothFragmentClickInterfacesBeforeAPI23(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_intercom_screen_bluetooth, container, false);
        // Must come before setChannelsRecyclerView, which uses the bound RecyclerView.
        ButterKnife.bind(this, rootView);

        // Initialize all necessary fields.
        mBluetoothHelper = BluetoothHelper.getInstance();
        mBluetoothHeadset = mBluetoothHelper.getBluetoothHeadset();

        // Initialize the channels list.
        setChannelsRecyclerView();

        // Initialize pairing bottom sheet dialog.
        mPairBottomSheetDialog =
                PairBluetoothRiderBottomSheetDialogFragment.newInstance(AppConstants.PAIR_RIDERS_DIALOG_TAG);

        // Set listeners.
        initHeadsetListeners();

        // Both checks read the connected-channel count. At most one hint applies: 0 channels gives
        // the pairing hint, exactly 1 gives the start-call hint.
        checkNoPairedRidersHint();
        checkOnePairedRiderOneFree();
        // mDevicePPFConfig stays null without a headset or configs until onSuccessSettings sets
        // it.
        if (mBluetoothHeadset != null) {
            // Uses a config the headset already has; otherwise onSuccessSettings fills it in
            // later.
            if (mBluetoothHeadset.getHeadsetConfigsHelper() != null) {
                mDevicePPFConfig = mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig();
            }
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets the host refresh channel states each time the fragment comes back to the
        // foreground.
        if (mOnBluetoothFragmentUpdateChannelsState != null) {
            mOnBluetoothFragmentUpdateChannelsState.onUpdateChannelsState();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registrations made in onCreateView.
        removeHeadsetListeners();
    }

    @Override
    public void channelStateChanged(int channelNumber, StateType stateType) {
        if (mAdapter != null) {
            // 0 maps to A, 1 to B, and any other value to C; for example, 2 and 7 both become C.
            if (channelNumber == 0) {
                mAdapter.channelStateChanged(Channel.A, stateType);
            } else if (channelNumber == 1) {
                mAdapter.channelStateChanged(Channel.B, stateType);
            } else {
                mAdapter.channelStateChanged(Channel.C, stateType);
            }
        }
    }

    @Override
    public void channelPairingStateActive(O2OConnectivityService service) {
        if (mAdapter != null) {
            mAdapter.setChannelAsPaired(service);
        }
        // Runs even without an adapter, so the one-paired hint can still appear.
        checkOnePairedRiderOneFree();
    }

    @Override
    public void channelPairingStateUnActive() {
        // Expects the adapter to have been built in onCreateView.
        mAdapter.setAllChannelsAsFree();
    }

    @Override
    public void disconnectByConference() {
        if (mAdapter != null) {
            mAdapter.setDefaultAllChannelByConference();
        }
    }

    @Override
    public void disableButtonsInteractions(boolean isDisable) {
        // Does nothing while the list view is not bound.
        if (mChannelsRecyclerView != null) {
            if (isDisable) {
                mChannelsRecyclerView.setEnabled(false);
            } else {
                mChannelsRecyclerView.setEnabled(true);
            }
        }
    }

    @Override
    public void onNoActiveCall() {
        // Preference reads need a context, which is null once the fragment is detached.
        if (getContext() == null) return;

        // With no channel connected, the pairing hint shows if its preference allows. Otherwise
        // the two-idle hint shows only if its preference allows and the headset supports more than
        // one channel: 2 supported shows it, 1 does not.
        boolean noChannelsConnected = HeadsetAudioUtils.noBluetoothChannelsConnected(mBluetoothHeadset);
        if (noChannelsConnected) {
            if (SharedPreferenceUtils.getPairHintAppearance(getContext())) {
                showHintAboutPairing();
            }
        } else if (SharedPreferenceUtils.getTwoIdleRidersHintAppearence(getContext())) {
            if (mDevicePPFConfig != null && mDevicePPFConfig.getSupportedChanels().size() > 1) {
                showHintAboutTwoIdleRiders();
            }
        }
    }

    @Override
    public void onSingleActiveCall() {
        if (getContext() == null) return;

        // Shows only on headsets whose config lists more than one supported channel.
        if (SharedPreferenceUtils.getOneIdleRiderHintAppearence(getContext())) {
            if (mDevicePPFConfig != null && mDevicePPFConfig.getSupportedChanels().size() > 1) {
                showHintAboutOneIdleRider();
            }
        }
    }

    @Override
    public void onStartConference() {
        hideHint();
    }

    @Override
    public void onBottomSheetInteraction(int buttonClickedResId) {
        checkIsDeviceHasCardoGetAway();
    }

    @Override
    public void onPairCardoDevice() {
        // The target channel comes from the last-clicked-channel string kept by StringUtils.
        Channel channel = StringUtils.getChannelTypeFromLastClickedChannelString(getContext());
        Log.d("BluetoothIntercom", "Pairing cardo device on channel " + channel.name());
        // Sends the pair packet, then records the started flag, channel and type in
        // BluetoothPairingService; the preference value true marks Cardo pairing.
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICPairRider(channel));
        BluetoothPairingService.setBluetoothPairingStarted(true);
        BluetoothPairingService.setPairingChannel(channel);
        BluetoothPairingService.setLastPairingType(PairingType.CARDO);
        SharedPreferenceUtils.putLastPairingType(getContext(), true);

        // Dismisses only if visible, because checkIsDeviceHasCardoGetAway can call this without
        // ever showing the sheet.
        if (mPairBottomSheetDialog.isVisible()) {
            mPairBottomSheetDialog.dismiss();
        }
    }

    @Override
    public void onPairNonCardoDevice() {
        // Reads the channel three times; all three reads must give the same channel for the log,
        // packet and service state to match.
        Log.d("BluetoothIntercom", "Pairing non-cardo device on channel " + StringUtils.getChannelTypeFromLastClickedChannelString(getContext()).name());
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset,
                new ICPairNonCardoRider(StringUtils.getChannelTypeFromLastClickedChannelString(getContext())));
        // The value false records non-Cardo as the last pairing type.
        SharedPreferenceUtils.putLastPairingType(getContext(), false);
        BluetoothPairingService.setBluetoothPairingStarted(true);
        BluetoothPairingService.setPairingChannel(StringUtils.getChannelTypeFromLastClickedChannelString(getContext()));
        BluetoothPairingService.setLastPairingType(PairingType.NON_CARDO);

        if (mPairBottomSheetDialog.isVisible()) {
            mPairBottomSheetDialog.dismiss();
        }
    }

    @Override
    public void onDialogDismiss() {
        mAdapter.setLastPairedViewHolderUnactive();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returns false in every case, so the click is never reported as consumed.
        switch (item.getItemId()) {
            case R.id.pair_another_rider:
                checkIsDeviceHasCardoGetAway();
                break;

            case R.id.rename_rider:
                // Only the last clicked channel enters renaming mode.
                mAdapter.setChannelRenamingStateActive(StringUtils.getChannelTypeFromLastClickedChannelString(getContext()));
                break;
        }
        return false;
    }

    @Override
    public void onDeviceConnectedViewHolderInteraction() {
        if (mAdapter != null) {
            mAdapter.setLastPairedViewHolderUnactive();
        }
    }

    @Override
    public void onDisconnectStatusListenner(DisconnectService.DisconnectStatus status) {
        // resetPairing frees all channels. pairing first marks the last paired holder active, then
        // frees all. Other statuses change nothing.
        if (status == DisconnectService.DisconnectStatus.resetPairing) {
            mAdapter.setAllChannelsAsFree();
        } else if (status == DisconnectService.DisconnectStatus.pairing) {
            mAdapter.setLastPairedViewHolderActive();
            mAdapter.setAllChannelsAsFree();
        }
    }

    @Override
    public void onBackPressedInteraction() {
        Log.d("MY_LOG", "Back pressed in bluetooth mode.");
        // Back cancels renaming if it is active and keeps the screen open; otherwise the host is
        // asked to finish.
        boolean finishActivity = true;
        if (mAdapter != null) {
            if (mAdapter.isRenamingActive()) {
                finishActivity = false;
                mAdapter.setAllChannelsRenamingStateDefault();
            }
        }
        if (finishActivity) {
            if (mOnFinishIntercomActivityListener != null) {
                mOnFinishIntercomActivityListener.onFinishActivity();
            }
        }
    }

    @OnClick(R.id.fragment_intercom_screen_bluetooth_hint_ok_btn)
    protected void hintOkButtonClicked() {
        // Finds the hint by its displayed text and turns off that hint's preference so it does not
        // show again. Text that matches none of the four hints is just hidden.
        if (mHintTv.getText().equals(getString(R.string.bluetoothIntercomTipsConference))) {
            SharedPreferenceUtils.setTwoIdleRidersHintAppearence(getContext(), false);
        } else if (mHintTv.getText().equals(getString(R.string.bluetoothIntercomTipsAddToConference))) {
            SharedPreferenceUtils.setOneIdleRiderHintAppearence(getContext(), false);
        } else if (mHintTv.getText().equals(getString(R.string.bluetoothIntercomTipsPair))) {
            SharedPreferenceUtils.setPairHintAppearance(getContext(), false);
        } else if (mHintTv.getText().equals(getString(R.string.bluetoothIntercomTipsStartCall))) {
            SharedPreferenceUtils.setOnePairedRiderAndOneFreeChannelHintAppearance(getContext(), false);
        }

        hideHint();
    }

    /**
     * Private methods.
     * ##########################################################################################
     */
    private void initHeadsetListeners() {
        // Each registration here has a removal in removeHeadsetListeners.
        mBluetoothHeadset.addDisconnectStatusListener(this);
        mBluetoothHeadset.addConnectedChannelsListener(this);
        mBluetoothHeadset.addSettingsResponseListener(this);
    }

    private void removeHeadsetListeners() {
        mBluetoothHeadset.removeDisconnectStatusListener(this);
        mBluetoothHeadset.removeConnectedChannelsListener(this);
        mBluetoothHeadset.removeSettingsResponseListener(this);
    }

    private void setChannelsRecyclerView() {
        // The adapter gets all available channels, the headset, the call listener (null if the
        // host cast failed), and this fragment twice as a listener. The host must be an
        // IntercomActivity, or the cast fails.
        mAdapter = new BluetoothChannelsAdapter(mBluetoothHeadset.getServiceMessagesHandler().getAllAvailableChannels(),
                mBluetoothHeadset, mOnCallOrConferenceClickListener, this, this,
                (IntercomActivity) getContext());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mChannelsRecyclerView.setLayoutManager(mLayoutManager);
        mChannelsRecyclerView.setAdapter(mAdapter);

        // When the list shrinks while channel C was last clicked, scroll to the last item.
        mChannelsRecyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (bottom < oldBottom) {
                    Channel pairedChannel = StringUtils.getChannelTypeFromLastClickedChannelString(getContext());
                    if (pairedChannel == Channel.C) {
                        mChannelsRecyclerView.smoothScrollToPosition(mChannelsRecyclerView.getAdapter().getItemCount() - 1);
                    }
                }

            }
        });
    }

    private void setBluetoothFragmentClickInterfaces() {
        try {
            // The host context must implement all three interfaces; a failed cast is only logged.
            mOnBluetoothFragmentUpdateChannelsState = (OnBluetoothFragmentUpdateChannelsState) getContext();
            mOnCallOrConferenceClickListener = (OnCallOrConferenceStartClickListener) getContext();
            mOnFinishIntercomActivityListener = (OnFinishIntercomActivityListener) getContext();

        } catch (ClassCastException e) {
            Log.e(getTag(), "Class " + getActivity().getLocalClassName() + " must implement correct listener. Please refer to the logs for more information.");
            e.printStackTrace();
        }
    }

    private void setBluetoothFragmentClickInterfacesBeforeAPI23(Activity activity) {
        try {
            mOnBluetoothFragmentUpdateChannelsState = (OnBluetoothFragmentUpdateChannelsState) activity;
            mOnCallOrConferenceClickListener = (OnCallOrConferenceStartClickListener) activity;
            mOnFinishIntercomActivityListener = (OnFinishIntercomActivityListener) activity;

        } catch (ClassCastException e) {
            Log.e(getTag(), "Class " + getActivity().getLocalClassName() + " must implement correct listener. Please refer to the logs for more information.");
            e.printStackTrace();
        }
    }

    private void showHintAboutOneIdleRider() {
        mHintRelativeLayout.setVisibility(View.VISIBLE);
        mHintTv.setText(R.string.bluetoothIntercomTipsAddToConference);
    }

    private void showHintAboutTwoIdleRiders() {
        mHintRelativeLayout.setVisibility(View.VISIBLE);
        mHintTv.setText(R.string.bluetoothIntercomTipsConference);
    }

    private void showHintAboutPairing() {
        mHintRelativeLayout.setVisibility(View.VISIBLE);
        mHintTv.setText(R.string.bluetoothIntercomTipsPair);
    }

    private void showHintWithOnePairedAndOneFreeChannel() {
        mHintRelativeLayout.setVisibility(View.VISIBLE);
        mHintTv.setText(R.string.bluetoothIntercomTipsStartCall);
    }

    private void checkIsDeviceHasCardoGetAway() {
        // Check if device has Cardo Get Away. Without a PPF config yet, the sheet is skipped.
        if (mDevicePPFConfig == null || !mDevicePPFConfig.isHasCardoGetAway()) {
            onPairCardoDevice();
        } else {
            // Open bottom sheet and allow user choose between cardo pairing and non cardo pairing.
            mPairBottomSheetDialog.show(getChildFragmentManager(), mPairBottomSheetDialog.getTag());
        }
    }

    private void hideHint() {
        // Skips the call when the views are not bound.
        if (mHintRelativeLayout != null) {
            mHintRelativeLayout.setVisibility(View.GONE);
        }
    }

    private void checkOnePairedRiderOneFree() {
        if (mBluetoothHeadset != null) {
            // Only exactly one connected channel shows the hint; 0 or 2 or more do nothing.
            if (mBluetoothHeadset.getServiceMessagesHandler().getConnectedChannels().size() == 1) {
                if (!SharedPreferenceUtils.getOnePairedRiderAndOneFreeChannelHintAppearance(getContext())) return;

                showHintWithOnePairedAndOneFreeChannel();
            }
        }
    }

    private void checkNoPairedRidersHint() {
        // Only zero connected channels, with the preference still on, shows the pairing hint.
        if (mBluetoothHeadset.getServiceMessagesHandler().getConnectedChannels().size() == 0) {
            if (!SharedPreferenceUtils.getPairHintAppearance(getContext())) return;

            showHintAboutPairing();
        }
    }

    /**
     * Interface methods.
     * ##########################################################################################
     */
    @Override
    public void onChannelConnected(O2OConnectivityService channel) {
        // Rebuilds the whole adapter so the list reflects the channel set after a connection.
        setChannelsRecyclerView();
    }

    @Override
    public void channelPairingStateDisable(O2OConnectivityService channel) {

    }

    @Override
    public void onSuccessSettings(HeadsetConfigsHelper headsetConfigsHelper) {
        // Stores the latest PPF config for the hint and sheet checks. When DMC mode is reported
        // enabled, any open pairing sheet is closed.
        mDevicePPFConfig = headsetConfigsHelper.getPPFConfig();
        if(headsetConfigsHelper.getPackTalkToogleConfig() != null
                && headsetConfigsHelper.getPackTalkToogleConfig().isDMCModeEnabled()) {
            if (mPairBottomSheetDialog != null) {
                if (mPairBottomSheetDialog.isVisible()) {
                    mPairBottomSheetDialog.dismiss();
                }
            }
        }
    }

    @Override
    public void onError(Exception ex) {

    }
}
