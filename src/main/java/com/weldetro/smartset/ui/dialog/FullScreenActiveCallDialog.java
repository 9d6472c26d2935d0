/*
 * Shows the caller and the intercom channel buttons while a phone call runs, and turns the child
 * fragment's button events into headset packets. onCreate registers the dialog on the shared
 * headset for service-state and channel-connection updates, and onDestroy removes both
 * registrations. onCreateView binds the views, fills in the caller details from the arguments and
 * adds IntercomFragmentActiveCall. The child then calls onFragmentCreated, which draws the
 * channels from the headset's current state. Later headset updates redraw the channels and may
 * send a rider that is waiting to be added to the call.
 */
package com.weldetro.smartset.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.bluetooth.listeners.ConnectedChannelsListener;
import com.weldetro.bluetooth.listeners.ServiceStateListener;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.Channel;
import com.weldetro.bluetooth.packet.messeges.intercom.ICEndCall;
import com.weldetro.bluetooth.packet.messeges.intercom.ICStartChannelCall;
import com.weldetro.bluetooth.packet.messeges.intercom.ICStartConference;
import com.weldetro.bluetooth.packet.messeges.phone.PhoneAddRiderToCall;
import com.weldetro.bluetooth.packet.messeges.phone.PhoneEndCall;
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper;
import com.weldetro.bluetooth.packet.messeges.services.StateType;
import com.weldetro.bluetooth.packet.messeges.services.modules.ICRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.O2OConnectivityService;
import com.weldetro.smartset.R;
import com.weldetro.smartset.listener.OnCallOrConferenceStartClickListener;
import com.weldetro.smartset.ui.fragments.IntercomFragmentActiveCall;
import com.weldetro.smartset.utils.BluetoothUtils;
import com.weldetro.smartset.utils.ContactsUtils;
import com.weldetro.smartset.utils.PermissionUtils;

import java.util.List;

/**
 * Full screen shown by BaseActivity while a phone call runs. It names the caller and hosts
 * IntercomFragmentActiveCall, whose A/B/C buttons add riders to the call or drop them.
 * Arguments: "ARG_CALL_TYPE" (CallType) and "ARG_CALL_NUMBER" (String).
 */
public class FullScreenActiveCallDialog extends DialogFragment implements
        IntercomFragmentActiveCall.IntercomFragmentClickInterface,
        IntercomFragmentActiveCall.OnFragmentCreated,
        OnCallOrConferenceStartClickListener, ServiceStateListener, ConnectedChannelsListener {

    /**
     * Read from "ARG_CALL_TYPE"; only INCOMING_CALL picks the incoming text, so OUTGOING_CALL or a
     * missing value shows the outgoing text.
     */
    public enum CallType {
        INCOMING_CALL, OUTGOING_CALL
    }

    @BindView(R.id.call_icon)
    ImageView callIcon;
    @BindView(R.id.call_message)
    TextView callMessage;
    @BindView(R.id.call_contact)
    TextView callContact;
    @BindView(R.id.fragment)
    FrameLayout mFragmentChangingFrameLayout;
    @BindView(R.id.root_view)
    LinearLayout rootView;

    /**
     * Taken from the BluetoothHelper singleton in onCreate; every packet and listener registration
     * in this dialog goes through it.
     */
    private BluetoothHeadset mBluetoothHeadset;
    /**
     * Created in onCreateView and null before that, so the headset callbacks check it and
     * isAdded() before drawing.
     */
    private IntercomFragmentActiveCall mIntercomFragmentActiveCall;
    /**
     * Set by onSetRecallFlag. The rider is added to the call once no intercom call is active any
     * more.
     */
    private Channel mRecallChannel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An activity theme has no floating window, so the dialog covers the whole screen.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppThemeLight);
        mBluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();
        // Paired with the removals in onDestroy, so the headset stops calling back once the dialog
        // is gone.
        mBluetoothHeadset.addServiceStateListeners(this);
        mBluetoothHeadset.addConnectedChannelsListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_full_screen_active_call, container, false);
        ButterKnife.bind(this, view);
        // Runs after ButterKnife.bind because it writes into the bound views.
        initCallInfo();

        mIntercomFragmentActiveCall = new IntercomFragmentActiveCall();
        // Replacing the frame's content adds the child, which then calls onFragmentCreated once
        // its own views are bound.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragment, mIntercomFragmentActiveCall)
                .commitAllowingStateLoss();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBluetoothHeadset.removeServiceStateListener(this);
        mBluetoothHeadset.removeConnectedChannelsListener(this);
    }

    private void initCallInfo() {
        // The dialog must be created with arguments; if there are none, getArguments() returns
        // null and this line throws.
        CallType callType = (CallType) getArguments().getSerializable("ARG_CALL_TYPE");
        String phoneNumber = getArguments().getString("ARG_CALL_NUMBER");

        callIcon.setImageResource(R.drawable.ic_call);
        callMessage.setText(callType == CallType.INCOMING_CALL ? R.string.activeCallMiscIncomingCall : R.string.activeCallMiscOutgoingCall);

        // The contact name is looked up only with the contacts permission; otherwise the number
        // is shown as it is.
        String contactName = "";
        // With an empty number no lookup is made; an empty lookup result falls through to showing
        // the number.
        if (!TextUtils.isEmpty(phoneNumber) && PermissionUtils.checkReadContactsPermission(getActivity())) {
            contactName = ContactsUtils.getContactName(phoneNumber, getActivity());
        }
        // Order of choice: contact name, then the raw number, then the "unknown number" string
        // when both are empty.
        if (!TextUtils.isEmpty(contactName)) {
            callContact.setText(contactName);
        } else if (!TextUtils.isEmpty(phoneNumber)) {
            callContact.setText(phoneNumber);
        } else {
            callContact.setText(R.string.phonePhoneNumberUnknown);
        }
    }

    @OnClick(R.id.end_call_btn)
    void OnEndClickListener() {
        // The dialog closes as soon as the packet is sent, without waiting for the headset to
        // report the call ended.
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new PhoneEndCall());
        dismissAllowingStateLoss();
    }

    /**
     * Called from the child's onCreateView, once its buttons are bound: draws every channel as
     * the headset reports it.
     */
    @Override
    public void onFragmentCreated() {
        // Every channel is first reset to unpaired, so a channel that is no longer connected is
        // not left drawn as paired.
        mIntercomFragmentActiveCall.channelPairingStateUnActive();
        for (O2OConnectivityService service : mBluetoothHeadset.getServiceMessagesHandler().getConnectedChannels()) {
            mIntercomFragmentActiveCall.channelPairingStateActive(service);
        }
        HeadsetStateHelper headsetStateHelper = mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper();
        // The state helper is null until the headset has reported its state; only pairing is drawn
        // then.
        if (headsetStateHelper != null) {
            updateChannelsCallState(headsetStateHelper);
        }
    }

    @Override
    public void intercomButtonClicked(Channel channel, boolean initiateCall) {
        // true adds the channel's rider to the phone call; false ends that channel's intercom
        // call.
        if (initiateCall) {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new PhoneAddRiderToCall(channel));
        } else {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICEndCall(channel));
        }
    }

    @Override
    public void onSetRecallFlag(Channel channel) {
        // Only one channel can wait; a later call replaces the earlier one.
        mRecallChannel = channel;
    }

    @Override
    public void onConferenceStart(Channel firstChannel, Channel secondChannel) {
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICStartConference(firstChannel, secondChannel));
    }

    @Override
    public void onConferenceWithOneActiveRiderStart(Channel channel) {
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICStartChannelCall(channel));
    }

    @Override
    public void onServiceStateChanged(HeadsetStateHelper headsetStateHelper) {
        // The pending rider is added once the call it replaced has ended.
        if (mRecallChannel != null && BluetoothUtils.getActiveCallChannel() == null) {
            // Cleared after sending, so the rider is added only once.
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new PhoneAddRiderToCall(mRecallChannel));
            mRecallChannel = null;
        }
        // State updates can arrive before the child is attached or after it is removed; in those
        // cases only the recall above is handled.
        if (mIntercomFragmentActiveCall != null && mIntercomFragmentActiveCall.isAdded()) {
            updateChannelsCallState(headsetStateHelper);
        }
    }

    @Override
    public void onChannelConnected(O2OConnectivityService channelService) {
        if (mIntercomFragmentActiveCall != null && mIntercomFragmentActiveCall.isAdded()) {
            mIntercomFragmentActiveCall.channelPairingStateActive(channelService);
        }
    }

    /**
     * Index i of the IC record is channel i (0 A, 1 B, 2 C), as in QuickAccessActivity.
     */
    private void updateChannelsCallState(HeadsetStateHelper headsetStateHelper) {
        if (headsetStateHelper.getICRecord() == null) {
            return;
        }
        List<ICRecord.ChannelStatus> statusList = headsetStateHelper.getICRecord().getChannelStatusList();
        // Stops at three entries, so extra entries are ignored and a shorter list updates only the
        // channels it has. A status other than ACTIVE or IDLE leaves that button as it was.
        for (int i = 0; i < statusList.size() && i < 3; i++) {
            if (statusList.get(i) == ICRecord.ChannelStatus.ACTIVE) {
                mIntercomFragmentActiveCall.channelStateChanged(i, StateType.icStateActive);
            } else if (statusList.get(i) == ICRecord.ChannelStatus.IDLE) {
                mIntercomFragmentActiveCall.channelStateChanged(i, StateType.headsetConnected);
            }
        }
    }
}
