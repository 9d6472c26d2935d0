package com.weldetro.smartset.adapters;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldetro.bluetooth.packet.messeges.services.modules.DMCGroupModel;
import com.weldetro.smartset.R;
import com.weldetro.smartset.listener.OnAllDMCGroupsRemovedListener;
import com.weldetro.smartset.listener.OnDMCGroupLeaveSelectListener;
import com.weldetro.smartset.listener.OnDMCGroupSelectListener;
import com.weldetro.smartset.listener.OnGroupEnterListener;
import com.weldetro.smartset.listener.OnRealmDMCDatabaseUpdateListener;
import com.weldetro.smartset.listener.OnSingleDMCGroupLeavingListener;
import com.weldetro.smartset.utils.DMCUtils;
import com.weldetro.smartset.utils.RealmDatabaseHelper;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the saved groups as swipeable rows and runs a multi-select mode for leaving several groups
 * at once. The constructor takes listeners from the fragment and its activity; these receive row
 * taps, selection changes and the list becoming empty. The holder's click and swipe listeners read
 * and write the adapter's mode flag, selection list, active id and last-opened index. After a bulk
 * removal or a database update the list is refilled from RealmDatabaseHelper, while
 * removeGroupAtPosition and setNewData change only the in-memory list.
 */
public class DMCGroupsAdapter extends RecyclerView.Adapter<DMCGroupsAdapter.DMCGroupViewHolder> implements OnRealmDMCDatabaseUpdateListener {
    /**
     * The caller's list is stored without copying and is cleared and refilled in place, so the
     * caller sees every change.
     */
    private List<DMCGroupModel> mDmcGroupsList;
    /**
     * Groups picked while leaving mode is on. The list is emptied when onSelectModeChange switches
     * the mode off.
     */
    private List<DMCGroupModel> selectedGroups;
    /**
     * May be null. In that case binding leaves each row's active indicator as it was.
     */
    private String mActiveGroupId;
    private boolean isSelectGroupsForLeavingModeOn = false;
    private boolean closeSwipeLayoutAfterGroupLeavingCancel = false;
    private OnAllDMCGroupsRemovedListener mOnAllDMCGroupsRemovedListener;
    private OnSingleDMCGroupLeavingListener mOnSingleDMCGroupLeavingListener;
    private OnDMCGroupLeaveSelectListener mOnDMCGroupLeaveSelectListener;
    private OnDMCGroupSelectListener mOnDMCGroupSelectListener;
    private OnGroupEnterListener mOnGroupEnterListener;
    private final ViewBinderHelper viewBinderHelper;
    /**
     * -1 means no row is recorded as swiped open; otherwise this is the list index of the row
     * opened last.
     */
    private int lastOpenedSwipeViewIndex = -1;

    public DMCGroupsAdapter(List<DMCGroupModel> dmcGroupsList, Fragment fragment, Fragment currentFragment, String activeGroupId) {
        mDmcGroupsList = dmcGroupsList;
        selectedGroups = new ArrayList<>();
        mActiveGroupId = activeGroupId;

        viewBinderHelper = new ViewBinderHelper();
        // Only one row can be open at a time, so opening one row's swipe closes any other.
        viewBinderHelper.setOpenOnlyOne(true);

        // The fragment must implement the single-leaving, all-removed and enter listeners, and its
        // activity the leave-select and select listeners. The casts run in order, so on the first
        // failure the exception is logged and that listener and every later one stay null.
        try {
            mOnSingleDMCGroupLeavingListener = (OnSingleDMCGroupLeavingListener) fragment;
            mOnDMCGroupLeaveSelectListener = (OnDMCGroupLeaveSelectListener) fragment.getActivity();
            mOnDMCGroupSelectListener = (OnDMCGroupSelectListener) fragment.getActivity();
            mOnAllDMCGroupsRemovedListener = (OnAllDMCGroupsRemovedListener) fragment;
            mOnGroupEnterListener = (OnGroupEnterListener) fragment;
        } catch (ClassCastException e) {
            Log.e("DMCGroupsAdapter", "One of your classes doesn't implement correct listener!\n" +
                    "Please check stacktrace for more information.");
            e.printStackTrace();
        }
    }

    @Override
    public DMCGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dmc_group, parent, false);
        return new DMCGroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DMCGroupViewHolder holder, int position) {
        final DMCGroupModel dmcGroupModel = mDmcGroupsList.get(position);

        // While this flag is set, the next bind only closes the row if it is the recorded open
        // one, then clears the flag. That call skips the normal rebind.
        if (closeSwipeLayoutAfterGroupLeavingCancel) {
            if (position == lastOpenedSwipeViewIndex) {
                holder.mSwipeRevealLayout.close(true);
            }
            closeSwipeLayoutAfterGroupLeavingCancel = false;
        } else {
            holder.bindDMCGroupItem(dmcGroupModel);
            // Swipe state is stored by group name, so rows whose groups share a name share one
            // entry.
            viewBinderHelper.bind(holder.mSwipeRevealLayout, dmcGroupModel.getName());
            // Swiping is locked for every row in leaving mode, so a drag cannot open a row's leave
            // button while groups are being chosen.
            if (isSelectGroupsForLeavingModeOn) {
                viewBinderHelper.lockSwipe(dmcGroupModel.getName());
            } else {
                viewBinderHelper.unlockSwipe(dmcGroupModel.getName());
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDmcGroupsList.size();
    }

    public void onSelectModeChange(boolean isSelectGroupsForLeavingModeOn) {
        this.isSelectGroupsForLeavingModeOn = isSelectGroupsForLeavingModeOn;
        // Leaving the mode drops the selection. The full rebind then shows or hides every
        // indicator and lock.
        if (!isSelectGroupsForLeavingModeOn) selectedGroups.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes the row from the in-memory list only; the database is not touched. An invalid
     * position throws from get. The empty check runs even when the entry was null and nothing was
     * removed.
     */
    public void removeGroupAtPosition(int position) {
        if (mDmcGroupsList.get(position) != null) {
            mDmcGroupsList.remove(position);
            notifyDataSetChanged();
        }
        if (mDmcGroupsList.size() == 0) {
            mOnAllDMCGroupsRemovedListener.onAllDmcGroupsRemoved();
            Log.e("MY_LOG", "Removed last DMC Group from list. Redirecting to No Active groups screen.");
        }
    }

    public void removeSelectedGroups() {
        // After the deletion the list is rebuilt from the database, so the rows show whatever
        // remains stored. The selection itself is not cleared here.
        RealmDatabaseHelper.removeSelectedGroupsFromDatabase(selectedGroups);
        mDmcGroupsList.clear();
        mDmcGroupsList.addAll(RealmDatabaseHelper.getAllSavedDMCGroups());
        // The empty callback fires before the rebind, so the listener already sees an empty list.
        if (mDmcGroupsList.size() == 0) {
            mOnAllDMCGroupsRemovedListener.onAllDmcGroupsRemoved();
            Log.e("MY_LOG", "Removed all DMC Groups. Redirecting to No Active groups screen.");
        }
        notifyDataSetChanged();
    }

    public int getLastOpenedSwipeViewIndex() {
        return lastOpenedSwipeViewIndex;
    }

    /**
     * No notify call is made, so the rows show the new data only after a later rebind.
     */
    public void setNewData(List<DMCGroupModel> data) {
        mDmcGroupsList.clear();
        mDmcGroupsList.addAll(data);
    }

    @Override
    public void onRealmDatabaseUpdated() {
        mDmcGroupsList.clear();
        mDmcGroupsList.addAll(RealmDatabaseHelper.getAllSavedDMCGroups());
        // The active id is refreshed as well, so the indicator moves if another group became
        // current.
        mActiveGroupId = DMCUtils.getCurrentGroupIdOrReturnEmptyStringIfNull();
        notifyDataSetChanged();
    }

    public class DMCGroupViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.dmc_group_item_swipe_layout) SwipeRevealLayout mSwipeRevealLayout;
        @BindView(R.id.dmc_group_item_bottom_view) RelativeLayout mLeaveGroupBtn;
        @BindView(R.id.dmc_group_item_surface_layout) RelativeLayout mParentLayout;
        @BindView(R.id.dmc_group_item_group_capacity) TextView mGroupCapacity;
        @BindView(R.id.dmc_group_item_join_group_btn) ImageView mDMCJoinGroupBtn;
        @BindView(R.id.dmc_group_item_active_group_indicator) View mActiveGroupIndicator;
        @BindView(R.id.dmc_group_item_role) TextView mGroupUserRole;
        @BindView(R.id.dmc_group_item_name) TextView mGroupName;
        @BindView(R.id.dmc_group_item_selected_group_btn) ImageView mSelectedGroupIndicator;
        /**
         * Tracked per row. It is set by opening or by sliding past half and cleared only by
         * onClosed. The long-click handler reads it to ignore long presses on a swiped row.
         */
        private boolean isSwipeLayoutOpened;

        DMCGroupViewHolder(View itemView) {
            super(itemView);
            // The fields stay null until this bind runs, so it has to come before the listeners
            // below are attached.
            ButterKnife.bind(this, itemView);

            // Set all listeners for this RecyclerView item.
            mParentLayout.setOnClickListener(new OnDMCGroupJoinClickListener());
            mLeaveGroupBtn.setOnClickListener(new OnDMCGroupLeaveClickListener());
            mParentLayout.setOnLongClickListener(new OnDMCGroupLongClickListener());

            // Swipe listener to react on opened/closed swiped views.
            mSwipeRevealLayout.setSwipeListener(new SwipeRevealLayout.SwipeListener() {
                @Override
                public void onClosed(SwipeRevealLayout view) {
                    isSwipeLayoutOpened = false;
                    // indexOf matches the model stored as the tag in setTags. The recorded index
                    // is reset only when the row being closed is the one opened last; closing any
                    // other row leaves it unchanged.
                    if (mDmcGroupsList.indexOf(view.getTag()) == lastOpenedSwipeViewIndex) {
                        lastOpenedSwipeViewIndex = -1;
                    }
                }

                @Override
                public void onOpened(SwipeRevealLayout view) {
                    lastOpenedSwipeViewIndex = mDmcGroupsList.indexOf(view.getTag());
                    isSwipeLayoutOpened = true;
                }

                @Override
                public void onSlide(SwipeRevealLayout view, float slideOffset) {
                    // At an offset of 0.6 the row already counts as open before onOpened fires.
                    // Sliding back below 0.5 does not reset the flag.
                    if (slideOffset > 0.5)
                        isSwipeLayoutOpened = true;
                }
            });
        }

        void bindDMCGroupItem(DMCGroupModel dmcGroupModel) {
            setTags(dmcGroupModel);

            // Get the group capacity.
            if (dmcGroupModel.getRidersList() != null) {
                // A null riders list shows as zero members; otherwise the count is the list size.
                mGroupCapacity.setText(String.valueOf(dmcGroupModel.getRidersList().size()));
            } else {
                mGroupCapacity.setText("0");
            }
            mGroupName.setText(dmcGroupModel.getName());

            // Get user role in this group.
            if (dmcGroupModel.isManager()) {
                mGroupUserRole.setText(R.string.dmcPairedGroupManager);
            } else {
                mGroupUserRole.setText(R.string.dmcPairedGroupMember);
            }

            // If this DMCGroupModel is a current active group, set indicator to visible, otherwise -> to invisible.
            if (mActiveGroupId != null) {
                if (dmcGroupModel.getId().equals(mActiveGroupId)) {
                    mActiveGroupIndicator.setVisibility(View.VISIBLE);
                } else {
                    mActiveGroupIndicator.setVisibility(View.INVISIBLE);
                }
            }

            // Check if we are in "selecting group for leaving" mode.
            if (isSelectGroupsForLeavingModeOn) {
                // If this group was selected select it's indicator.
                if (selectedGroups.contains(dmcGroupModel))
                    mSelectedGroupIndicator.setVisibility(View.VISIBLE);
                else
                    mSelectedGroupIndicator.setVisibility(View.INVISIBLE);
                bindViewsInSelectedMode();
            } else {
                bindViewsInDefaultMode();
            }
        }

        private void setTags(DMCGroupModel dmcGroupModel) {
            mLeaveGroupBtn.setTag(dmcGroupModel);
            mParentLayout.setTag(dmcGroupModel);
            mSwipeRevealLayout.setTag(dmcGroupModel);
        }

        /**
         * Locks dragging, snaps the row shut, then sends the current selection to the activity.
         * This runs for every row bound in this mode, so the listener is called once per rebound
         * row.
         */
        private void bindViewsInSelectedMode() {
            mDMCJoinGroupBtn.setVisibility(View.INVISIBLE);
            mSwipeRevealLayout.setLockDrag(true);
            mSwipeRevealLayout.close(true);

            mOnDMCGroupSelectListener.onDMCSelectedGroupsCapacityChange(selectedGroups);
        }

        private void bindViewsInDefaultMode() {
            mDMCJoinGroupBtn.setVisibility(View.VISIBLE);
            mSelectedGroupIndicator.setVisibility(View.INVISIBLE);
            mSwipeRevealLayout.setLockDrag(false);
        }

        public void closeSwipeLayout() {
            mSwipeRevealLayout.close(true);
        }

        /**
         * With the mode off and the swipe closed, a tap enters the group. If the ids match it
         * enters the current group; otherwise it switches and records the new active id without a
         * rebind, so the indicator moves on the next rebind. With the mode on, a tap toggles the
         * group in the selection and rebinds its row, which also reports the new selection. In
         * default mode, a tap on an opened row does nothing.
         */
        private class OnDMCGroupJoinClickListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                DMCGroupModel dmcGroupModel = (DMCGroupModel) v.getTag();
                // Check if user in group selection mode for leaving.
                if (!isSelectGroupsForLeavingModeOn && !mSwipeRevealLayout.isOpened()) {

                    // Enter required group.
                    if (dmcGroupModel.getId().equals(mActiveGroupId)) {
                        mOnGroupEnterListener.onCurrentGroupEnter();
                    } else {
                        // Change active group id.
                        mActiveGroupId = dmcGroupModel.getId();
                        mOnGroupEnterListener.onSwitchGroup(dmcGroupModel);
                    }
                } else if (isSelectGroupsForLeavingModeOn) {
                    // Group selection mode (for leaving).
                    if (selectedGroups.contains(dmcGroupModel)) {
                        // Already selected. Remove from selection.
                        selectedGroups.remove(dmcGroupModel);
                    } else {
                        // Add to selection
                        selectedGroups.add(dmcGroupModel);
                    }

                    notifyItemChanged(mDmcGroupsList.indexOf(dmcGroupModel));
                }
            }
        }

        private class OnDMCGroupLongClickListener implements View.OnLongClickListener {

            @Override
            public boolean onLongClick(View v) {
                // Leaving mode starts only when it is off and this row is not swiped open. The
                // full rebind then locks all swipes, and the activity is told.
                if (!isSelectGroupsForLeavingModeOn && !isSwipeLayoutOpened) {
                    isSelectGroupsForLeavingModeOn = true;
                    notifyDataSetChanged();
                    mOnDMCGroupLeaveSelectListener.onEnterSelectMode();
                }
                // Returning false leaves the long press unconsumed, so Android still delivers the
                // click when the finger lifts. With the mode now on, that click selects the
                // pressed group.
                return false;
            }
        }

        /**
         * Passes the group's name, id and current list index to the fragment. The list itself is
         * not changed here.
         */
        private class OnDMCGroupLeaveClickListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                DMCGroupModel dmcGroupModelToLeave = (DMCGroupModel) v.getTag();
                mOnSingleDMCGroupLeavingListener.onSingleDMCGroupLeaving(dmcGroupModelToLeave.getName(), dmcGroupModelToLeave.getId(),
                        mDmcGroupsList.indexOf(dmcGroupModelToLeave));
                Log.d("MY_LOG", "Leaving group " + dmcGroupModelToLeave.getName());
            }
        }
    }
}
