/*
 * Shows the riders of a grouping record in a RecyclerView list, with one row layout for riders in
 * range and another for riders out of range. On construction the riders are sorted by name and
 * then stably moved so that all in-range riders come first. Tapping an in-range row stores that
 * rider as selected, reports it to the private-chat listener and redraws, so the chat icon shows
 * only on that row. If the selected rider is later bound as out of range, the listener is sent
 * null.
 */
package com.weldetro.smartset.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldetro.bluetooth.packet.messeges.services.DMCUnicastService;
import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord;
import com.weldetro.bluetooth.packet.messeges.services.Rider;
import com.weldetro.smartset.R;
import com.weldetro.smartset.listener.OnPrivateChatSetListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DMCRidersRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final static int ON_RANGE_RIDER = 0;
    private final static int OUT_OF_RANGE = 1;

    private List<Rider> mRidersList = new ArrayList<>();

    private List<Integer> mOnRangeIds;
    private DMCUnicastService mDMCUnicastService;
    private OnPrivateChatSetListener mListener;

    private Rider selectedRider;
    private OnRiderClickListener mOnRiderClickListener = new OnRiderClickListener();

    /**
     * The record's list is sorted by name in place and then replaced by a new list holding the
     * in-range riders followed by the rest. A null list stays null, and getItemCount then reports
     * zero rows.
     */
    public DMCRidersRecyclerViewAdapter(GroupingRecord groupingRecord, DMCUnicastService dmcUnicastService
            , OnPrivateChatSetListener onPrivateChatSetListener) {
        this.mListener = onPrivateChatSetListener;
        this.mDMCUnicastService = dmcUnicastService;
        this.mRidersList = groupingRecord.getRiderList();
        if(mRidersList != null) {
            sortSortedRidersByName();
            sortRidersOnRangeForFirstTime();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        if(viewType == ON_RANGE_RIDER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dmc_rider,
                    parent, false);
            holder = new DMCRiderOnRangeViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dmc_rider_out_of_range,
                    parent, false);
            holder = new DMCRiderOutOfRangeViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's type comes from getItemViewType for the same position, so the casts below
        // match the layout made in onCreateViewHolder.
        Rider rider = mRidersList.get(position);
        if(holder.getItemViewType() == ON_RANGE_RIDER) {
            DMCRiderOnRangeViewHolder riderOnRangeViewHolder = (DMCRiderOnRangeViewHolder) holder;
            riderOnRangeViewHolder.mRiderName.setText(rider.getRiderName());
            // Selection is by object identity, so a rider object from a replaced list is not
            // matched even if it describes the same rider.
            if(selectedRider != null && selectedRider == rider) {
                riderOnRangeViewHolder.mPrivateChat.setVisibility(View.VISIBLE);
            } else {
                riderOnRangeViewHolder.mPrivateChat.setVisibility(View.GONE);
            }
            riderOnRangeViewHolder.itemView.setTag(rider);
            riderOnRangeViewHolder.itemView.setOnClickListener(mOnRiderClickListener);
        } else {
            DMCRiderOutOfRangeViewHolder riderOutOfRangeViewHolder = (DMCRiderOutOfRangeViewHolder) holder;
            riderOutOfRangeViewHolder.mRiderName.setText(rider.getRiderName());
            // A selected rider who is now out of range gets no icon, and the listener is sent null
            // instead.
            if(selectedRider != null && selectedRider == rider) {
                mListener.onPrivateChatSetlistener(null);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a rider whose isRiderOnRange is true maps to ON_RANGE_RIDER (0), and any other
        // rider maps to OUT_OF_RANGE (1).
        if(mRidersList.get(position).isRiderOnRange()) {
            return ON_RANGE_RIDER;
        } else {
            return OUT_OF_RANGE;
        }
    }

    @Override
    public int getItemCount() {
        if(mRidersList != null) {
            return mRidersList.size();
        }
        return 0;
    }

    /**
     * Replaces the list, sorts it by name and redraws all rows. It does not move in-range riders
     * ahead, so the rows keep plain name order until updateRidersOnRange runs.
     */
    public void setRidersList(List<Rider> ridersList) {
        mRidersList = ridersList;
        sortSortedRidersByName();
        notifyDataSetChanged();
    }

    private void sortSortedRidersByName() {
        if(mRidersList != null) {
            Collections.sort(mRidersList, new Comparator<Rider>() {
                @Override
                public int compare(Rider rider, Rider t1) {
                    // Names are compared ignoring case, so "ann" sorts before "Ben".
                    // Collections.sort is stable, so equal names keep their order.
                    return rider.getRiderName().compareToIgnoreCase(t1.getRiderName());
                }
            });
        }
    }

    /**
     * Linear search by id that returns the first match, or null when no rider has that id.
     */
    private Rider getRiderById(int id) {
        for (Rider rider : mRidersList) {
            if(rider.getRiderId() == id) {
                return rider;
            }
        }
        return null;
    }

    class DMCRiderOnRangeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rider_name)
        TextView mRiderName;

        @BindView(R.id.private_chat_icon)
        ImageView mPrivateChat;



        DMCRiderOnRangeViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class DMCRiderOutOfRangeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rider_name)
        TextView mRiderName;

        DMCRiderOutOfRangeViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private class OnRiderClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The rider comes from the tag set in onBindViewHolder, and only in-range rows get
            // this listener.
            selectedRider = (Rider) view.getTag();
            mListener.onPrivateChatSetlistener(selectedRider);
            notifyDataSetChanged();
        }
    }

    // Places riders in range ahead of riders out of range, keeping their relative order
    private void sortRidersOnRangeForFirstTime() {
        List<Rider> onRangeRiders = new ArrayList<>();
        List<Rider> outOfRangeRiders = new ArrayList<>();

        for (Rider rider : mRidersList) {
            if(rider.isRiderOnRange()) {
                onRangeRiders.add(rider);
            } else {
                outOfRangeRiders.add(rider);
            }
        }

        mRidersList = new ArrayList<>();
        mRidersList.addAll(onRangeRiders);
        mRidersList.addAll(outOfRangeRiders);
    }

    /**
     * Stable partition of the current list: in-range riders come first, and each group keeps its
     * prior order. Example: [Ann out, Ben in, Cal in] becomes [Ben, Cal, Ann].
     */
    private void sortRidersOnRange() {
        List<Rider> onRangeRiders = new ArrayList<>();
        List<Rider> outOfRangeRiders = new ArrayList<>();

        for (Rider rider : mRidersList) {
            if(rider.isRiderOnRange()) {
                onRangeRiders.add(rider);
            } else {
                outOfRangeRiders.add(rider);
            }
        }

        mRidersList = new ArrayList<>();
        mRidersList.addAll(onRangeRiders);
        mRidersList.addAll(outOfRangeRiders);
    }

    /**
     * Re-partitions the held riders by each one's current isRiderOnRange flag and redraws all
     * rows. When the list is null, only the redraw happens.
     */
    public void updateRidersOnRange(List<Integer> riderIds) {
        if(mRidersList != null) sortRidersOnRange();
        notifyDataSetChanged();
    }
}
