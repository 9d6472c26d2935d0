/*
 * Draws up to three intercom channel buttons from pairing and call state that the host pushes in,
 * and turns taps and long presses into headset packets or host callbacks. The host calls
 * channelPairingStateActive, channelPairingStateUnActive, channelPairingStateDisable and
 * channelStateChanged. These set per-channel paired and in-call flags and redraw the buttons, and
 * each returns early until the views are bound. The click handlers read the same flags to choose
 * between ICStartChannelCall, ICEndCall, a recall request or a conference request. Long-press
 * flags outlive a single press, so a conference forms from two long presses made one after the
 * other.
 */
package com.weldetro.smartset.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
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
import butterknife.OnLongClick;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.Channel;
import com.weldetro.bluetooth.packet.messeges.intercom.ICEndCall;
import com.weldetro.bluetooth.packet.messeges.intercom.ICStartChannelCall;
import com.weldetro.bluetooth.packet.messeges.services.StateType;
import com.weldetro.bluetooth.packet.messeges.services.modules.O2OConnectivityService;
import com.weldetro.smartset.R;
import com.weldetro.smartset.listener.OnBluetoothFragmentUpdateChannelsState;
import com.weldetro.smartset.listener.OnCallOrConferenceStartClickListener;
import com.weldetro.smartset.listener.OnChannelStateListener;
import com.weldetro.smartset.utils.BluetoothUtils;
import com.weldetro.smartset.utils.SharedPreferenceUtils;

/**
 * Riding-mode intercom panel: one button per supported channel (A, B, C). A tap starts or ends
 * the call on that channel, or ends the call on another channel and asks the host to recall this
 * one. Long presses on two channels start a conference. The host activity feeds the channel state
 * through {@link OnChannelStateListener} and must implement OnCallOrConferenceStartClickListener
 * and OnBluetoothFragmentUpdateChannelsState.
 */
public class IntercomFragment extends Fragment implements OnChannelStateListener {

    private static final String TAG = "IntercomFragment";

    @BindView(R.id.fragment_intercom_channel_a_parent_layout)
    FrameLayout mChannelAButtonParentLayout;
    /**
     * Channel B is hidden through its parent frame, while channel C is hidden through its button
     * itself.
     */
    @BindView(R.id.fragment_intercom_channel_b_parent_layout)
    FrameLayout mChannelBButtonParentLayout;
    /**
     * Its weight sum is set to the number of shown channels, capped at 3.
     */
    @BindView(R.id.buttons_container)
    LinearLayout buttonsContainer;

    @BindView(R.id.channel_A_btn)
    LinearLayout channelAButton;
    @BindView(R.id.channel_A_text)
    TextView channelAText;
    @BindView(R.id.channel_A_icon)
    ImageView channelAIcon;

    @BindView(R.id.channel_B_btn)
    LinearLayout channelBButton;
    @BindView(R.id.channel_B_text)
    TextView channelBText;
    @BindView(R.id.channel_B_icon)
    ImageView channelBIcon;

    @BindView(R.id.channel_C_btn)
    LinearLayout channelCButton;
    @BindView(R.id.channel_C_text)
    TextView channelCText;
    @BindView(R.id.channel_C_icon)
    ImageView channelCIcon;

    /**
     * Taken from the BluetoothHelper singleton in onCreateView and used for every packet sent from
     * a tap; initButtonsBySupportedChannels allows it to be null.
     */
    private BluetoothHeadset mBluetoothHeadset;
    private OnCallOrConferenceStartClickListener mOnCallOrConferenceStartClickListener;
    private OnBluetoothFragmentUpdateChannelsState mOnBluetoothFragmentUpdateChannelsState;

    /**
     * Set per channel only by channelPairingStateActive and cleared together by
     * channelPairingStateUnActive; channelPairingStateDisable leaves them as they were. They gate
     * taps, long presses and call drawing.
     */
    private boolean isChannelAPaired;
    private boolean isChannelBPaired;
    private boolean isChannelCPaired;

    /**
     * Changed only through setChannelActiveCall and setChannelUnactiveCall, which ignore unpaired
     * channels, and cleared together by channelPairingStateUnActive.
     */
    private boolean isChannelACall;
    private boolean isChannelBCall;
    private boolean isChannelCCall;

    /**
     * One pending long press per channel, kept until a second channel's long press pairs it into
     * a conference.
     */
    private boolean isChannelAButtonClickedLong;
    private boolean isChannelBButtonClickedLong;
    private boolean isChannelCButtonClickedLong;

    /**
     * The saved rider name for the channel's Bluetooth address, or the default "Rider A/B/C".
     */
    public static String getChannelNameFromBluetoothAdressOrSetDefault(O2OConnectivityService service, FragmentActivity activity) {
        // Saved rider names are keyed by the channel's Bluetooth device address, so a name follows
        // the rider's device, not the channel letter.
        String riderName = SharedPreferenceUtils.getRiderNameFromSharedPrefs(activity, service.getBDAddress());
        if (!TextUtils.isEmpty(riderName)) {
            return riderName;
        }
        // getChannelName returns a string resource id, which getString resolves in the activity's
        // locale.
        return activity.getString(BluetoothUtils.getChannelName(service.getChannel()));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts share one try, so a host that implements only the first listener keeps it,
        // while the second stays null; callers null-check each one.
        try {
            mOnCallOrConferenceStartClickListener = (OnCallOrConferenceStartClickListener) context;
            mOnBluetoothFragmentUpdateChannelsState = (OnBluetoothFragmentUpdateChannelsState) context;
        } catch (ClassCastException e) {
            // Only logged: the fragment keeps running, and taps still send packets, but recall and
            // conference requests are dropped.
            Log.e(TAG, context.toString() + " must implement OnCallOrConferenceStartClickListener and OnBluetoothFragmentUpdateChannelsState");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intercom, container, false);
        ButterKnife.bind(this, view);
        // Read before initButtonsBySupportedChannels, which needs its PPF config.
        mBluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();
        initButtonsBySupportedChannels();
        // Every channel starts free; the host draws the paired ones in onUpdateChannelsState.
        channelPairingStateUnActive();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks the host to push the current pairing and call state again each time the fragment
        // resumes, since the state setters ignore anything sent before the views were bound.
        if (mOnBluetoothFragmentUpdateChannelsState != null) {
            mOnBluetoothFragmentUpdateChannelsState.onUpdateChannelsState();
        }
    }

    /**
     * One button per channel of the PPF config; all three while no config is known.
     */
    private void initButtonsBySupportedChannels() {
        // Three buttons stay shown when the headset or its PPF config is not known.
        int supportedChannels = 3;
        if (mBluetoothHeadset != null && mBluetoothHeadset.getHeadsetConfigsHelper() != null
                && mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig() != null) {
            supportedChannels = mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig().getSupportedChanels().size();
        }
        // Example: two supported channels show B, hide C and give a weight sum of 2, while five
        // channels give a weight sum of min(5, 3) = 3. With zero, nothing is changed and the
        // layout's own visibility stands.
        if (supportedChannels > 0) {
            mChannelBButtonParentLayout.setVisibility(supportedChannels > 1 ? View.VISIBLE : View.GONE);
            channelCButton.setVisibility(supportedChannels > 2 ? View.VISIBLE : View.GONE);
            buttonsContainer.setWeightSum(Math.min(supportedChannels, 3));
        }
    }

    /**
     * Views are null until onCreateView; the host reports state whether or not this fragment is
     * shown.
     */
    private boolean isViewReady() {
        // channelAButton stands in for all bound views, since ButterKnife binds them together in
        // onCreateView.
        return channelAButton != null && getContext() != null;
    }

    @Override
    public void disableButtonsInteractions(boolean disable) {
        if (!isViewReady()) return;
        channelAButton.setEnabled(!disable);
        channelBButton.setEnabled(!disable);
        channelCButton.setEnabled(!disable);
    }

    /**
     * Channels: 0 -> A, 1 -> B, 2 -> C; -1 redraws every paired channel as not in a call.
     */
    @Override
    public void channelStateChanged(int channelIndex, StateType stateType) {
        if (!isViewReady()) return;
        // The -1 reset ignores stateType.
        if (channelIndex == -1) {
            setChannelUnactiveCall(Channel.A);
            setChannelUnactiveCall(Channel.B);
            setChannelUnactiveCall(Channel.C);
            return;
        }
        // Any index other than 0 or 1 maps to C, so 2, 7 and -5 all select channel C.
        Channel channel = channelIndex == 0 ? Channel.A : channelIndex == 1 ? Channel.B : Channel.C;
        // Other state types leave the button unchanged.
        if (stateType == StateType.icStateActive) {
            setChannelActiveCall(channel);
        } else if (stateType == StateType.headsetConnected) {
            setChannelUnactiveCall(channel);
        }
    }

    @Override
    public void channelPairingStateActive(O2OConnectivityService service) {
        if (!isViewReady()) return;
        // A channel other than A, B or C is ignored.
        if (service.getChannel() == Channel.A) {
            isChannelAPaired = true;
            setChannelPaired(service, channelAIcon, channelAText, channelAButton);
        } else if (service.getChannel() == Channel.B) {
            isChannelBPaired = true;
            setChannelPaired(service, channelBIcon, channelBText, channelBButton);
        } else if (service.getChannel() == Channel.C) {
            isChannelCPaired = true;
            setChannelPaired(service, channelCIcon, channelCText, channelCButton);
        }
    }

    @Override
    public void channelPairingStateUnActive() {
        if (!isViewReady()) return;
        // Call flags are cleared along with the pairings, so no call state survives a re-pair.
        // Pending long presses are not cleared here.
        isChannelAPaired = false;
        isChannelBPaired = false;
        isChannelCPaired = false;
        isChannelACall = false;
        isChannelBCall = false;
        isChannelCCall = false;
        setChannelUnpaired(channelAIcon, channelAText, channelAButton);
        setChannelUnpaired(channelBIcon, channelBText, channelBButton);
        setChannelUnpaired(channelCIcon, channelCText, channelCButton);
    }

    @Override
    public void channelPairingStateDisable(O2OConnectivityService service) {
        if (!isViewReady()) return;
        // Paired and call flags are left as they were; only the drawing changes to grey and
        // non-clickable.
        if (service.getChannel() == Channel.A) {
            setChannelPairedAndDisabled(service, channelAIcon, channelAText, channelAButton);
        } else if (service.getChannel() == Channel.B) {
            setChannelPairedAndDisabled(service, channelBIcon, channelBText, channelBButton);
        } else if (service.getChannel() == Channel.C) {
            setChannelPairedAndDisabled(service, channelCIcon, channelCText, channelCButton);
        }
    }

    @Override
    public void disconnectByConference() {
        // Ending a conference redraws every paired channel as idle through the -1 path.
        channelStateChanged(-1, StateType.headsetConnected);
    }

    //============================= Button Click Handlers ===================================

    @OnClick(R.id.channel_A_btn)
    void channelAButtonClicked() {
        // The flags are read at tap time, so the action follows the last state the host pushed.
        onChannelClicked(Channel.A, isChannelAPaired, isChannelACall);
    }

    @OnClick(R.id.channel_B_btn)
    void channelBButtonClicked() {
        onChannelClicked(Channel.B, isChannelBPaired, isChannelBCall);
    }

    @OnClick(R.id.channel_C_btn)
    void channelCButtonClicked() {
        onChannelClicked(Channel.C, isChannelCPaired, isChannelCCall);
    }

    /**
     * The long press is consumed, so no tap follows it.
     */
    @OnLongClick(R.id.channel_A_btn)
    boolean channelAButtonLongClicked() {
        // An unpaired long press records nothing, yet still returns true, so it is consumed
        // without a tap.
        if (isChannelAPaired) {
            // The flag is set before the partner search, which skips the pressed channel. If no
            // partner is found, this press stays pending for the next channel's long press.
            isChannelAButtonClickedLong = true;
            handleLongClick(Channel.A);
        }
        return true;
    }

    @OnLongClick(R.id.channel_B_btn)
    boolean channelBButtonLongClicked() {
        if (isChannelBPaired) {
            isChannelBButtonClickedLong = true;
            handleLongClick(Channel.B);
        }
        return true;
    }

    @OnLongClick(R.id.channel_C_btn)
    boolean channelCButtonLongClicked() {
        if (isChannelCPaired) {
            isChannelCButtonClickedLong = true;
            handleLongClick(Channel.C);
        }
        return true;
    }

    /**
     * Another channel in a call: that call is ended and this channel is flagged for recall. This
     * channel in a call: the call is ended. No call: a call is started on this channel.
     */
    private void onChannelClicked(Channel channel, boolean isPaired, boolean isInCall) {
        // An unpaired tap sends nothing but still records the last clicked channel below.
        if (isPaired) {
            // Another channel's call takes priority over this channel's own call state.
            Channel otherActiveChannel = getOtherChannelInCall(channel);
            if (otherActiveChannel != null) {
                // Example: B is in a call and A is tapped. ICEndCall(B) is sent and the host is
                // asked to recall A; no ICStartChannelCall(A) is sent here.
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICEndCall(otherActiveChannel));
                if (mOnCallOrConferenceStartClickListener != null) {
                    mOnCallOrConferenceStartClickListener.onSetRecallFlag(channel);
                }
            } else if (isInCall) {
                // The local call flag is not changed here; the button redraws when the host
                // reports the new state through channelStateChanged.
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICEndCall(channel));
            } else {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICStartChannelCall(channel));
            }
        }
        // QuickAccessActivity's busy-rider dialog names this channel.
        SharedPreferenceUtils.putLastClickedChannel(getContext(), channel.name());
    }

    private Channel getOtherChannelInCall(Channel channel) {
        // Checked in A, B, C order, so when two other channels show a call, the first one wins.
        if (channel != Channel.A && isChannelACall) return Channel.A;
        if (channel != Channel.B && isChannelBCall) return Channel.B;
        if (channel != Channel.C && isChannelCCall) return Channel.C;
        return null;
    }

    /**
     * With a call running on another channel, the pressed channel joins it. Otherwise a pending
     * long press on another channel pairs with this one into a conference.
     */
    private void handleLongClick(Channel channel) {
        // Without a listener, the press stays pending because the flags are not cleared.
        if (mOnCallOrConferenceStartClickListener == null) return;
        // Example: A is in a call and B is long-pressed. onConferenceWithOneActiveRiderStart(B) is
        // called and every pending flag is cleared.
        if (getOtherChannelInCall(channel) != null) {
            mOnCallOrConferenceStartClickListener.onConferenceWithOneActiveRiderStart(channel);
            clearLongClickFlags();
            return;
        }
        Channel pendingChannel = null;
        // Example: long-pressing A finds no partner and leaves A pending; long-pressing C then
        // finds A and calls onConferenceStart(C, A), with the pressed channel first.
        if (channel != Channel.A && isChannelAButtonClickedLong) pendingChannel = Channel.A;
        else if (channel != Channel.B && isChannelBButtonClickedLong) pendingChannel = Channel.B;
        else if (channel != Channel.C && isChannelCButtonClickedLong) pendingChannel = Channel.C;
        // Flags are cleared only after a conference request, so a lone long press stays pending
        // until another channel's long press arrives.
        if (pendingChannel != null) {
            mOnCallOrConferenceStartClickListener.onConferenceStart(channel, pendingChannel);
            clearLongClickFlags();
        }
    }

    private void clearLongClickFlags() {
        isChannelAButtonClickedLong = false;
        isChannelBButtonClickedLong = false;
        isChannelCButtonClickedLong = false;
    }

    //============================= Channel Drawing ===================================

    private void setChannelPaired(O2OConnectivityService service, ImageView channelIcon, TextView channelName, LinearLayout channelButton) {
        // Turquoise icon, dark grey name and an active ripple mark a paired, idle channel.
        // setClickable(true) re-enables taps that setChannelUnpaired turned off.
        channelIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.turquoiseBlue));
        channelName.setTextColor(ContextCompat.getColor(getContext(), R.color.darkGrayElements));
        channelName.setText(getChannelNameFromBluetoothAdressOrSetDefault(service, getActivity()));
        channelButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ripple_effect));
        channelButton.setClickable(true);
    }

    private void setChannelPairedAndDisabled(O2OConnectivityService service, ImageView channelIcon, TextView channelName, LinearLayout channelButton) {
        // Keeps the rider name but greys out the button and stops taps, so the channel shows as
        // known but unavailable.
        channelIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.warmGrey));
        channelName.setTextColor(ContextCompat.getColor(getContext(), R.color.warmGrey));
        channelName.setText(getChannelNameFromBluetoothAdressOrSetDefault(service, getActivity()));
        channelButton.setClickable(false);
        channelButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ripple_effect_disabled));
    }

    private void setChannelUnpaired(ImageView channelIcon, TextView channelName, LinearLayout channelButton) {
        channelIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.warmGrey));
        channelName.setTextColor(ContextCompat.getColor(getContext(), R.color.warmGrey));
        // Replaces any rider name with the free-channel text.
        channelName.setText(R.string.bluetoothIntercomNonPairedRidersFree);
        channelButton.setClickable(false);
        channelButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ripple_effect_disabled));
    }

    private void setChannelActiveCall(Channel channel) {
        switch (channel) {
            case A:
                // An unpaired channel ignores call state, and its call flag stays false.
                if (!isChannelAPaired) return;
                isChannelACall = true;
                drawCall(channelAIcon, channelAText, channelAButton, true);
                break;
            case B:
                if (!isChannelBPaired) return;
                isChannelBCall = true;
                drawCall(channelBIcon, channelBText, channelBButton, true);
                break;
            case C:
                if (!isChannelCPaired) return;
                isChannelCCall = true;
                drawCall(channelCIcon, channelCText, channelCButton, true);
                break;
        }
    }

    private void setChannelUnactiveCall(Channel channel) {
        switch (channel) {
            case A:
                // Mirrors setChannelActiveCall: unpaired channels are skipped, so the -1 reset
                // touches only paired buttons.
                if (!isChannelAPaired) return;
                isChannelACall = false;
                drawCall(channelAIcon, channelAText, channelAButton, false);
                break;
            case B:
                if (!isChannelBPaired) return;
                isChannelBCall = false;
                drawCall(channelBIcon, channelBText, channelBButton, false);
                break;
            case C:
                if (!isChannelCPaired) return;
                isChannelCCall = false;
                drawCall(channelCIcon, channelCText, channelCButton, false);
                break;
        }
    }

    private void drawCall(ImageView channelIcon, TextView channelName, LinearLayout channelButton, boolean inCall) {
        // In a call, the icon and name are drawn in the white colour over the blue ripple. When
        // idle, the icon is turquoise, the name dark grey and the ripple plain, matching
        // setChannelPaired except that the name text is kept.
        int color = ContextCompat.getColor(getContext(), inCall ? R.color.backgroundWhite : R.color.turquoiseBlue);
        channelIcon.setColorFilter(color);
        channelName.setTextColor(inCall ? color : ContextCompat.getColor(getContext(), R.color.darkGrayElements));
        channelButton.setBackground(ContextCompat.getDrawable(getContext(), inCall ? R.drawable.ripple_effect_blue : R.drawable.ripple_effect));
    }
}
