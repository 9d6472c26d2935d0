package com.weldetro.smartset.adapters.myspin;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bosch.myspin.serversdk.focuscontrol.MySpinFocusControlEvent;
import com.weldetro.bluetooth.packet.messeges.Channel;
import com.weldetro.bluetooth.packet.messeges.services.modules.O2OConnectivityService;
import com.weldetro.smartset.R;
import com.weldetro.smartset.listener.myspin.MySpinBluetoothAdapterFocusChangedListener;
import com.weldetro.smartset.listener.myspin.MySpinBluetoothChannelClickListener;
import com.weldetro.smartset.listener.myspin.MySpinFocusedElementScrollListener;
import com.weldetro.smartset.listener.myspin.MySpinIntercomButtonClickInterface;
import com.weldetro.smartset.utils.BluetoothUtils;

import java.util.List;

/**
 * Adapter for the paired channel list. It also handles focus-control key events and keeps its own
 * selection index, which it draws as the focused row.
 */
public class MySpinBluetoothChannelsAdapter extends RecyclerView.Adapter<MySpinBluetoothChannelsAdapter.ChannelViewHolder>
        implements MySpinBluetoothAdapterFocusChangedListener{

    private List<O2OConnectivityService> mChannelsList;
    private MySpinBluetoothChannelClickListener mMySpinBluetoothChannelsClickListener;
    private MySpinIntercomButtonClickInterface mMySpinIntercomButtonClickInterface;
    private MySpinFocusedElementScrollListener mMySpinFocusedElementScrollListener;

    /**
     * Index into mChannelsList of the focused row. The scroll handlers clamp it to 0..size-1. With
     * an empty list, a scroll down sets it to -1, so no row matches.
     */
    private int mSelectedItemId = 0;

    public MySpinBluetoothChannelsAdapter(List<O2OConnectivityService> pairedBluetoothChannels,
                                          MySpinBluetoothChannelClickListener myspinBluetoothChannelsClickListener,
                                          MySpinIntercomButtonClickInterface mySpinIntercomButtonClickInterface,
                                          MySpinFocusedElementScrollListener myspinFocusedElementScrollListener) {
        // The caller's list is kept by reference. The caller's later changes show up only after
        // updateData or updateChannelsState triggers a rebind.
        mChannelsList = pairedBluetoothChannels;
        mMySpinBluetoothChannelsClickListener = myspinBluetoothChannelsClickListener;
        mMySpinIntercomButtonClickInterface = mySpinIntercomButtonClickInterface;
        mMySpinFocusedElementScrollListener = myspinFocusedElementScrollListener;
    }

    @NonNull
    @Override
    public ChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myspin_bt_channel, parent, false);
        return new ChannelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelViewHolder holder, int position) {
        holder.bindItem(mChannelsList.get(position));
    }

    @Override public int getItemCount() {
        return mChannelsList.size();
    }

    /**
     * Handling the focus control key events (scroll, select and back) from the touch display
     * @param focusControlEvent MySpinFocusControlEvent object with the details about the event
     */
    @Override
    public void onFocusEventChange(MySpinFocusControlEvent focusControlEvent) {
        // Only ACTION_DOWN and action 1011 are handled; every other action is ignored. In each key
        // group below, two codes share the same handler.
        switch(focusControlEvent.getAction()) {
            case KeyEvent.ACTION_DOWN:
            case 1011:
                switch (focusControlEvent.getKeyCode()) {
                    case 1003:
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        onMySpinScrollDown();
                        break;

                    case 1002:
                    case KeyEvent.KEYCODE_DPAD_UP:
                        onMySpinScrollUp();
                        break;

                    case KeyEvent.KEYCODE_BACK:
                        onMySpinBackButtonPressed();
                        break;

                    case KeyEvent.KEYCODE_ENTER:
                        // ENTER reports the channel of the service object at the selected index.
                        mMySpinBluetoothChannelsClickListener.onChannelClick(getChannelInFocus());
                        break;
                }
        }
    }

    /**
     * Updated the list that holds the data for the recycler view
     * @param chatChannelsList The channels list
     */
    public void updateData(List<O2OConnectivityService> chatChannelsList) {
        // mSelectedItemId is not reset here. If the new list is shorter, no row may match it until
        // a scroll moves it back into range.
        mChannelsList = chatChannelsList;
        notifyDataSetChanged();
    }

    /**
     * Call this method when there is any change in the channels call state
     */
    public void updateChannelsState() {
        notifyDataSetChanged();
    }

    /**
     * Handle the scroll up action
     */
    private void onMySpinScrollUp() {
        // The index stops at 0. At index 0, an up press leaves it at 0.
        if (mSelectedItemId > 0) {
            mSelectedItemId--;
        } else {
            mSelectedItemId = 0;
        }
        Log.e("SelectedItem", String.valueOf(mSelectedItemId));
        // A full rebind is needed because bindItem is where the matching row requests focus and
        // gets scrolled to.
        notifyDataSetChanged();
    }

    /**
     * Handle the scroll down action
     */
    private void onMySpinScrollDown() {
        // With 3 channels the last index is 2, and a down press at 2 stays at 2. An empty list
        // gives -1.
        int lastIntercomIndex = mChannelsList.size() - 1;
        if (mSelectedItemId < lastIntercomIndex) {
            mSelectedItemId++;
        } else {
            mSelectedItemId = lastIntercomIndex;
        }
        Log.e("SelectedItem", String.valueOf(mSelectedItemId));
        notifyDataSetChanged();
    }

    /**
     * Handle the Back Button pressed operation
     */
    private void onMySpinBackButtonPressed() {
        // With an active call, back acts as a click on that call's channel. Only when there is no
        // call is back passed on to the intercom listener.
        if (BluetoothUtils.getActiveCallChannel() != null) {
            mMySpinBluetoothChannelsClickListener.onChannelClick(BluetoothUtils.getActiveCallChannel());
        } else {
            mMySpinIntercomButtonClickInterface.onMySpinBackButtonPressed();
        }
    }

    /**
     * @return The current selected channel enum
     */
    private Channel getChannelInFocus() {
        // The focused row's own channel, since the paired list need not hold A, B and C in that
        // order. An index with no row, including -1, falls back to A.
        Channel channelInFocus;
        if (mSelectedItemId >= 0 && mSelectedItemId < mChannelsList.size()) {
            channelInFocus = mChannelsList.get(mSelectedItemId).getChannel();
        } else {
            channelInFocus = Channel.A;
        }
        return channelInFocus;
    }

    /**
     * A View holder class to hold a pointer for each Item in the recycler view
     */
    public class ChannelViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.paired_channel_layout) RelativeLayout mChannelParentLayout;
        @BindView(R.id.paired_channel_name) TextView mChannelName;
        @BindView(R.id.paired_channel_icon) ImageView mChannelIcon;
        @BindView(R.id.paired_channel_active_call_icon)
        ImageView mActiveCallIcon;

        /**
         * Kept so a tap reports the channel this holder was last bound to.
         */
        private O2OConnectivityService mChannel;

        public ChannelViewHolder(View item) {
            super(item);
            // Fills the @BindView fields and attaches the paired_channel_layout click handler
            // through the generated binding.
            ButterKnife.bind(this, item);
        }


        /**
         * Binding the item data to the View holder
         * @param chatChannel The channel's data
         */
        public void bindItem(O2OConnectivityService chatChannel) {
            mChannel = chatChannel;
            mChannelName.setText(BluetoothUtils.getChannelName(chatChannel.getChannel()));
            mChannelIcon.setImageResource(BluetoothUtils.getChannelIcon(chatChannel.getChannel()));

            // Both branches set every style because holders are recycled. Without this, a reused
            // row could keep the active-call look.
            if (BluetoothUtils.isActiveCallWithChannel(chatChannel.getChannel())) {
                setActiveCallChannel(itemView.getContext());
            } else {
                setUnactiveCallChannel(itemView.getContext());
            }

            // Position is not passed in, so the index is found with indexOf, which uses equals.
            // Equal entries all resolve to the first one's index.
            int indexOfItem = mChannelsList.indexOf(chatChannel);
            if (indexOfItem == mSelectedItemId) {
                // If the current selected item is this item - handle the focus manually
                mChannelParentLayout.requestFocus();
                // Reports the selected index so the list can scroll the focused row into view.
                mMySpinFocusedElementScrollListener.onScrollToItem(mSelectedItemId);
            }
        }

        /**
         * Handling the Channel selection by the driver
         */
        @OnClick(R.id.paired_channel_layout)
        protected void onChannelClick() {
            mMySpinBluetoothChannelsClickListener.onChannelClick(mChannel.getChannel());
        }

        /**
         * Set the items to be with Active Call style
         * @param context Caller context
         */
        private void setActiveCallChannel(@NonNull Context context) {
            mChannelParentLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.my_spin_ic_btn_active_state_bg));
            mChannelIcon.setColorFilter(ContextCompat.getColor(context, android.R.color.white));
            // VISIBLE here and INVISIBLE in the other style keep the row's layout the same size
            // either way.
            mActiveCallIcon.setVisibility(View.VISIBLE);
        }

        /**
         * Make items unactive
         * @param context Caller context
         */
        private void setUnactiveCallChannel(@NonNull Context context) {
            mChannelParentLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.my_spin_ic_btn_unactive_state_bg));
            mChannelIcon.setColorFilter(ContextCompat.getColor(context, R.color.turquoiseBlue));
            mActiveCallIcon.setVisibility(View.INVISIBLE);
        }
    }

}
