/*
 * Shows the riders of the current DMC group on a mySPIN screen and turns rider choices into
 * unicast packets for the headset. onCreateView gets the shared headset, fills the list from the
 * grouping record the headset already holds, and subscribes to grouping record, in-range and
 * unicast updates; onDestroyView removes those listeners. Every grouping record goes through
 * setGroupingRecord, which builds the adapter once and afterwards only swaps its riders. Range and
 * unicast updates are dropped while no adapter exists. The adapter gets this fragment as its
 * private chat listener, and head unit knob events reach it through onFocusEventChange.
 */
package com.weldetro.smartset.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bosch.myspin.serversdk.focuscontrol.MySpinFocusControlEvent;
import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.bluetooth.listeners.GroupingRecordListener;
import com.weldetro.bluetooth.listeners.OnRangeRidersListener;
import com.weldetro.bluetooth.listeners.UnicastRiderListener;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.dmc.DMCUnicast;
import com.weldetro.bluetooth.packet.messeges.services.DMCUnicastService;
import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord;
import com.weldetro.bluetooth.packet.messeges.services.Rider;
import com.weldetro.smartset.R;
import com.weldetro.smartset.adapters.myspin.MySpinDMCRidersRecyclerViewAdapter;
import com.weldetro.smartset.listener.OnPrivateChatSetListener;
import com.weldetro.smartset.listener.myspin.MySpinBluetoothAdapterFocusChangedListener;
import com.weldetro.smartset.services.MySpinDMCService;
import com.weldetro.smartset.ui.activities.MySpinActivity;
import com.weldetro.smartset.utils.DMCUtils;

import java.util.List;

/**
 * mySPIN list of the riders in the current DMC group. Choosing a rider in range starts a private
 * chat with them; choosing again while the chat runs stops it.
 */
public class MySpinDMCFragment extends Fragment implements OnPrivateChatSetListener, GroupingRecordListener,
        OnRangeRidersListener, UnicastRiderListener, MySpinBluetoothAdapterFocusChangedListener {

    /**
     * Shared instance from BluetoothHelper; the listeners added in onCreateView must be removed
     * from this same object in onDestroyView.
     */
    private BluetoothHeadset mBluetoothHeadset;
    private MySpinDMCService mMySpinDMCService;
    /**
     * Stays null until the first grouping record, so every callback that uses it checks for null
     * first.
     */
    private MySpinDMCRidersRecyclerViewAdapter mAdapter;
    private RecyclerView mRidersRecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_spin_list, container, false);
        mBluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();
        mMySpinDMCService = new MySpinDMCService(mBluetoothHeadset);
        mRidersRecyclerView = view.findViewById(R.id.list_recycler);
        mRidersRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A record the headset already holds fills the list at once instead of waiting for the
        // next record event; with none, the activity shows its no-riders state.
        GroupingRecord groupingRecord = mBluetoothHeadset.getServiceMessagesHandler().getGroupingRecord();
        if (groupingRecord != null) {
            setGroupingRecord(groupingRecord);
        } else {
            showNoRiders(true);
        }
        // Registered only after the recycler view exists, because setGroupingRecord writes into
        // it.
        mBluetoothHeadset.addGroupingRecordListener(this);
        mBluetoothHeadset.addOnRangeRidersListeners(this);
        mBluetoothHeadset.addUnicastRiderListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBluetoothHeadset.removeGroupingRecordListener(this);
        mBluetoothHeadset.removeOnRangeRidersdListener(this);
        mBluetoothHeadset.removeUnicastRiderListener(this);
    }

    /**
     * The first record builds the adapter; later ones only replace its riders.
     */
    private void setGroupingRecord(GroupingRecord groupingRecord) {
        // The unicast service is handed over only when the adapter is built; later records change
        // nothing but the rider list.
        if (mAdapter == null) {
            mAdapter = new MySpinDMCRidersRecyclerViewAdapter(groupingRecord,
                    mBluetoothHeadset.getServiceMessagesHandler().getDMCUnicastService(), this, getContext());
            mRidersRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.setRidersList(groupingRecord.getRiderList());
        }
        // An empty group, for example a record with zero riders, switches the activity to its
        // no-riders view.
        showNoRiders(mAdapter.getItemCount() == 0);
    }

    /**
     * The head unit's knob moves the focused rider (same actions and key codes as the channels
     * list); ENTER chooses it.
     */
    @Override
    public void onFocusEventChange(MySpinFocusControlEvent event) {
        // Acts only on ACTION_DOWN or action 1011, so other actions such as key up cause no second
        // move; before the first grouping record there is no adapter and the event is ignored.
        if (mAdapter == null || (event.getAction() != KeyEvent.ACTION_DOWN && event.getAction() != 1011)) return;
        switch (event.getKeyCode()) {
            // 1003 and DPAD_DOWN move the focus one row down (+1); 1002 and DPAD_UP move it one
            // row up (-1).
            case 1003:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                mAdapter.moveFocus(mRidersRecyclerView.getLayoutManager(), 1);
                break;
            case 1002:
            case KeyEvent.KEYCODE_DPAD_UP:
                mAdapter.moveFocus(mRidersRecyclerView.getLayoutManager(), -1);
                break;
            // ENTER hands the focused row to the adapter; any other key code does nothing.
            case KeyEvent.KEYCODE_ENTER:
                mAdapter.tapOnItem();
                break;
        }
    }

    private void showNoRiders(boolean noRiders) {
        // Only MySpinActivity has the no-riders view; with another host, or with no activity
        // attached, the instanceof test fails and nothing happens.
        if (getActivity() instanceof MySpinActivity) {
            ((MySpinActivity) getActivity()).showNoRiders(noRiders);
        }
    }

    @Override
    public void onPrivateChatSetlistener(Rider rider) {
        // A null rider is ignored.
        if (rider == null) return;
        // Acts as a toggle: while any private chat is active it is finished through the adapter,
        // whichever rider was chosen. Otherwise SET registers the rider on the headset and START
        // then opens the chat, in that order.
        if (DMCUtils.isPrivateChatActive()) {
            mAdapter.finishPrivateChat();
        } else {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCUnicast(rider, DMCUnicast.Request.SET));
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCUnicast(rider, DMCUnicast.Request.START));
        }
    }

    @Override
    public void onFirstTimePrivateChatSetListener(Rider rider) {
        // Records the rider on the headset without starting the chat.
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCUnicast(rider, DMCUnicast.Request.SET));
    }

    @Override
    public void onPrivateChatStopListener(Rider rider) {
        // MySpinDMCService was built on the same headset in onCreateView.
        mMySpinDMCService.stopPrivateChat(rider);
    }

    @Override
    public void onGroupingRecordListenerConnected(GroupingRecord groupingRecord) {
        setGroupingRecord(groupingRecord);
    }

    @Override
    public void onRangeRidersId(List<Integer> riderIds) {
        // Range updates that arrive before the adapter exists are not kept here.
        if (mAdapter != null) {
            mAdapter.updateRidersOnRange(riderIds);
        }
    }

    @Override
    public void onUnicastRiderStarted(DMCUnicastService dmcUnicastService) {
        // Unicast updates that arrive before the adapter exists are dropped in the same way.
        if (mAdapter != null) {
            mAdapter.updateRiderUnicastChat(dmcUnicastService);
        }
    }
}
