/*
 * Drives the riding-mode DMC panel: three buttons for group mute, bridge and private chat, redrawn
 * from headset state and sending packets when tapped. QuickAccessActivity calls the
 * OnDMCInterectionListener methods, which redraw only once the views are bound. onCreateView draws
 * all three buttons from the last known headset state. The static helpers isBridgeActive,
 * toggleBridge, togglePrivateChat and setButtonState hold the button rules that
 * DMCCurrentGroupFragment reuses for its own copies of these buttons.
 */
package com.weldetro.smartset.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.dmc.DMCMuteGroup;
import com.weldetro.bluetooth.packet.messeges.dmc.DMCUnicast;
import com.weldetro.bluetooth.packet.messeges.intercom.ICEndCall;
import com.weldetro.bluetooth.packet.messeges.intercom.ICStartChannelCall;
import com.weldetro.bluetooth.packet.messeges.services.DMCUnicastService;
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper;
import com.weldetro.bluetooth.packet.messeges.services.Rider;
import com.weldetro.bluetooth.packet.messeges.services.modules.DMCRecord;
import com.weldetro.smartset.R;
import com.weldetro.smartset.listener.OnDMCInterectionListener;
import com.weldetro.smartset.ui.activities.PrivateChatActivity;
import com.weldetro.smartset.utils.AppConstants;
import com.weldetro.smartset.utils.DMCUtils;

import java.util.List;

/**
 * Riding-mode DMC panel: mute the group, bridge (intercom on channel A while in the group) and
 * private chat with the chosen rider. QuickAccessActivity feeds the headset state through
 * {@link OnDMCInterectionListener}, whether or not the panel is shown.
 */
public class DMCFragment extends Fragment implements OnDMCInterectionListener {

    @BindView(R.id.mute_group_btn)
    LinearLayout mMuteGroupBtn;
    @BindView(R.id.mute_icon)
    ImageView mMuteIcon;
    @BindView(R.id.mute_group_text)
    TextView mMuteGroupText;
    @BindView(R.id.bridge_btn)
    LinearLayout mBridgeBtn;
    @BindView(R.id.bridge_icon)
    ImageView mBridgeIcon;
    @BindView(R.id.bridge_txt)
    TextView mBridgeText;
    @BindView(R.id.private_btn)
    LinearLayout mPrivateBtn;
    @BindView(R.id.private_icon)
    ImageView mPrivateIcon;
    @BindView(R.id.private_txt)
    TextView mPrivateText;

    private BluetoothHeadset mBluetoothHeadset;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only the headset is fetched here; this fragment registers no listeners itself, because
        // its updates come through QuickAccessActivity.
        mBluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dmc, container, false);
        ButterKnife.bind(this, view);
        // Draws from the last known state, because listener calls that arrive before the view
        // exists draw nothing.
        HeadsetStateHelper headsetStateHelper = mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper();
        // Without a helper or DMC record, null is passed and the mute button is drawn unmuted.
        onMuteGroupChangeStateListener(headsetStateHelper != null && headsetStateHelper.getDMCRecord() != null
                ? headsetStateHelper.getDMCRecord().getState() : null);
        onBridgeChangeStateListener(headsetStateHelper);
        updatePrivateChatButton();
        return view;
    }

    private boolean isViewReady() {
        // The bound mute button shows that onCreateView has run, and the context shows that the
        // fragment is attached.
        return mMuteGroupBtn != null && getContext() != null;
    }

    @Override
    public void onMuteGroupChangeStateListener(DMCRecord.State state) {
        if (!isViewReady()) return;
        boolean isMuted = state == DMCRecord.State.mute;
        // The label names the next action: "unmute" while muted, "mute" otherwise.
        mMuteGroupText.setText(isMuted ? R.string.dmcPairedGroupUnmuteGroup : R.string.dmcPairedGroupMuteGroup);
        setButtonState(getContext(), mMuteGroupBtn, mMuteIcon, mMuteGroupText, true, isMuted);
    }

    @Override
    public void onBridgeChangeStateListener(HeadsetStateHelper helper) {
        if (!isViewReady()) return;
        setButtonState(getContext(), mBridgeBtn, mBridgeIcon, mBridgeText, DMCUtils.isBridgeEnabled(), isBridgeActive(helper));
    }

    @Override
    public void onUnicastChangeListener(DMCUnicastService service) {
        updatePrivateChatButton();
    }

    @Override
    public void onRidersRangeChangeListener(List<Integer> riderIds) {
        updatePrivateChatButton();
    }

    @Override
    public void onGroupRecordGhangeListener(List<Rider> riders) {
        updatePrivateChatButton();
        // A new group record can change whether the bridge is allowed, so the bridge button is
        // redrawn as well.
        onBridgeChangeStateListener(mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper());
    }

    @OnClick(R.id.mute_group_btn)
    void onMuteGroupBtnClickListener() {
        // The same packet is sent whether muted or not; the label follows the state the headset
        // reports back.
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCMuteGroup());
    }

    @OnClick(R.id.bridge_btn)
    void onBridgeBtnClickListener() {
        toggleBridge(mBluetoothHeadset);
    }

    /**
     * Without a chosen rider the rider picker opens; otherwise the private chat starts or stops.
     */
    @OnClick(R.id.private_btn)
    void onPrivateChatBtnClickListener() {
        if (!togglePrivateChat(mBluetoothHeadset)) {
            startActivity(new Intent(getActivity(), PrivateChatActivity.class));
        }
    }

    private void updatePrivateChatButton() {
        if (!isViewReady()) return;
        String riderName = DMCUtils.getPrivateChatRiderName();
        // With no chosen rider the name is empty and the generic "private chat" label shows;
        // otherwise the button shows the rider's name.
        mPrivateText.setText(riderName.isEmpty() ? getString(R.string.dmcPairedGroupPrivateChat) : riderName);
        setButtonState(getContext(), mPrivateBtn, mPrivateIcon, mPrivateText,
                !DMCUtils.isPrivateChatRiderAvailable() || DMCUtils.isPrivateChatRiderOnRange(), DMCUtils.isPrivateChatActive());
    }

    //============================= Shared with DMCCurrentGroupFragment =============================

    /**
     * The bridge is the intercom call on AppConstants.bridgeChannel (A) while in the group.
     */
    static boolean isBridgeActive(HeadsetStateHelper helper) {
        // Any missing record, or an empty channel list, counts as inactive, so
        // DMCUtils.isBridgeActive runs only when both records are present.
        return helper != null && helper.getDMCBridgeRecord() != null && helper.getICRecord() != null
                && !helper.getICRecord().getChannelStatusList().isEmpty() && DMCUtils.isBridgeActive(helper);
    }

    static void toggleBridge(BluetoothHeadset bluetoothHeadset) {
        // When the bridge is disabled, a tap sends nothing.
        if (!DMCUtils.isBridgeEnabled()) return;
        // An active bridge is ended on the bridge channel; otherwise a call is started on that
        // channel.
        if (isBridgeActive(bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper())) {
            PacketHandler.sendPacketToHeadset(bluetoothHeadset, new ICEndCall(AppConstants.bridgeChannel));
        } else {
            PacketHandler.sendPacketToHeadset(bluetoothHeadset, new ICStartChannelCall(AppConstants.bridgeChannel));
        }
    }

    /**
     * Starts or stops the private chat with the chosen rider. Returns false when no rider is
     * chosen, so nothing was sent.
     */
    static boolean togglePrivateChat(BluetoothHeadset bluetoothHeadset) {
        if (!DMCUtils.isPrivateChatRiderAvailable()) return false;
        Rider rider = DMCUtils.getPrivateChatRider();
        // Active chat sends STOP; an inactive chat sends START only if the rider is in range. An
        // out-of-range rider sends nothing but still returns true, so the picker does not open.
        if (DMCUtils.isPrivateChatActive()) {
            PacketHandler.sendPacketToHeadset(bluetoothHeadset, new DMCUnicast(rider, DMCUnicast.Request.STOP));
        } else if (rider.isRiderOnRange()) {
            PacketHandler.sendPacketToHeadset(bluetoothHeadset, new DMCUnicast(rider, DMCUnicast.Request.START));
        }
        return true;
    }

    /**
     * Active: blue background with white icon and text. Enabled: default. Disabled: grey and not
     * clickable.
     */
    static void setButtonState(Context context, LinearLayout button, ImageView icon, TextView text, boolean enabled, boolean active) {
        // Disabled wins over active: enabled false with active true still gives the grey
        // background.
        int background = !enabled ? R.drawable.ripple_effect_disabled : active ? R.drawable.ripple_effect_blue : R.drawable.ripple_effect;
        int iconColor = !enabled ? R.color.warmGrey : active ? R.color.backgroundWhite : R.color.turquoiseBlue;
        int textColor = !enabled ? R.color.warmGrey : active ? R.color.backgroundWhite : R.color.darkGrayElements;
        button.setBackground(ContextCompat.getDrawable(context, background));
        // Clickable follows enabled, so taps on a disabled button do not reach its bound click
        // handler.
        button.setClickable(enabled);
        icon.setColorFilter(ContextCompat.getColor(context, iconColor));
        text.setTextColor(ContextCompat.getColor(context, textColor));
    }
}
