/*
 * Lists the riders of the current grouping record and lets the user pick one for a private unicast
 * chat, then sends a DMCUnicast SET packet for that rider. The list is filled from the record held
 * by the headset's service message handler at creation, and again whenever
 * onGroupingRecordListenerConnected delivers a new record. Range updates mark which riders are
 * nearby. A rider choice arrives through onPrivateChatSetlistener, which enables or disables the
 * Set button. The listeners are added in onCreate and removed in onDestroy.
 */
package com.weldetro.smartset.ui.activities;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetro.bluetooth.listeners.GroupingRecordListener;
import com.weldetro.bluetooth.listeners.OnRangeRidersListener;
import com.weldetro.bluetooth.listeners.UnicastRiderListener;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.dmc.DMCUnicast;
import com.weldetro.bluetooth.packet.messeges.services.DMCUnicastService;
import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord;
import com.weldetro.bluetooth.packet.messeges.services.Rider;
import com.weldetro.smartset.R;
import com.weldetro.smartset.adapters.DMCRidersRecyclerViewAdapter;
import com.weldetro.smartset.listener.OnPrivateChatSetListener;

import java.util.List;

public class PrivateChatActivity extends BaseActivity implements OnRangeRidersListener, GroupingRecordListener, UnicastRiderListener, OnPrivateChatSetListener {
    @BindView(R.id.riders_recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.set_btn)
    TextView mSetBtn;

    private RecyclerView.LayoutManager mLayoutManager;

    private DMCRidersRecyclerViewAdapter mDMCRidersRecyclerViewAdapter;

    private Rider privatChatRider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_chat);
        ButterKnife.bind(this);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // No record may exist yet; in that case the list stays empty until a record arrives.
        if (mBluetoothHeadset.getServiceMessagesHandler().getGroupingRecord() != null) {
            setRidersToRecyclerViewAdapter(mBluetoothHeadset.getServiceMessagesHandler().getGroupingRecord());
        }
        // Both registrations are undone in onDestroy, so the headset stops calling into this
        // activity once it is destroyed.
        mBluetoothHeadset.addOnRangeRidersListeners(this);
        mBluetoothHeadset.addUnicastRiderListener(this);
    }

    @Override
    public void onBackPressed() {
        onCancelClick();
    }


    @OnClick(R.id.cancel_btn)
    protected void onCancelClick() {
        // The slide animation is set for this activity closing.
        overridePendingTransition(R.anim.enter_from_left, R.anim.enter_to_right);
        finish();
    }
    @OnClick(R.id.set_btn)
    protected void onSetBtnClick() {
        // Set does nothing until a rider has been chosen. After the packet is sent, the activity
        // closes.
        if (privatChatRider != null) {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCUnicast(privatChatRider, DMCUnicast.Request.SET));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBluetoothHeadset.removeOnRangeRidersdListener(this);
        mBluetoothHeadset.removeUnicastRiderListener(this);
    }
    @Override
    public void onGroupingRecordListenerConnected(GroupingRecord message) {
        super.onGroupingRecordListenerConnected(message);
        setRidersToRecyclerViewAdapter(message);
    }
    @Override
    public void onRangeRidersId(List<Integer> rangeRiders) {
        // Range updates that arrive before the adapter exists are dropped.
        if (mDMCRidersRecyclerViewAdapter != null) {
            mDMCRidersRecyclerViewAdapter.updateRidersOnRange(rangeRiders);
        }
    }

    private void setRidersToRecyclerViewAdapter(GroupingRecord message) {
        // The adapter is built once, from the first record and the unicast service. Later records
        // only replace its rider list, and it is set on the recycler view again each time.
        if (mDMCRidersRecyclerViewAdapter == null) {
            mDMCRidersRecyclerViewAdapter = new DMCRidersRecyclerViewAdapter(message, mBluetoothHeadset.getServiceMessagesHandler().getDMCUnicastService(), PrivateChatActivity.this);
        } else {
            mDMCRidersRecyclerViewAdapter.setRidersList(message.getRiderList());
        }
        mRecyclerView.setAdapter(mDMCRidersRecyclerViewAdapter);
    }

    @Override
    public void onPrivateChatSetlistener(Rider rider) {
        // A non-null rider is stored and enables the button in turquoise. A null rider only
        // disables the button in grey; the rider stored earlier is kept.
        if (rider != null) {
            privatChatRider = rider;
            mSetBtn.setTextColor(ContextCompat.getColor(PrivateChatActivity.this, R.color.turquoiseBlue));
            mSetBtn.setClickable(true);
            mSetBtn.setEnabled(true);
        } else {
            mSetBtn.setTextColor(ContextCompat.getColor(PrivateChatActivity.this, R.color.warmGrey));
            mSetBtn.setClickable(false);
            mSetBtn.setEnabled(false);
        }
    }

    @Override
    public void onUnicastRiderStarted(DMCUnicastService service) {

    }

    @Override
    public void onFirstTimePrivateChatSetListener(Rider rider) {

    }

    @Override
    public void onPrivateChatStopListener(Rider rider) {

    }
}
