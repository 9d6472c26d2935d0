/*
 * Shows up to three intercom channel buttons, A, B and C, on the active-call screen and keeps
 * their look in step with the pairing and call events that the parent pushes through
 * OnChannelStateListener. In onAttach the parent fragment is cast to three callbacks, so it must
 * implement them before onCreateView runs. The pairing callbacks set the isChannelXPaired flags,
 * and channelStateChanged sets the isChannelXCall flags through the call-styling helpers. The tap
 * handlers read both sets of flags to decide whether to start, end or switch a call through the
 * parent. The button row is sized from the number of channels the headset supports.
 */
package com.weldetro.smartset.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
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

import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.bluetooth.packet.messeges.Channel;
import com.weldetro.bluetooth.packet.messeges.services.StateType;
import com.weldetro.bluetooth.packet.messeges.services.modules.O2OConnectivityService;
import com.weldetro.smartset.R;
import com.weldetro.smartset.listener.OnCallOrConferenceStartClickListener;
import com.weldetro.smartset.listener.OnChannelStateListener;
import com.weldetro.smartset.utils.BluetoothUtils;
import com.weldetro.smartset.utils.SharedPreferenceUtils;

import java.util.Locale;

public class IntercomFragmentActiveCall extends Fragment implements OnChannelStateListener {

    /**
     * Row that holds the channel buttons; initFragmentButtonsOnStart sets its weight sum to the
     * supported channel count.
     */
    @BindView(R.id.fragment_intercom_active_call_buttons_parent_layout)
    LinearLayout mButtonsParentLayout;
    @BindView(R.id.fragment_intercom_active_call_channel_a_parent_layout)
    FrameLayout mChannelAParentLayout;
    @BindView(R.id.fragment_intercom_active_call_channel_b_parent_layout)
    FrameLayout mChannelBParentLayout;
    @BindView(R.id.fragment_intercom_active_call_channel_c_parent_layout)
    FrameLayout mChannelCParentLayout;

    /**
     * Taken from the parent fragment in setClickInterface; it receives the requests to start or
     * end a channel's call.
     */
    private IntercomFragmentClickInterface clickInterface;
    /**
     * Also the parent fragment; during a switch it is told which channel to call once the current
     * call has ended.
     */
    private OnCallOrConferenceStartClickListener onCallOrConferenceStartClickListener;
    /**
     * Parent callback, fired from onCreateView after the views are bound.
     */
    private OnFragmentCreated mOnFragmentCreated;

    /**
     * Set one at a time only by channelPairingStateActive, cleared one at a time by
     * channelPairingStateDisable and together by channelPairingStateUnActive.
     */
    private boolean isChannelAPaired;
    private boolean isChannelBPaired;
    private boolean isChannelCPaired;

    /**
     * Call flags are true only while a channel is styled as in a call.
     * setChannelActiveBluetoothCall sets them and setChannelUnactiveBluetoothCall clears them. The
     * tap handlers read them to choose between switching, ending and starting a call.
     */
    private boolean isChannelACall;
    private boolean isChannelBCall;
    private boolean isChannelCCall;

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

    @BindView(R.id.message_ic)
    TextView titleIc;

    /**
     * Number of channels the headset config reports as supported; stays 0 when the config helper
     * or the PPF config is missing.
     */
    private int maxBluetoothRidersCapability;

    //============================= Fragment Overrides ===================================
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The callbacks are resolved here so they exist before onCreateView notifies the parent.
        setClickInterface();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intercom_active_call, container, false);
        // Binding comes first so the view fields are set before the parent hears that the fragment
        // is ready.
        ButterKnife.bind(this, view);
        mOnFragmentCreated.onFragmentCreated();

        // Either the config helper or its PPF config may be absent; in both cases the count keeps
        // its default of 0.
        if (BluetoothHelper.getInstance().getBluetoothHeadset().getHeadsetConfigsHelper() != null && BluetoothHelper
                .getInstance().getBluetoothHeadset().getHeadsetConfigsHelper().getPPFConfig() != null) {
            maxBluetoothRidersCapability = BluetoothHelper.getInstance().getBluetoothHeadset()
                    .getHeadsetConfigsHelper().getPPFConfig().getSupportedChanels()
                    .size();
        }

        initFragmentButtonsOnStart();
        return view;
    }

    private void initFragmentButtonsOnStart() {
        // Each button takes weight from this sum, e.g. 2 supported channels give a sum of 2. With
        // a count of 1 the title asks to add a rider to the call, above 1 it asks to add a rider,
        // and with 0 it keeps the layout's text.
        mButtonsParentLayout.setWeightSum(maxBluetoothRidersCapability);
        if (maxBluetoothRidersCapability == 1) {
            titleIc.setText(R.string.activeCallMiscAddRiderToCall);
        } else if (maxBluetoothRidersCapability > 1) {
            titleIc.setText(R.string.activeCallMiscAddRider);
        }
    }

    @Override
    public void disableButtonsInteractions(boolean isConferenceCall) {
        // A conference call locks all three buttons. Any other call state unlocks them, including
        // the buttons of unpaired channels.
        if (isConferenceCall) {
            disableAllButtons();
        } else {
            enableAllButtons();
        }
    }

    /**
     * Correlation between channel index and channel enum type:
     * Channels: 0 -> A , 1 -> B , 2 -> C
     *
     * @param channelIndex
     * @param stateType
     */
    @Override
    public void channelStateChanged(int channelIndex, StateType stateType) {

        // Index -1 resets the screen: the title returns to its add-rider text and every paired
        // channel loses its in-call styling and call flag. Unpaired channels are left as they are.
        if (channelIndex == -1) {
            if (maxBluetoothRidersCapability > 1) {
                titleIc.setText(R.string.activeCallMiscAddRider);
            } else {
                titleIc.setText(R.string.activeCallMiscAddRiderToCall);
            }
            if (isChannelAPaired) {
                setChannelUnactiveBluetoothCall(channelAIcon, channelAText, channelAButton, Channel.A);
            }
            if (isChannelBPaired) {
                setChannelUnactiveBluetoothCall(channelBIcon, channelBText, channelBButton, Channel.B);
            }
            if (isChannelCPaired) {
                setChannelUnactiveBluetoothCall(channelCIcon, channelCText, channelCButton, Channel.C);
            }
        } else {
            // An active state marks only a paired channel as in a call. An index other than 0, 1
            // or 2, or an unpaired channel, leaves channel null, so the title is not changed.
            if (stateType == StateType.icStateActive) {
                Channel channel = null;
                if (channelIndex == 0) {
                    if (isChannelAPaired) {
                        channel = Channel.A;
                        setChannelActiveBluetoothCall(channelAIcon, channelAText, channelAButton, Channel.A);
                    }
                } else if (channelIndex == 1) {
                    if (isChannelBPaired) {
                        channel = Channel.B;
                        setChannelActiveBluetoothCall(channelBIcon, channelBText, channelBButton, Channel.B);
                    }
                } else {
                    if (channelIndex == 2) {
                        if (isChannelCPaired) {
                            channel = Channel.C;
                            setChannelActiveBluetoothCall(channelCIcon, channelCText, channelCButton, Channel.C);
                        }
                    }
                }
                if (channel != null) {
                    // The title shows the saved or default name of the channel that joined,
                    // formatted into the added-to-call string with the default locale.
                    titleIc.setText(String.format(Locale.getDefault(), getString(R.string.activeCallMiscAddedToCall), BluetoothUtils.getSavedNameOfChannelOrGetDefault(getActivity(), channel.getChannelIndex())));
                }
            }
            // headsetConnected removes the in-call look from that one channel, provided it is
            // paired.
            if (stateType == StateType.headsetConnected) {
                if (channelIndex == 0) {
                    if (isChannelAPaired) {
                        setChannelUnactiveBluetoothCall(channelAIcon, channelAText, channelAButton, Channel.A);
                    }
                } else if (channelIndex == 1) {
                    if (isChannelBPaired) {
                        setChannelUnactiveBluetoothCall(channelBIcon, channelBText, channelBButton, Channel.B);
                    }
                } else {
                    if (channelIndex == 2) {
                        if (isChannelCPaired) {
                            setChannelUnactiveBluetoothCall(channelCIcon, channelCText, channelCButton, Channel.C);
                        }
                    }
                }

                // The title is reset only when no channel still has its call flag set; e.g. ending
                // A's call while B is in a call keeps the current title.
                if (!isChannelACall && !isChannelBCall && !isChannelCCall) {
                    if (titleIc != null) {
                        if (maxBluetoothRidersCapability > 1) {
                            titleIc.setText(R.string.activeCallMiscAddRider);
                        } else {
                            titleIc.setText(R.string.activeCallMiscAddRiderToCall);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void channelPairingStateActive(O2OConnectivityService service) {
        // The paired flag is set even when no context is attached and the styling step is skipped.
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
        // Clears every channel at once, greying each button and showing the free-rider text.
        isChannelAPaired = false;
        setChannelUnpaired(channelAIcon, channelAText, channelAButton);
        isChannelBPaired = false;
        setChannelUnpaired(channelBIcon, channelBText, channelBButton);
        isChannelCPaired = false;
        setChannelUnpaired(channelCIcon, channelCText, channelCButton);
    }

    @Override
    public void channelPairingStateDisable(O2OConnectivityService service) {
        // Cleared so that a tap does nothing once enableAllButtons makes the button clickable.
        if (service.getChannel() == Channel.A) {
            isChannelAPaired = false;
            setChannelPairedAndDisabled(service, channelAIcon, channelAText, channelAButton);
        } else if (service.getChannel() == Channel.B) {
            isChannelBPaired = false;
            setChannelPairedAndDisabled(service, channelBIcon, channelBText, channelBButton);
        } else if (service.getChannel() == Channel.C) {
            isChannelCPaired = false;
            setChannelPairedAndDisabled(service, channelCIcon, channelCText, channelCButton);
        }
    }

    //============================= Fragment Button Click Handlers ===================================
    @OnClick(R.id.channel_A_btn)
    protected void channelAButtonClicked() {
        // A tap on an unpaired channel only records the choice. When the channel is paired, a call
        // on another channel is checked first, B before C, and turns the tap into a switch: e.g.
        // with B in a call, B's call is ended and A is flagged to be called next. A tap on A's own
        // call ends it, and with no call anywhere the tap starts one.
        if (isChannelAPaired) {
            if (isChannelBCall) {
                Log.d("MY_LOG", "Switch ic_phone from B to A");
                endCallWithRiderAndStartWithAnother(Channel.B, Channel.A);
            } else if (isChannelCCall) {
                Log.d("MY_LOG", "Switch ic_phone from B to A");
                endCallWithRiderAndStartWithAnother(Channel.C, Channel.A);
            } else if (isChannelACall) {
                clickInterface.intercomButtonClicked(Channel.A, false);
            } else {
                clickInterface.intercomButtonClicked(Channel.A, true);
            }
        }
        // The last tapped channel is saved whether or not the tap acted.
        SharedPreferenceUtils.putLastClickedChannel(getContext(), Channel.A.name());
    }

    @OnClick(R.id.channel_B_btn)
    protected void channelBButtonClicked() {
        // Same rule as channel A, except that A is checked before C when looking for a call to
        // switch from.
        if (isChannelBPaired) {
            if (isChannelACall) {
                Log.d("MY_LOG", "Switch ic_phone from B to A");
                endCallWithRiderAndStartWithAnother(Channel.A, Channel.B);
            } else if (isChannelCCall) {
                Log.d("MY_LOG", "Switch ic_phone from B to A");
                endCallWithRiderAndStartWithAnother(Channel.C, Channel.B);
            } else if (isChannelBCall) {
                clickInterface.intercomButtonClicked(Channel.B, false);
            } else {
                clickInterface.intercomButtonClicked(Channel.B, true);
            }
        }
        SharedPreferenceUtils.putLastClickedChannel(getContext(), Channel.B.name());
    }

    @OnClick(R.id.channel_C_btn)
    protected void channelCButtonClicked() {
        // Same rule as channel A, except that A is checked before B when looking for a call to
        // switch from.
        if (isChannelCPaired) {
            if (isChannelACall) {
                Log.d("MY_LOG", "Switch ic_phone from B to A");
                endCallWithRiderAndStartWithAnother(Channel.A, Channel.C);
            } else if (isChannelBCall) {
                Log.d("MY_LOG", "Switch ic_phone from B to A");
                endCallWithRiderAndStartWithAnother(Channel.B, Channel.C);
            } else if (isChannelCCall) {
                clickInterface.intercomButtonClicked(Channel.C, false);
            } else {
                clickInterface.intercomButtonClicked(Channel.C, true);
            }
        }
        SharedPreferenceUtils.putLastClickedChannel(getContext(), Channel.C.name());
    }

    //=================================== Interface Methods =================================================
    public void setClickInterface() {
        // All three callbacks are the same parent fragment. If the parent lacks any of the
        // interfaces the cast fails, and the exception is rethrown with the parent's description.
        try {
            clickInterface = (IntercomFragmentClickInterface) getParentFragment();
            onCallOrConferenceStartClickListener = (OnCallOrConferenceStartClickListener) getParentFragment();
            mOnFragmentCreated = (OnFragmentCreated) getParentFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException(getParentFragment().toString()
                    + " must implement IntercomFragmentClickInterface");
        }
    }

    /**
     * Implemented by the parent fragment and invoked once per onCreateView.
     */
    public interface OnFragmentCreated {
        public void onFragmentCreated();
    }

    /**
     * Implemented by the parent; initiateCall is true to start a call on the channel and false to
     * end it.
     */
    public interface IntercomFragmentClickInterface {
        public void intercomButtonClicked(Channel channel, boolean initiateCall);
    }

    /**
     * Styles a paired channel as ready: a turquoise icon, dark text with the channel's name and a
     * clickable ripple background. Nothing changes when no context is attached.
     */
    private void setChannelPaired(O2OConnectivityService service, ImageView channelIcon, TextView channelName, LinearLayout channelButton) {
        if (getContext() != null) {
            channelIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.turquoiseBlue));
            channelName.setTextColor(ContextCompat.getColor(getContext(), R.color.darkGrayElements));
            channelName.setText(IntercomFragment.getChannelNameFromBluetoothAdressOrSetDefault(service, getActivity()));
            channelButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ripple_effect));
            channelButton.setClickable(true);
        }
    }

    /**
     * Keeps the channel's name visible but greys it out and makes the button non-clickable.
     */
    private void setChannelPairedAndDisabled(O2OConnectivityService service, ImageView channelIcon, TextView channelName, LinearLayout channelButton) {
        if (getContext() != null) {
            channelIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.warmGrey));
            channelName.setTextColor(ContextCompat.getColor(getActivity(), R.color.warmGrey));
            channelName.setText(IntercomFragment.getChannelNameFromBluetoothAdressOrSetDefault(service, getActivity()));
            channelButton.setClickable(false);
            channelButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ripple_effect_disabled));
        }
    }

    /**
     * Greys the button, replaces the name with the free-rider text and stops clicks.
     */
    private void setChannelUnpaired(ImageView channelIcon, TextView channelName, LinearLayout channelButton) {
        if (getContext() != null) {
            channelIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.warmGrey));
            channelName.setTextColor(ContextCompat.getColor(getActivity(), R.color.warmGrey));
            channelName.setText(R.string.bluetoothIntercomNonPairedRidersFree);
            channelButton.setClickable(false);
            channelButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ripple_effect_disabled));
        }
    }

    /**
     * Turns the icon and text white on a blue background, then sets the call flag that matches the
     * channel's index. Both steps happen only with an attached context, so on a detached fragment
     * the flag is left unchanged.
     */
    private void setChannelActiveBluetoothCall(ImageView channelIcon, TextView channelName, LinearLayout channelButton, Channel channel) {
        if (getContext() != null) {
            channelIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.backgroundWhite));
            channelName.setTextColor(ContextCompat.getColor(getActivity(), R.color.backgroundWhite));
            channelButton.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.ripple_effect_blue));

            // Indices 0, 1 and 2 map to A, B and C; any other index sets no flag.
            switch (channel.getChannelIndex()) {
                case 0:
                    isChannelACall = true;
                    break;

                case 1:
                    isChannelBCall = true;
                    break;
                case 2:
                    isChannelCCall = true;
                    break;
            }
        }
    }

    /**
     * Restores the paired look and clears the channel's call flag, again only when a context is
     * attached.
     */
    private void setChannelUnactiveBluetoothCall(ImageView channelIcon, TextView channelName, LinearLayout channelButton, Channel channel) {
        if (getContext() != null) {
            channelIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.turquoiseBlue));
            channelName.setTextColor(ContextCompat.getColor(getActivity(), R.color.darkGrayElements));
            channelButton.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.ripple_effect));
            switch (channel.getChannelIndex()) {
                case 0:
                    isChannelACall = false;
                    break;

                case 1:
                    isChannelBCall = false;
                    break;

                case 2:
                    isChannelCCall = false;
                    break;
            }
        }
    }

    /**
     * Ends the current call through the parent first, then sets the recall flag for the new
     * channel. This fragment never starts the second call itself.
     */
    private void endCallWithRiderAndStartWithAnother(Channel endCallChannel, Channel intitiateCallChannel) {
        clickInterface.intercomButtonClicked(endCallChannel, false);
        onCallOrConferenceStartClickListener.onSetRecallFlag(intitiateCallChannel);
    }

    /**
     * Both enabled and clickable are changed, so the buttons neither react to taps nor show an
     * enabled state.
     */
    private void disableAllButtons() {
        channelAButton.setEnabled(false);
        channelAButton.setClickable(false);
        channelBButton.setEnabled(false);
        channelBButton.setClickable(false);
        channelCButton.setClickable(false);
        channelCButton.setEnabled(false);
    }

    /**
     * Turns every button back on, unpaired ones included; the paired flags checked in the click
     * handlers then decide whether a tap does anything.
     */
    private void enableAllButtons() {
        channelAButton.setEnabled(true);
        channelAButton.setClickable(true);
        channelBButton.setEnabled(true);
        channelBButton.setClickable(true);
        channelCButton.setClickable(true);
        channelCButton.setEnabled(true);
    }

    /**
     * Part of OnChannelStateListener; this fragment takes no action on it.
     */
    @Override
    public void disconnectByConference() {

    }
}
