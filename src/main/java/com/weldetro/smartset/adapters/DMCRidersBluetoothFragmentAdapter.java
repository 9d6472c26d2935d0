/*
 * Shows the riders of the current group in a RecyclerView, with in-range riders listed first and
 * each part sorted by name, and tracks which rider is the private chat partner. The list arrives
 * through the constructor or setData, or is reloaded from the headset's grouping record when the
 * Realm database reports a change. Each path sorts, re-resolves selectedRider against the private
 * chat rider held by DMCUtils, and refreshes the views. In-range rows show the selection mark,
 * gray-out state and capacity indicator and accept taps that change the selection; out-of-range
 * rows only show the name and selection mark.
 */
package com.weldetro.smartset.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.bluetooth.packet.messeges.services.Rider;
import com.weldetro.smartset.R;
import com.weldetro.smartset.listener.OnDMCAdapterInteractionListener;
import com.weldetro.smartset.listener.OnGroupCapacityChangedListener;
import com.weldetro.smartset.listener.OnPrivateChatSetListener;
import com.weldetro.smartset.listener.OnRealmDMCDatabaseUpdateListener;
import com.weldetro.smartset.utils.DMCUtils;
import com.weldetro.smartset.utils.RealmDatabaseHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DMCRidersBluetoothFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnDMCAdapterInteractionListener, OnRealmDMCDatabaseUpdateListener
{
    /**
     * View type codes returned by getItemViewType and read by onCreateViewHolder to choose the
     * layout.
     */
    private static final int        ON_RANGE_RIDER                = 0;
    private static final int        OUT_OF_RANGE                  = 1;
    /**
     * The private chat rider. checkIsAppropriatePrivateChatRiderSetInList points it at the
     * matching object inside mRidersList, which matters because out-of-range rows compare by
     * reference.
     */
    private              Rider      selectedRider;
    private              Context    context;
    private              String     currentGroupId;
    private List<Rider>                        mRidersList;
    private OnRiderClickListener               mOnRiderClickListener                 = new OnRiderClickListener();
    private OnPrivateChatSetListener           mListener;
    private OnGroupCapacityChangedListener     mOnGroupCapacityDecreasedListener;
    /**
     * Set by onRidersListGrayOut and cleared by onRidersListDefaultState; while true every
     * in-range row is drawn gray and disabled.
     */
    private boolean                            grayOutAllRecyclerViewItems           = false;
    /**
     * Set to 4 or 10 when an in-range rider reporting that group limit is bound, and it keeps the
     * last such value; onBindViewHolder compares the list size against it.
     */
    private int                                maxCapacity  = 15; //Default group capacity is 15 riders

    /**
     * selectedRider is first looked up by the given Bluetooth address and can be null if no rider
     * has it. Registering with RealmDatabaseHelper makes onRealmDatabaseUpdated run on later
     * database changes.
     */
    public DMCRidersBluetoothFragmentAdapter(Context context, List<Rider> ridersList, OnPrivateChatSetListener listener, String privateChatRiderBluetoothAdress, OnGroupCapacityChangedListener groupCapacityDecreasedListener, String currentGroupId) {
        this.mListener = listener;
        this.mRidersList = ridersList;
        this.selectedRider = DMCUtils.getRiderByBTAddress(privateChatRiderBluetoothAdress, mRidersList);
        this.context = context;
        this.mOnGroupCapacityDecreasedListener = groupCapacityDecreasedListener;
        this.currentGroupId = currentGroupId;

        RealmDatabaseHelper.addDmcDatabaseUpdateListener(this);

        // Sorting by name and then splitting by range keeps each half alphabetical, because both
        // steps keep the order of equal elements. Example: Cara(in), ana(out), Ben(in) become ana,
        // Ben, Cara, then Ben, Cara, ana. Collections.sort reorders the caller's list in place
        // before the split swaps in a new list.
        sortRidersByName();
        sortRidersOnRangeForFirstTime();
        checkIsAppropriatePrivateChatRiderSetInList();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so the layout follows the rider's range flag at
        // that position.
        if (viewType == ON_RANGE_RIDER) {
            View riderOnRange = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dmc_group_list, parent, false);
            return new DMCRiderOnRangeViewHolder(riderOnRange);
        } else {
            View riderOutOfRange = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dmc_rider_out_of_range, parent, false);
            return new DMCRiderOutOfRangeViewHolder(riderOutOfRange);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        Rider rider = mRidersList.get(position);
        // The holder's own type is used, so the cast always matches the holder made in
        // onCreateViewHolder.
        if (holder.getItemViewType() == ON_RANGE_RIDER) {
            ((DMCRiderOnRangeViewHolder) holder).bindRider(rider);
        } else {
            ((DMCRiderOutOfRangeViewHolder) holder).bindItem(rider);
        }

        //Needed for disabling creating new group if group is full
        if(mRidersList.size() >= maxCapacity-1){
            // With the default capacity of 15 this fires once the list holds 14 or more riders;
            // after a rider with limit 4 is bound it fires at 3 or more. It runs on every bind and
            // only ever passes true.
            mOnGroupCapacityDecreasedListener.onFullGroup(true);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (mRidersList.get(position).isRiderOnRange()) {
            return ON_RANGE_RIDER;

        }

        return OUT_OF_RANGE;
    }

    @Override
    public int getItemCount() {
        return mRidersList.size();
    }

    @Override
    public void onPrivateChatStateChange() {
        // Redraws every row so the private chat marks and colours follow the new state.
        notifyDataSetChanged();
    }

    @Override
    public void onRidersListGrayOut() {
        // The flag is only read while binding, so a full refresh is needed for rows already on
        // screen to change.
        grayOutAllRecyclerViewItems = true;
        notifyDataSetChanged();
    }

    @Override
    public void onRidersListDefaultState() {
        grayOutAllRecyclerViewItems = false;
        notifyDataSetChanged();
    }

    @Override
    public void onRealmDatabaseUpdated() {
        // The list is reloaded only when the current group still exists in Realm and the headset
        // has a grouping record. Otherwise the current list and order are kept.
        if (RealmDatabaseHelper.getGroupWithId(currentGroupId) != null
                && BluetoothHelper.getInstance().getBluetoothHeadset().getServiceMessagesHandler().getGroupingRecord() != null) {
            mRidersList = BluetoothHelper.getInstance().getBluetoothHeadset().getServiceMessagesHandler().getGroupingRecord().getRiderList();
            sortRidersList();
        }
    }

    /**
     * Shared by the reload paths. It sorts by name, splits by range, points selectedRider at the
     * list's own object, and then redraws all rows.
     */
    private void sortRidersList() {
        sortRidersByName();
        sortRidersByOutOfRange();
        checkIsAppropriatePrivateChatRiderSetInList();
        notifyDataSetChanged();
    }

    /**
     * The id is only stored here. It is used when a tap saves the new private chat rider and when
     * a database update checks that the group still exists.
     */
    public void setCurrentGroupId(String currentGroupId) {
        this.currentGroupId = currentGroupId;
    }

    /**
     * After sorting, the first rider in the new order becomes the private chat rider whatever was
     * selected before, and the listener is told.
     */
    public void setData(List<Rider> list) {
        this.mRidersList = list;
        sortRidersList();
        setFirstRiderInListAsPrivateChatRider();
    }

    /**
     * The given selection is set before sorting, so checkIsAppropriatePrivateChatRiderSetInList
     * can still replace it with the list entry that matches DMCUtils' private chat rider.
     */
    public void setData(List<Rider> list, Rider selectedRider) {
        this.mRidersList = list;
        this.selectedRider = selectedRider;
        sortRidersList();
    }

    /**
     * Builds a new list with the in-range riders first, keeping the existing relative order within
     * each group.
     */
    private void sortRidersOnRangeForFirstTime() {
        List<Rider> onRangeRiders = new ArrayList<>();
        List<Rider> outOfRangeRiders = new ArrayList<>();

        for (Rider rider : mRidersList) {
            if (rider.isRiderOnRange()) {
                onRangeRiders.add(rider);
            } else {
                outOfRangeRiders.add(rider);
            }
        }

        mRidersList = new ArrayList<>();
        mRidersList.addAll(onRangeRiders);
        mRidersList.addAll(outOfRangeRiders);
    }

    private void sortRidersByName() {
        // DMCUtils gets the context and the list before the comparator runs, and the comparator
        // calls compareToIgnoreCase on each name with no null check.
        DMCUtils.checkForNullOrEmptyRiderNamesAndChangeThemByDefault(context, mRidersList);

        Collections.sort(mRidersList, new Comparator<Rider>() {
            @Override
            public int compare(Rider rider1, Rider rider2) {
                return rider1.getRiderName().compareToIgnoreCase(rider2.getRiderName());
            }
        });
    }

    /**
     * Does the same split as sortRidersOnRangeForFirstTime, then re-resolves the selection because
     * the list object is new.
     */
    private void sortRidersByOutOfRange() {
        List<Rider> onRangeRiders = new ArrayList<>();
        List<Rider> outOfRangeRiders = new ArrayList<>();

        for (Rider rider : mRidersList) {
            if (rider.isRiderOnRange()) {
                onRangeRiders.add(rider);
            } else {
                outOfRangeRiders.add(rider);
            }
        }

        mRidersList = new ArrayList<>();
        mRidersList.addAll(onRangeRiders);
        mRidersList.addAll(outOfRangeRiders);

        checkIsAppropriatePrivateChatRiderSetInList();
    }

    private void checkIsAppropriatePrivateChatRiderSetInList() {
      /* This method is for finding the same private chat rider as in the global database
       * the rider could have changed to another position in the list so we need to update
       * the selectedRider variable to be referencing the possitioned rider*/

        Rider privateChatRider = DMCUtils.getPrivateChatRider();
        // If DMCUtils has a private chat rider, the last list entry with the same Bluetooth
        // address becomes selectedRider; if none matches, the old selection stays. With no global
        // rider and no selection yet, the first rider is chosen and reported to the listener. An
        // empty list leaves selectedRider null.
        if (privateChatRider != null) {
            for (Rider rider : mRidersList) {
                if (rider.getBdAddress().equals(privateChatRider.getBdAddress())) {
                    selectedRider = rider;
                }
            }
        } else if (selectedRider == null) {
            if (mRidersList.size() > 0) {
                selectedRider = mRidersList.get(0);
                mListener.onFirstTimePrivateChatSetListener(selectedRider);
            }
        }
    }

    /**
     * Re-splits the current list by each rider's isRiderOnRange flag, then redraws every row.
     */
    public void updateRidersOnRange(List<Integer> ridersOnRangeIds) {
        sortRidersByOutOfRange();
        notifyDataSetChanged();
    }

    private void setFirstRiderInListAsPrivateChatRider() {
        // An empty list or a null first entry leaves the selection and the listener untouched.
        if (!mRidersList.isEmpty()) {
            if (mRidersList.get(0) != null) {
                selectedRider = mRidersList.get(0);
                mListener.onFirstTimePrivateChatSetListener(selectedRider);
                //Refresh the first item so the private chat mark is shown on it
                notifyItemChanged(0);
            }
        }
    }

    class DMCRiderOnRangeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.dmc_group_list_item_rider_name)     TextView mRiderName;
        @BindView(R.id.dmc_rider_parent_layout)            RelativeLayout mParentLayout;
        @BindView(R.id.dmc_group_list_item_private_chat_indicator)    ImageView mPrivateChat;
        @BindView(R.id.dmc_group_list_item_rider_group_capacity_decrease_indicator) ImageView mGroupCapacityDecreaseIndicator;

        /**
         * ButterKnife.bind fills the annotated fields through
         * DMCRiderOnRangeViewHolder_ViewBinding, which throws if any of the four ids is missing
         * from the layout.
         */
        DMCRiderOnRangeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Each step resets the visibility, colours, enabled state and click handling, because a
         * recycled holder keeps whatever the previous rider set.
         */
        void bindRider(Rider rider) {
            mRiderName.setText(rider.getRiderName());
            checkIfRiderIsSetAsPrivateChat(rider);
            checkIfRiderNeedsToBeGrayedOutDuringGroupRenaming(rider);
            checkIsRiderDecreasingTheNumberOfUnitsInGroup(rider);
        }

        private void checkIfRiderIsSetAsPrivateChat(Rider rider) {
            // Compares by rider id, so the mark shows even when selectedRider is a different
            // object for the same rider.
            if (selectedRider != null && selectedRider.getRiderId() == rider.getRiderId()) {
                mPrivateChat.setVisibility(View.VISIBLE);
            } else {
                mPrivateChat.setVisibility(View.GONE);
            }
            // The tag carries the rider to OnRiderClickListener, which reads it back on a tap.
            itemView.setTag(rider);
            itemView.setOnClickListener(mOnRiderClickListener);
        }

        private void checkIfRiderNeedsToBeGrayedOutDuringGroupRenaming(Rider rider) {
            if(grayOutAllRecyclerViewItems){
                grayOutAllListItems(this);
            } else {
                setAvailableRiderItem(rider);
            }
        }

        private void setAvailableRiderItem(Rider rider) {
            if (rider.isPrivateChatActive()) {
                setRiderActivePrivateChat(this);
            } else {
                setRiderUnactivePrivateChat(this);
            }
            // Re-enables the row, because a recycled holder may have been disabled by
            // grayOutAllListItems.
            itemView.setEnabled(true);
        }

        private void checkIsRiderDecreasingTheNumberOfUnitsInGroup(Rider rider) {
            // Only the limits 4 and 10 count. Any other value hides the indicator and leaves
            // maxCapacity unchanged. The listener is called again on every bind of such a rider.
            if(rider.getCapabilities().getMaxGroupMembers() == 4 || rider.getCapabilities().getMaxGroupMembers() == 10) {
                mGroupCapacityDecreaseIndicator.setVisibility(View.VISIBLE);
                //This is hardcoded, should be change with some dynamic lists of numbers
                mOnGroupCapacityDecreasedListener.groupCapacityDecreased(rider.getCapabilities().getMaxGroupMembers()); // forwards the max capacity
                maxCapacity = rider.getCapabilities().getMaxGroupMembers();
            } else {
                mGroupCapacityDecreaseIndicator.setVisibility(View.GONE);
            }
        }
    }

    class DMCRiderOutOfRangeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rider_name)          TextView mRiderName;
        @BindView(R.id.private_chat_icon)   ImageView mPrivateChatIcon;

        DMCRiderOutOfRangeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindItem(Rider rider) {
            mRiderName.setText(rider.getRiderName());
            // Uses reference comparison, unlike the id check for in-range rows. It matches only
            // when selectedRider is the very object in mRidersList, which the re-pointing in
            // checkIsAppropriatePrivateChatRiderSetInList provides when a global private chat
            // rider exists.
            if (selectedRider == rider) {
                mPrivateChatIcon.setVisibility(View.VISIBLE);

            } else {
                mPrivateChatIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * One shared instance serves all in-range rows. Out-of-range holders never attach it, so a tap
     * on those rows does nothing here.
     */
    private class OnRiderClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // A tap reports the rider to the listener and saves its Bluetooth address as the
            // private chat rider for currentGroupId in Realm. The rows are not redrawn here.
            selectedRider = (Rider) view.getTag();
            if (selectedRider != null) {
                mListener.onPrivateChatSetlistener(selectedRider);
                RealmDatabaseHelper.setNewPrivateChatRiderBluetoothAdressForGroup(currentGroupId, selectedRider.getBdAddress());
            }
        }
    }

    /**
     * Disabling itemView blocks taps while the list is grayed out; setAvailableRiderItem undoes
     * this on the next normal bind.
     */
    private void grayOutAllListItems(DMCRiderOnRangeViewHolder holder){
        holder.mParentLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.ripple_effect));
        holder.mRiderName.setTextColor(ContextCompat.getColor(context, R.color.warmGrey));
        holder.mPrivateChat.setColorFilter(ContextCompat.getColor(context, R.color.warmGrey));
        holder.itemView.setEnabled(false);
    }

    /**
     * Sets the colours for a rider whose private chat is not active. Unlike gray-out, it leaves
     * the enabled state to the caller.
     */
    private void setRiderUnactivePrivateChat(DMCRiderOnRangeViewHolder holder) {
        holder.mParentLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.ripple_effect));
        holder.mRiderName.setTextColor(ContextCompat.getColor(context, R.color.darkGrayElements));
        holder.mPrivateChat.setColorFilter(ContextCompat.getColor(context, R.color.turquoiseBlue));
    }

    /**
     * A blue background with white text and icon marks a rider whose private chat is active.
     */
    private void setRiderActivePrivateChat(DMCRiderOnRangeViewHolder holder) {
        holder.mParentLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.ripple_effect_blue));
        holder.mRiderName.setTextColor(ContextCompat.getColor(context, R.color.backgroundWhite));
        holder.mPrivateChat.setColorFilter(ContextCompat.getColor(context, R.color.backgroundWhite));
    }
}
