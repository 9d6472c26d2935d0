/*
 * Shows the group's riders as a focus-driven list, with riders in range first and then those out
 * of range. Each group is sorted by name. The caller moves a single selected index with moveFocus
 * and confirms it with tapOnItem. Each row is drawn by one of two holders chosen by the rider's
 * in-range flag. Range updates rebuild the order and rewrite that flag on the shared Rider
 * objects. Private chats are stopped, or set and started, by sending DMCUnicast packets to the
 * headset.
 */
package com.weldetro.smartset.adapters.myspin;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.dmc.DMCUnicast;
import com.weldetro.bluetooth.packet.messeges.services.DMCUnicastService;
import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord;
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper;
import com.weldetro.bluetooth.packet.messeges.services.Rider;
import com.weldetro.bluetooth.packet.messeges.services.Status;
import com.weldetro.smartset.R;
import com.weldetro.smartset.listener.OnPrivateChatSetListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Class for the recyclerView adapter for showing the list of the riders
 *
 */

public class MySpinDMCRidersRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType; onCreateViewHolder and onBindViewHolder rely on the
     * same two values to pick and cast the holder.
     */
    private static final int ON_RANGE_RIDER = 0;
    private static final int OUT_OF_RANGE = 1;

    private Context mContext;

    private List<Rider> mRidersList;
    private OnPrivateChatSetListener mListener;
    private List<Integer> mOnRangeIds;

    /**
     * Position of the focused row in mRidersList. It is an index, not a rider, so reordering the
     * list can move the focus onto another rider.
     */
    private int selectedItem = 0;
    private int itemPrivateChat = -1;
    /**
     * Position of a rider waiting for a private chat to be set up; -1 means none is pending.
     */
    private int itemPrivateChatNew = -1;

    /**
     * Source of the current private chat's status and member id, read by finishPrivateChat.
     */
    private DMCUnicastService mDMCUnicastService;

    public MySpinDMCRidersRecyclerViewAdapter(GroupingRecord groupingRecord, DMCUnicastService dmcUnicastService, OnPrivateChatSetListener listener, Context context) {

        mRidersList = new ArrayList<>();
        mContext = context;
        mListener = listener;
        mDMCUnicastService = dmcUnicastService;

        if (groupingRecord.getRiderList() != null)
            mRidersList = groupingRecord.getRiderList();

        // Sorting by name first and then splitting by range keeps names in order within each
        // group. For example, Zoe (in range), adam (out of range) and Bob (in range) become adam,
        // Bob, Zoe after the sort, then Bob, Zoe, adam after the split.
        sortSortedRidersByName();
        sortRidersOnRangeForFirstTime();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ON_RANGE_RIDER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_dmc_rider_myspin_on_range, parent, false);
            return new DMCRiderViewHolderOnRange(view);
        }

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_dmc_rider_myspin_out_of_range, parent, false);
        return new DMCRiderViewHolderOutOfRange(view);
    }

    /**
     * Sends a STOP request only while a chat is ACTIVE and its member id matches a rider in this
     * list; otherwise nothing is sent and the rows are not refreshed.
     */
    public void finishPrivateChat() {

        if (mDMCUnicastService.getStatus() == Status.ACTIVE) {
            Rider riderToStop = getRiderById(mDMCUnicastService.getConfMemberId());
            if (riderToStop != null) {
                PacketHandler.sendPacketToHeadset(BluetoothHelper.getInstance().getBluetoothHeadset(), new DMCUnicast(getRiderById(mDMCUnicastService.getConfMemberId()), DMCUnicast.Request.STOP));
                notifyDataSetChanged();
            }
        }
    }


    /**
     * newFocus is a step added to the current index. From 0 a step of -1 gives -1 and is ignored.
     * From the last row a step of +1 equals getItemCount and is also ignored, so the focus stops
     * at both ends.
     */
    public void moveFocus(RecyclerView.LayoutManager layoutManager, int newFocus) {

        int newSelectedItem = selectedItem + newFocus;

        if (newSelectedItem != -1 && newSelectedItem < getItemCount()) {
            selectedItem = newSelectedItem;
            notifyDataSetChanged();
            layoutManager.scrollToPosition(selectedItem);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The type follows the rider's current in-range flag, so after a range update the same
        // position can switch to the other layout.
        if (mRidersList.get(position).isRiderOnRange()) {

            return ON_RANGE_RIDER;
        } else {
            return OUT_OF_RANGE;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Rider rider = mRidersList.get(position);

        // The cast relies on getItemViewType having chosen the holder class for this position.
        if (holder.getItemViewType() == ON_RANGE_RIDER) {
            ((DMCRiderViewHolderOnRange) holder).bindItem(rider, position);
        } else {
            ((DMCRiderViewHolderOutOfRange) holder).bindItem(rider, position);
        }
    }

    @Override
    public int getItemCount() {
        return mRidersList.size();

    }

    public void setRidersList(List<Rider> ridersList) {
        // A null argument keeps the current list. Otherwise the given list is adopted and sorted
        // in place, so the caller's list is reordered as well.
        if (ridersList != null)
            mRidersList = ridersList;
        // A shorter list moves the focus onto its last rider.
        if (selectedItem >= mRidersList.size())
            selectedItem = Math.max(0, mRidersList.size() - 1);

        // Only the name order is applied here, with no split by range, unlike the constructor and
        // updateRidersOnRange.
        sortSortedRidersByName();
        notifyDataSetChanged();
    }

    /**
     * Only an in-range rider at the focused index is reported to the listener; taps on
     * out-of-range riders, or on an empty list, change nothing.
     */
    public void tapOnItem() {
        if (mRidersList != null && !mRidersList.isEmpty()) {
            Rider selectedRider = mRidersList.get(selectedItem);
            if (selectedRider.isRiderOnRange()) {
                mListener.onPrivateChatSetlistener(selectedRider);
                notifyDataSetChanged();
            }
        }

    }

    private void sortSortedRidersByName() {
        if (mRidersList != null) {
            Collections.sort(mRidersList, new Comparator<Rider>() {
                @Override
                public int compare(Rider lhs, Rider rhs) {
                    // The comparison ignores case, so "adam" sorts before "Bob".
                    return lhs.getRiderName().compareToIgnoreCase(rhs.getRiderName());
                }
            });
        }
    }


    class DMCRiderViewHolderOnRange extends RecyclerView.ViewHolder {
        @BindView(R.id.rider_name) TextView mRiderName;
        @BindView(R.id.private_chat_icon) ImageView mPrivateChat;

        DMCRiderViewHolderOnRange(View item) {
            super(item);
            ButterKnife.bind(this, item);
        }

        /**
         * A rider in an active private chat gets the blue background, using the focusable variant
         * when focused, and a white chat icon. A focused rider without a chat gets the selection
         * background and a turquoise icon. Any other rider has its background cleared and its icon
         * hidden, which also resets recycled rows.
         */
        private void bindItem(Rider riderRecord, int position) {
            mRiderName.setText(riderRecord.getRiderName());
            mPrivateChat.setVisibility(View.GONE);
            if (riderRecord.isPrivateChatActive()) {
                mPrivateChat.setVisibility(View.VISIBLE);
                if (selectedItem != position) {
                    itemView.setBackgroundResource(R.drawable.my_spin_ic_btn_bg_blue);
                } else {
                    itemView.setBackgroundResource(R.drawable.my_spin_ic_btn_bg_blue_focusable);
                }

                mPrivateChat.setImageResource(R.drawable.ic_private_chat);
                mPrivateChat.setColorFilter(ContextCompat.getColor(mContext, android.R.color.white));
            } else if (selectedItem == position) {
                mPrivateChat.setVisibility(View.VISIBLE);
                itemView.setBackgroundResource(R.drawable.selected_item_dmc_my_spin);

                mPrivateChat.setImageResource(R.drawable.ic_private_chat);
                mPrivateChat.setColorFilter(ContextCompat.getColor(mContext, R.color.turquoiseBlue));
            } else {
                itemView.setBackgroundResource(0);
            }

        }
    }

    /**
     * Linear search that returns the first rider with this id, or null when none matches.
     */
    private Rider getRiderById(int riderId) {
        for (Rider rider : mRidersList) {
            if (rider.getRiderId() == riderId) {
                return rider;
            }
        }
        return null;
    }

    class DMCRiderViewHolderOutOfRange extends RecyclerView.ViewHolder {
        @BindView(R.id.rider_name) TextView mRiderName;
        @BindView(R.id.private_chat_icon) ImageView mPrivateChat;

        DMCRiderViewHolderOutOfRange(View item) {
            super(item);
            ButterKnife.bind(this, item);
        }

        /**
         * Out-of-range rows show only the name and the selection highlight. Clearing the
         * background with 0 undoes a highlight left on a recycled row.
         */
        private void bindItem(Rider riderRecord, int position) {
            mRiderName.setText(riderRecord.getRiderName());

            if (selectedItem == position) {
                itemView.setBackgroundResource(R.drawable.selected_item_dmc_my_spin);
            } else {
                itemView.setBackgroundResource(0);
            }
        }
    }

    /**
     * Splits by each rider's stored in-range flag and keeps the relative order within each group.
     * The result is a new list, so the list it was built from is not reordered.
     */
    private void sortRidersOnRangeForFirstTime() {
        List<Rider> inRangeRiders = new ArrayList<>();
        List<Rider> outOfRangeRiders = new ArrayList<>();

        for (Rider rider : mRidersList) {
            if (rider.isRiderOnRange()) {
                inRangeRiders.add(rider);
            } else {
                outOfRangeRiders.add(rider);
            }
        }

        mRidersList = new ArrayList<>();
        mRidersList.addAll(inRangeRiders);
        mRidersList.addAll(outOfRangeRiders);
    }

    /**
     * Unlike the first split, the in-range flag of each rider is rewritten from the id list, which
     * is what getItemViewType later reads.
     */
    private void sortRidersOnRange(List<Integer> onRange) {

        List<Rider> inRangeRiders = new ArrayList<>();
        List<Rider> outOfRangeRiders = new ArrayList<>();

        for (Rider rider : mRidersList) {
            if (onRange.contains(rider.getRiderId())) {
                rider.setRiderOnRange(true);
                inRangeRiders.add(rider);
            } else {
                rider.setRiderOnRange(false);
                outOfRangeRiders.add(rider);
            }
        }

        mRidersList = new ArrayList<>();
        mRidersList.addAll(inRangeRiders);
        mRidersList.addAll(outOfRangeRiders);
    }


    public void updateRidersOnRange(List<Integer> onRange) {

        // The first call only records the ids without reordering. Later calls reorder only when a
        // different list object is passed, since the test compares references, not contents.
        if (mOnRangeIds != null && mOnRangeIds != onRange) {
            sortRidersOnRange(onRange);
            notifyDataSetChanged();
        }
        mOnRangeIds = onRange;
    }

    public void updateRiderUnicastChat(DMCUnicastService dmcUnicastService) {
        mDMCUnicastService = dmcUnicastService;

        notifyDataSetChanged();
    }

    public void setNewRiderUnicastChat(HeadsetStateHelper headsetStateHelper) {
        // Runs only when the headset reports no unicast chat in progress and a rider is pending.
        // SET is sent before START, and the pending index is then cleared, so each request pair is
        // sent once.
        if (headsetStateHelper.getDMCUnicastRecord().getStatus() == Status.IDLE &&  (itemPrivateChatNew != -1)){

            Rider riderToStart = mRidersList.get(itemPrivateChatNew);

            PacketHandler.sendPacketToHeadset(BluetoothHelper.getInstance().getBluetoothHeadset(), new DMCUnicast(riderToStart, DMCUnicast.Request.SET));
            PacketHandler.sendPacketToHeadset(BluetoothHelper.getInstance().getBluetoothHeadset(), new DMCUnicast(riderToStart, DMCUnicast.Request.START));

            notifyDataSetChanged();
            itemPrivateChatNew = -1;
        }
    }
}
