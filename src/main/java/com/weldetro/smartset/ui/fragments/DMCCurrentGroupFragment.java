/*
 * Shows the group the headset is in and lets the user rename it, manage private chat, bridge and
 * mute, and go back to the saved groups. onAttach registers the fragment on the shared headset for
 * grouping records, riders in range, unicast and service state, and onDetach removes all four
 * registrations. onCreateView reads the current group id and then builds the riders list, the
 * group info and the buttons from the headset's current records and the saved group. The rider
 * adapter calls back through the private-chat and capacity interfaces, and those callbacks send
 * DMCUnicast packets or recolour the counter. The group name is edited in place; it is stored only
 * on the phone and is not sent to the headset.
 */
package com.weldetro.smartset.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.bluetooth.listeners.GroupingRecordListener;
import com.weldetro.bluetooth.listeners.OnRangeRidersListener;
import com.weldetro.bluetooth.listeners.ServiceStateListener;
import com.weldetro.bluetooth.listeners.UnicastRiderListener;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.dmc.DMCMuteGroup;
import com.weldetro.bluetooth.packet.messeges.dmc.DMCUnicast;
import com.weldetro.bluetooth.packet.messeges.services.DMCUnicastService;
import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord;
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper;
import com.weldetro.bluetooth.packet.messeges.services.Rider;
import com.weldetro.bluetooth.packet.messeges.services.modules.DMCGroupModel;
import com.weldetro.bluetooth.packet.messeges.services.modules.DMCRecord;
import com.weldetro.smartset.R;
import com.weldetro.smartset.adapters.DMCRidersBluetoothFragmentAdapter;
import com.weldetro.smartset.listener.OnGroupCapacityChangedListener;
import com.weldetro.smartset.listener.OnPrivateChatSetListener;
import com.weldetro.smartset.ui.activities.PrivateChatActivity;
import com.weldetro.smartset.utils.DMCUtils;
import com.weldetro.smartset.utils.RealmDatabaseHelper;
import com.weldetro.smartset.utils.SoftKeyboardUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The group the headset is in: its name (renamed on the phone), the user's role, the riders, and
 * private chat, bridge and mute. Child of {@link IntercomScreenDMCFragment}; the back arrow
 * returns to the saved groups.
 */
public class DMCCurrentGroupFragment extends Fragment implements OnPrivateChatSetListener, OnGroupCapacityChangedListener,
        GroupingRecordListener, OnRangeRidersListener, UnicastRiderListener, ServiceStateListener {

    @BindView(R.id.fragment_intercom_screen_dmc_riders_rv)
    RecyclerView mRidersRecyclerView;
    @BindView(R.id.fragment_intercom_screen_dmc_private_chat_btn)
    LinearLayout mPrivateChatBtnLayout;
    @BindView(R.id.fragment_intercom_screen_dmc_private_chat_btn_icon)
    ImageView mPrivateChatBtnIcon;
    @BindView(R.id.fragment_intercom_screen_dmc_private_chat_btn_text)
    TextView mPrivateChatBtnText;
    @BindView(R.id.fragment_intercom_screen_dmc_bridge_btn)
    LinearLayout mBridgeBtnLayout;
    @BindView(R.id.fragment_intercom_screen_dmc_bridge_btn_icon)
    ImageView mBridgeBtnIcon;
    @BindView(R.id.fragment_intercom_screen_dmc_bridge_btn_text)
    TextView mBridgeBtnText;
    @BindView(R.id.fragment_intercom_screen_dmc_mute_btn)
    LinearLayout mMuteBtnLayout;
    @BindView(R.id.fragment_intercom_screen_dmc_mute_btn_icon)
    ImageView mMuteBtnIcon;
    @BindView(R.id.fragment_intercom_screen_mute_btn_text)
    TextView mMuteBtnText;
    @BindView(R.id.fragment_intercom_screen_dmc_user_function_text)
    TextView mDMCUserFunctionTv;
    @BindView(R.id.fragment_intercom_screen_dmc_you_are_text)
    TextView mDMCUserFunctionStaticTv;
    /**
     * One EditText both shows and edits the name; setEditGroupNameMode switches whether it can
     * take focus.
     */
    @BindView(R.id.fragment_intercom_screen_dmc_group_name)
    EditText mDMCGroupNameTv;
    @BindView(R.id.fragment_intercom_screen_dmc_group_counter_text)
    TextView mDMCGroupRidersCapacityTv;
    @BindView(R.id.fragment_intercom_screen_dmc_edit_group_btn)
    ImageView mEditGroupNameBtn;
    @BindView(R.id.fragment_intercom_screen_dmc_delete_btn)
    ImageView mClearGroupNameFieldBtn;
    @BindView(R.id.fragment_intercom_screen_dmc_change_group_name_divider)
    View mEditGroupNameFieldDivider;
    @BindView(R.id.fragment_intercom_save_button)
    Button mEditGroupNameSaveBtn;
    @BindView(R.id.fragment_intercom_cancel_button)
    Button mEditGroupNameCancelBtn;
    @BindView(R.id.fragment_intercom_screen_dmc_back_arrow)
    ImageView mBackArrowBtn;
    @BindView(R.id.fragment_intercom_screen_dmc_group_name_header_divider)
    View mBackArrowGroupNameDivider;
    /**
     * Hidden until groupCapacityDecreased makes it visible.
     */
    @BindView(R.id.fragment_intercom_screen_dmc_group_capacity_text)
    TextView mGroupCapacityDecreasedText;

    private BluetoothHeadset mBluetoothHeadset;
    /**
     * Created in onCreateView; it is null before then, so the headset callbacks check it.
     */
    private DMCRidersBluetoothFragmentAdapter mRidersAdapter;
    /**
     * Empty string when there is no current group; it is read again whenever a new grouping record
     * arrives.
     */
    private String mCurrentGroupId;
    /**
     * The last loaded or saved name; Cancel puts it back into the field.
     */
    private String mGroupName;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mBluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();
        // The listeners are added in onAttach, before any view exists, so callbacks that touch
        // views check for them first.
        mBluetoothHeadset.addGroupingRecordListener(this);
        mBluetoothHeadset.addOnRangeRidersListeners(this);
        mBluetoothHeadset.addUnicastRiderListener(this);
        mBluetoothHeadset.addServiceStateListeners(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dmc_current_group, container, false);
        ButterKnife.bind(this, view);
        // The id is read first because initRidersList and initGroupInfo both look up the saved
        // group by it.
        mCurrentGroupId = DMCUtils.getCurrentGroupIdOrReturnEmptyStringIfNull();
        initRidersList();
        initGroupInfo();
        // The screen starts in display mode: the field cannot take focus and the Save, Cancel and
        // clear views are hidden.
        setEditGroupNameMode(false);
        // Draws the buttons from the last known state, since state callbacks that arrived before
        // the view existed drew nothing.
        updateButtons(mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper());
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mBluetoothHeadset.removeGroupingRecordListener(this);
        mBluetoothHeadset.removeOnRangeRidersdListener(this);
        mBluetoothHeadset.removeUnicastRiderListener(this);
        mBluetoothHeadset.removeServiceStateListener(this);
        if (mRidersAdapter != null) {
            // The adapter is removed only if onCreateView created one.
            RealmDatabaseHelper.removeDmcDatabaseUpdateListener(mRidersAdapter);
        }
    }

    private void initRidersList() {
        GroupingRecord groupingRecord = mBluetoothHeadset.getServiceMessagesHandler().getGroupingRecord();
        // An empty list stands in when there is no record or rider list, so the adapter always
        // gets a list.
        List<Rider> riders = groupingRecord != null && groupingRecord.getRiderList() != null
                ? groupingRecord.getRiderList() : new ArrayList<Rider>();
        // Riders with a null or empty name get a default name before they reach the adapter.
        DMCUtils.checkForNullOrEmptyRiderNamesAndChangeThemByDefault(getContext(), riders);
        DMCGroupModel groupModel = RealmDatabaseHelper.getGroupWithId(mCurrentGroupId);
        // Taken from the saved group; null when the group is not saved, so no rider is marked.
        String privateChatRiderAddress = groupModel != null ? groupModel.getPrivateChatRiderBluetoothAdress() : null;
        mRidersAdapter = new DMCRidersBluetoothFragmentAdapter(getContext(), riders, this, privateChatRiderAddress, this, mCurrentGroupId);
        mRidersRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRidersRecyclerView.setAdapter(mRidersAdapter);
    }

    /**
     * Name from the saved group (the header name when it was never saved), "you are" role and
     * riders count against the group maximum, e.g. "3/15".
     */
    private void initGroupInfo() {
        DMCGroupModel groupModel = RealmDatabaseHelper.getGroupWithId(mCurrentGroupId);
        mGroupName = groupModel != null ? groupModel.getName() : mCurrentGroupId;
        mDMCGroupNameTv.setText(mGroupName);
        mDMCUserFunctionStaticTv.setText(R.string.dmcPairedGroupYouAre);
        mDMCUserFunctionTv.setText(DMCUtils.isUserManagerInCurrentDMCGroup() ? R.string.dmcPairedGroupManager : R.string.dmcPairedGroupMember);
        GroupingRecord groupingRecord = mBluetoothHeadset.getServiceMessagesHandler().getGroupingRecord();
        if (groupingRecord != null && groupingRecord.getGroupHeader() != null) {
            // If there is no grouping record or no group header, the counter keeps its previous
            // text.
            mDMCGroupRidersCapacityTv.setText(String.format(Locale.getDefault(), "%d/%d",
                    groupingRecord.getRiderListWithMe().size(), groupingRecord.getGroupHeader().getMaxNumber()));
        }
    }

    private void updateButtons(HeadsetStateHelper headsetStateHelper) {
        // Called from headset callbacks, which can arrive before the views are bound or after the
        // fragment is detached.
        if (mMuteBtnLayout == null || getContext() == null) return;
        // Any missing helper or DMC record counts as unmuted.
        boolean isMuted = headsetStateHelper != null && headsetStateHelper.getDMCRecord() != null
                && headsetStateHelper.getDMCRecord().getState() == DMCRecord.State.mute;
        mMuteBtnText.setText(isMuted ? R.string.dmcPairedGroupUnmute : R.string.dmcPairedGroupMute);
        // The mute button is always enabled; only its active look follows the DMC state.
        DMCFragment.setButtonState(getContext(), mMuteBtnLayout, mMuteBtnIcon, mMuteBtnText, true, isMuted);
        DMCFragment.setButtonState(getContext(), mBridgeBtnLayout, mBridgeBtnIcon, mBridgeBtnText,
                DMCUtils.isBridgeEnabled(), DMCFragment.isBridgeActive(headsetStateHelper));
        // Enabled when no rider is chosen, so a tap can open the rider picker, or when the chosen
        // rider is in range; disabled only when a chosen rider is out of range.
        DMCFragment.setButtonState(getContext(), mPrivateChatBtnLayout, mPrivateChatBtnIcon, mPrivateChatBtnText,
                !DMCUtils.isPrivateChatRiderAvailable() || DMCUtils.isPrivateChatRiderOnRange(), DMCUtils.isPrivateChatActive());
    }

    //============================= Group name editing ===================================

    private void setEditGroupNameMode(boolean isEditing) {
        // With all three flags off, the EditText behaves like plain text outside edit mode.
        mDMCGroupNameTv.setFocusable(isEditing);
        mDMCGroupNameTv.setFocusableInTouchMode(isEditing);
        mDMCGroupNameTv.setCursorVisible(isEditing);
        mEditGroupNameBtn.setVisibility(isEditing ? View.GONE : View.VISIBLE);
        int editViewsVisibility = isEditing ? View.VISIBLE : View.GONE;
        mClearGroupNameFieldBtn.setVisibility(editViewsVisibility);
        mEditGroupNameFieldDivider.setVisibility(editViewsVisibility);
        mEditGroupNameSaveBtn.setVisibility(editViewsVisibility);
        mEditGroupNameCancelBtn.setVisibility(editViewsVisibility);
        if (isEditing) {
            // The rider rows are greyed out while the name is being edited and go back to normal
            // when editing ends.
            mRidersAdapter.onRidersListGrayOut();
            mDMCGroupNameTv.requestFocus();
            // Puts the cursor after the last character of the current name.
            mDMCGroupNameTv.setSelection(mDMCGroupNameTv.getText().length());
            SoftKeyboardUtils.showSoftKeyboard(getContext(), mDMCGroupNameTv);
        } else {
            mRidersAdapter.onRidersListDefaultState();
            SoftKeyboardUtils.hideSoftKeyboard(getContext(), mDMCGroupNameTv);
        }
    }

    @OnClick(R.id.fragment_intercom_screen_dmc_group_name)
    void onDmcGroupNameClick() {
        // A tap on the name starts editing only while the pencil is visible, that is, while not
        // already editing.
        if (mEditGroupNameBtn.getVisibility() == View.VISIBLE) {
            setEditGroupNameMode(true);
        }
    }

    @OnClick(R.id.fragment_intercom_screen_dmc_edit_group_btn)
    void onEditGroupNameBtnClick() {
        setEditGroupNameMode(true);
    }

    @OnClick(R.id.fragment_intercom_screen_dmc_delete_btn)
    void onEditGroupNameClearGroupNameFieldBtnClick() {
        // Only the field is cleared; nothing is stored until Save.
        mDMCGroupNameTv.setText("");
    }

    /**
     * An empty name is not saved; the field keeps editing.
     */
    @OnClick(R.id.fragment_intercom_save_button)
    void onEditGroupNameSaveBtnClick() {
        // Surrounding spaces are trimmed, so "  Trip  " is saved as "Trip", while "   " trims to
        // empty and returns here.
        String newName = mDMCGroupNameTv.getText().toString().trim();
        if (TextUtils.isEmpty(newName)) return;
        // Stored in the local database only; no packet is sent to the headset.
        RealmDatabaseHelper.updateGroupName(mCurrentGroupId, newName);
        mGroupName = newName;
        mDMCGroupNameTv.setText(newName);
        setEditGroupNameMode(false);
    }

    @OnClick(R.id.fragment_intercom_cancel_button)
    void onEditGroupNameCancelBtnClick() {
        // Restores the last loaded or saved name, dropping whatever was typed.
        mDMCGroupNameTv.setText(mGroupName);
        setEditGroupNameMode(false);
    }

    @OnClick(R.id.fragment_intercom_screen_dmc_back_arrow)
    void onBackArrowPressed() {
        SoftKeyboardUtils.hideSoftKeyboard(getContext(), mDMCGroupNameTv);
        // The group list opens only when the parent is IntercomScreenDMCFragment; with any other
        // parent, only the keyboard is hidden.
        if (getParentFragment() instanceof IntercomScreenDMCFragment) {
            ((IntercomScreenDMCFragment) getParentFragment()).showGroupsList();
        }
    }

    //============================= DMC buttons ===================================

    @OnClick(R.id.fragment_intercom_screen_dmc_private_chat_btn)
    void onPrivateChatBtnClick() {
        // false means no rider is chosen and nothing was sent, so the rider picker opens instead.
        if (!DMCFragment.togglePrivateChat(mBluetoothHeadset)) {
            startActivity(new Intent(getActivity(), PrivateChatActivity.class));
        }
    }

    @OnClick(R.id.fragment_intercom_screen_dmc_bridge_btn)
    void onBridgeBtnClick() {
        DMCFragment.toggleBridge(mBluetoothHeadset);
    }

    @OnClick(R.id.fragment_intercom_screen_dmc_mute_btn)
    void onMuteBtnClick() {
        // The button is not redrawn here; it changes when the headset reports a new DMC state
        // through onServiceStateChanged.
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCMuteGroup());
    }

    //============================= Listeners ===================================

    /**
     * A rider row was chosen: the headset gets it as the private chat rider (the adapter stores
     * it with the group).
     */
    @Override
    public void onPrivateChatSetlistener(Rider rider) {
        // A null rider sends nothing, but the adapter still redraws its private-chat marks.
        if (rider != null) {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCUnicast(rider, DMCUnicast.Request.SET));
        }
        mRidersAdapter.onPrivateChatStateChange();
    }

    /**
     * The adapter picked a default rider; it is sent only while the headset has none.
     */
    @Override
    public void onFirstTimePrivateChatSetListener(Rider rider) {
        if (rider != null && !DMCUtils.isPrivateChatRiderAvailable()) {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCUnicast(rider, DMCUnicast.Request.SET));
        }
    }

    @Override
    public void onPrivateChatStopListener(Rider rider) {
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCUnicast(rider, DMCUnicast.Request.STOP));
    }

    @Override
    public void onFullGroup(boolean isFull) {
        if (mDMCGroupRidersCapacityTv != null && getContext() != null) {
            // Red when the group is full, grey otherwise.
            mDMCGroupRidersCapacityTv.setTextColor(ContextCompat.getColor(getContext(), isFull ? R.color.redError : R.color.darkGrayElements));
        }
    }

    @Override
    public void groupCapacityDecreased(int maxCapacity) {
        if (mGroupCapacityDecreasedText != null) {
            // maxCapacity fills both format arguments of the string, so a capacity of 10 shows 10
            // in both places.
            mGroupCapacityDecreasedText.setText(mGroupCapacityDecreasedText.getResources().getString(
                    R.string.dmcPairedGroupCapacityDecreased, maxCapacity, maxCapacity));
            mGroupCapacityDecreasedText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGroupingRecordListenerConnected(GroupingRecord groupingRecord) {
        // Ignored until onCreateView has built the adapter and while the fragment has no context.
        if (mRidersAdapter == null || getContext() == null) return;
        // The id is read again because a new record may belong to another group, and the adapter
        // gets the id before its new data.
        mCurrentGroupId = DMCUtils.getCurrentGroupIdOrReturnEmptyStringIfNull();
        mRidersAdapter.setCurrentGroupId(mCurrentGroupId);
        if (groupingRecord.getRiderList() != null) {
            DMCUtils.checkForNullOrEmptyRiderNamesAndChangeThemByDefault(getContext(), groupingRecord.getRiderList());
            // The chosen rider is passed only when one exists, so the adapter marks no rider
            // otherwise.
            mRidersAdapter.setData(groupingRecord.getRiderList(), DMCUtils.isPrivateChatRiderAvailable() ? DMCUtils.getPrivateChatRider() : null);
        }
        initGroupInfo();
    }

    @Override
    public void onRangeRidersId(List<Integer> riderIds) {
        if (mRidersAdapter != null) {
            mRidersAdapter.updateRidersOnRange(riderIds);
        }
        // A range change can move the chosen rider in or out of range, which enables or disables
        // the private chat button.
        updateButtons(mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper());
    }

    /**
     * The headset confirmed the private chat rider: the mark moves to it.
     */
    @Override
    public void onUnicastRiderStarted(DMCUnicastService dmcUnicastService) {
        GroupingRecord groupingRecord = mBluetoothHeadset.getServiceMessagesHandler().getGroupingRecord();
        if (mRidersAdapter != null && groupingRecord != null && groupingRecord.getRiderList() != null) {
            mRidersAdapter.setData(groupingRecord.getRiderList(), DMCUtils.isPrivateChatRiderAvailable() ? DMCUtils.getPrivateChatRider() : null);
        }
        // The buttons are redrawn because starting a private chat changes the private chat
        // button's active look.
        updateButtons(mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper());
    }

    @Override
    public void onServiceStateChanged(HeadsetStateHelper headsetStateHelper) {
        updateButtons(headsetStateHelper);
    }
}
