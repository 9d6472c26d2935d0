/*
 * Lists the headset's connected intercom channels for the mySPIN screens and keeps the list in
 * step with headset events. Taps go to MySpinBluetoothService, focus events go to the adapter, and
 * the adapter asks this fragment to scroll to the focused row. A service state change redraws the
 * current rows. A connected channel reloads the whole list and tells MySpinActivity whether to
 * show its no-riders view. Headset listeners live from onCreateView to onDestroyView.
 */
package com.weldetro.smartset.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bosch.myspin.serversdk.focuscontrol.MySpinFocusControlEvent;
import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.bluetooth.listeners.ConnectedChannelsListener;
import com.weldetro.bluetooth.listeners.ServiceStateListener;
import com.weldetro.bluetooth.packet.messeges.Channel;
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper;
import com.weldetro.bluetooth.packet.messeges.services.modules.O2OConnectivityService;
import com.weldetro.smartset.R;
import com.weldetro.smartset.adapters.myspin.MySpinBluetoothChannelsAdapter;
import com.weldetro.smartset.listener.myspin.MySpinBluetoothAdapterFocusChangedListener;
import com.weldetro.smartset.listener.myspin.MySpinBluetoothChannelClickListener;
import com.weldetro.smartset.listener.myspin.MySpinFocusedElementScrollListener;
import com.weldetro.smartset.listener.myspin.MySpinIntercomButtonClickInterface;
import com.weldetro.smartset.services.MySpinBluetoothService;
import com.weldetro.smartset.ui.activities.MySpinActivity;

import java.util.List;

/**
 * mySPIN list of the paired intercom channels. A tap starts, ends or switches the call through
 * {@link MySpinBluetoothService}.
 */
public class MySpinBluetoothFragment extends Fragment implements MySpinBluetoothChannelClickListener,
        MySpinIntercomButtonClickInterface, MySpinFocusedElementScrollListener, ServiceStateListener, ConnectedChannelsListener,
        MySpinBluetoothAdapterFocusChangedListener {

    private BluetoothHeadset mBluetoothHeadset;
    private MySpinBluetoothService mMySpinBluetoothService;
    private MySpinBluetoothChannelsAdapter mAdapter;
    private RecyclerView mChannelsRecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_spin_list, container, false);
        mBluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();
        // A new service is created with each view and wraps the same shared headset.
        mMySpinBluetoothService = new MySpinBluetoothService(mBluetoothHeadset);
        List<O2OConnectivityService> channels = mBluetoothHeadset.getServiceMessagesHandler().getConnectedChannels();
        // The fragment serves as the adapter's callbacks for clicks, focus changes and scrolling.
        mAdapter = new MySpinBluetoothChannelsAdapter(channels, this, this, this);
        mChannelsRecyclerView = view.findViewById(R.id.list_recycler);
        mChannelsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mChannelsRecyclerView.setAdapter(mAdapter);
        // Sets the no-riders view from the initial list before any connect event arrives.
        showNoRiders(channels.isEmpty());
        // Registered after the adapter and list exist, so callbacks always find them set.
        mBluetoothHeadset.addServiceStateListeners(this);
        mBluetoothHeadset.addConnectedChannelsListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBluetoothHeadset.removeServiceStateListener(this);
        // Both listeners are removed with the view, so headset events stop reaching the adapter
        // once the view is gone.
        mBluetoothHeadset.removeConnectedChannelsListener(this);
    }

    private void showNoRiders(boolean noRiders) {
        // The no-riders view belongs to MySpinActivity; under any other host the call does
        // nothing.
        if (getActivity() instanceof MySpinActivity) {
            ((MySpinActivity) getActivity()).showNoRiders(noRiders);
        }
    }

    @Override
    public void onFocusEventChange(MySpinFocusControlEvent event) {
        mAdapter.onFocusEventChange(event);
    }

    @Override
    public void onChannelClick(Channel channel) {
        mMySpinBluetoothService.onChannelClick(channel);
    }

    /**
     * Back is disabled on the mySPIN screens, so there is nothing to leave.
     */
    @Override
    public void onMySpinBackButtonPressed() {
    }

    @Override
    public void onScrollToItem(int position) {
        // The position comes from the adapter as focus moves, keeping the focused row on screen.
        mChannelsRecyclerView.scrollToPosition(position);
    }

    @Override
    public void onServiceStateChanged(HeadsetStateHelper headsetStateHelper) {
        // Redraws call state on the existing rows without reloading the list.
        mAdapter.updateChannelsState();
    }

    @Override
    public void onChannelConnected(O2OConnectivityService channelService) {
        // The list is fetched again from the headset, so the adapter and the no-riders view match
        // the headset's current connections.
        List<O2OConnectivityService> channels = mBluetoothHeadset.getServiceMessagesHandler().getConnectedChannels();
        mAdapter.updateData(channels);
        showNoRiders(channels.isEmpty());
    }
}
