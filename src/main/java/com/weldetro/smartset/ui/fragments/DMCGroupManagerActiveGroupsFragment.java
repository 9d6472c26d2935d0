/*
 * Shows the saved DMC groups for the connected headset and lets the user create, join or leave
 * groups. onAttach fetches the headset from the BluetoothHelper singleton and registers for
 * grouping records, and onCreateView builds a DMCGroupsAdapter named after the current group
 * header or after AppConstants.NO_ACTIVE_GROUP_ID. Whichever adapter is current is registered for
 * DMC database updates, and onDetach unregisters it. Callbacks from the parent and child fragments
 * switch the adapter's select mode, remove groups or re-sort the list. The two buttons send DMC
 * packets to the headset through PacketHandler.
 */
package com.weldetro.smartset.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.bluetooth.listeners.GroupingRecordListener;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.dmc.DMCDeleteGroup;
import com.weldetro.bluetooth.packet.messeges.dmc.DMCJoinGroup;
import com.weldetro.bluetooth.packet.messeges.dmc.DMCStartMaster;
import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.DMCGroupModel;
import com.weldetro.smartset.R;
import com.weldetro.smartset.adapters.DMCGroupsAdapter;
import com.weldetro.smartset.listener.OnChildFragmentDMCGroupSelectInteraction;
import com.weldetro.smartset.listener.OnDMCGroupsDateSortingChangeListener;
import com.weldetro.smartset.listener.OnSingleDMCGroupLeavingInteractionListener;
import com.weldetro.smartset.utils.AppConstants;
import com.weldetro.smartset.utils.DMCGroupsDiffUtilCallback;
import com.weldetro.smartset.utils.DMCUtils;
import com.weldetro.smartset.utils.RealmDatabaseHelper;

import java.util.List;

/**
 * Extends {@link android.support.v4.app.Fragment} Class.
 * It displays information about if the headset
 * is being managed and if so what are the DMC groups
 * that are being currently managed.
 * {@link android.os.Bundle} argument isn't needed.
 */

public class DMCGroupManagerActiveGroupsFragment extends Fragment implements
    OnSingleDMCGroupLeavingInteractionListener,
    OnChildFragmentDMCGroupSelectInteraction,
    OnDMCGroupsDateSortingChangeListener, GroupingRecordListener {

  @BindView(R.id.fragment_intercom_screen_dmc_group_manager_bottom_bar)
  LinearLayout mBottomButtonsBar;
  @BindView(R.id.fragment_dmc_group_manager_groups_list)
  RecyclerView mGroupsRecyclerView;
  @BindView(R.id.fragment_dmc_group_manager_select_active_group_static_text)
  TextView mTopStaticText;

  /**
   * Can be null when no headset is connected; onAttach and onDetach check for this, while the
   * click handlers pass it to PacketHandler unchecked.
   */
  private BluetoothHeadset mBluetoothHeadset;
  /**
   * Null until onCreateView runs; it is replaced each time a grouping record with a header
   * arrives.
   */
  private DMCGroupsAdapter mGroupsAdapter;

  private boolean mCreateNewGroupAfterDMCResetFlag = false;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    mBluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();
    if (mBluetoothHeadset != null) {
      // Registering here lets onGroupingRecordListenerConnected rebuild the list whenever a new
      // grouping record is delivered.
      mBluetoothHeadset.addGroupingRecordListener(this);
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    View fragmentView = inflater.inflate(R.layout.fragment_dmc_group_manager, container, false);
    ButterKnife.bind(this, fragmentView);

    // With a grouping record that has a header, the adapter is built from it. Otherwise it is
    // built with the placeholder name "no_active_group".
    if (mBluetoothHeadset != null && mBluetoothHeadset.getServiceMessagesHandler() != null && mBluetoothHeadset.getServiceMessagesHandler().getGroupingRecord() != null
        && mBluetoothHeadset.getServiceMessagesHandler().getGroupingRecord().getGroupHeader() != null) {
      initUIWithGroupingHeader(mBluetoothHeadset.getServiceMessagesHandler().getGroupingRecord());
    } else {
      initUIWithoutGroupingHeader();
    }
    return fragmentView;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Unregister adapter as listener
    RealmDatabaseHelper.removeDmcDatabaseUpdateListener(mGroupsAdapter);
    if (mBluetoothHeadset != null) {
      mBluetoothHeadset.removeGroupingRecordListener(this);
    }
  }

  @Override
  public void onGroupLeaveCancel() {
    // Only closes the row the user swiped open; nothing is removed.
    closeLastOpenedViewHolder();
  }

  @Override
  public void onGroupLeaveConfirm(int groupIndex) {
    // The swiped row is closed before removal, while its adapter position still matches the last
    // opened index.
    closeLastOpenedViewHolder();
    if (mGroupsAdapter != null) {
      mGroupsAdapter.removeGroupAtPosition(groupIndex);
    }
  }

  @Override
  public void onChildFragmentEnterSelectMode() {
    // Needs the adapter built in onCreateView; there is no null check here or in the other child
    // callbacks.
    mGroupsAdapter.onSelectModeChange(true);
    mTopStaticText.setText(R.string.dmcGroupManagerLeaveSelectGroupsToLeave);
    // INVISIBLE keeps the bar's space in the layout, so the list above does not resize during
    // select mode.
    mBottomButtonsBar.setVisibility(View.INVISIBLE);
  }

  @Override
  public void onChildFragmentExitSelectMode() {
    mGroupsAdapter.onSelectModeChange(false);
    mTopStaticText.setText(R.string.dmcGroupManagerMiscSelectGroup);
    mBottomButtonsBar.setVisibility(View.VISIBLE);
  }

  @Override
  public void onDateSortingChanged(List<DMCGroupModel> groupModels) {
    // Refresh Adapter with sorted data
    final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DMCGroupsDiffUtilCallback(
        groupModels,
        RealmDatabaseHelper.getAllSavedDMCGroups()
    ), true);
    // Get the now sorted data from the DB and update Adapter
    mGroupsAdapter.setNewData(RealmDatabaseHelper.getAllSavedDMCGroups());
    // setNewData runs before the updates are dispatched, so the adapter already holds the sorted
    // list when the item notifications reach the RecyclerView.
    diffResult.dispatchUpdatesTo(mGroupsAdapter);
  }

  @Override
  public void onChildFragmentLeaveButtonClicked() {
    mGroupsAdapter.removeSelectedGroups();
  }

  @Override
  public void onGroupingRecordListenerConnected(GroupingRecord groupingRecord) {

    // Rebuilds the adapter with the new header name; a record without a header leaves the list as
    // it is.
    initUIWithGroupingHeader(groupingRecord);
  }

  @OnClick(R.id.fragment_intercom_screen_dmc_create_new_btn)
  protected void onCreateNewGroupBtnClick() {
    // A manager first deletes the current group, and the start-master packet follows 4500 ms
    // later; anyone else starts a new group at once.
    if (DMCUtils.checkIfIAmManagerInCurrentDMCGroup()) {
      PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCDeleteGroup());
      // Add short delay before sending master order
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCStartMaster());
        }
      }, 4500);
    } else {
      PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCStartMaster());
    }
  }

  @OnClick(R.id.fragment_intercom_screen_dmc_mute_btn)
  protected void onJoinGroupBtnClick() {
    // Bound to the mute button id in the binding class, yet it sends a join request.
    PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCJoinGroup());
  }

  private void initUIWithGroupingHeader(GroupingRecord groupingRecord) {
    // With no group header, the adapter and list are left as they were. The adapter replaced
    // here stops hearing database updates.
    if (groupingRecord.getGroupHeader() != null) {
      RealmDatabaseHelper.removeDmcDatabaseUpdateListener(mGroupsAdapter);
      // The header name is passed where the other path passes NO_ACTIVE_GROUP_ID.
      mGroupsAdapter =
          new DMCGroupsAdapter(RealmDatabaseHelper.getAllSavedDMCGroups(), getParentFragment(),
              this, groupingRecord.getGroupHeader().getName());

      LinearLayoutManager lm = new LinearLayoutManager(getActivity());
      lm.setOrientation(RecyclerView.VERTICAL);

      mGroupsRecyclerView.setLayoutManager(lm);
      mGroupsRecyclerView.setAdapter(mGroupsAdapter);

      // Register adapter as listener
      RealmDatabaseHelper.addDmcDatabaseUpdateListener(mGroupsAdapter);
    }
  }

  private void initUIWithoutGroupingHeader() {
    // Always builds an adapter and does not unregister any earlier one before registering the new
    // adapter.
    mGroupsAdapter = new DMCGroupsAdapter(RealmDatabaseHelper.getAllSavedDMCGroups(), getParentFragment(), this, AppConstants.NO_ACTIVE_GROUP_ID);

    LinearLayoutManager lm = new LinearLayoutManager(getActivity());
    lm.setOrientation(RecyclerView.VERTICAL);

    mGroupsRecyclerView.setLayoutManager(lm);
    mGroupsRecyclerView.setAdapter(mGroupsAdapter);

    // Register adapter as listener
    RealmDatabaseHelper.addDmcDatabaseUpdateListener(mGroupsAdapter);
  }

  private void closeLastOpenedViewHolder() {
    // findViewHolderForAdapterPosition returns null when that row is not laid out, so an
    // off-screen row is left alone.
    if (mGroupsAdapter != null) {
      // Close ViewHolder
      final DMCGroupsAdapter.DMCGroupViewHolder viewHolder = ((DMCGroupsAdapter.DMCGroupViewHolder) mGroupsRecyclerView.findViewHolderForAdapterPosition(mGroupsAdapter.getLastOpenedSwipeViewIndex()));
      if (viewHolder != null) {
        viewHolder.closeSwipeLayout();
      }
    }
  }
}
