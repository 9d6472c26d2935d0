/*
 * Picks which DMC child screen fills R.id.fragment: the current group when a group is active,
 * otherwise the saved groups list, or the no-groups screen when none is saved. From attach to
 * detach it listens for grouping records on the shared headset, to move from the no-groups screen
 * to the current group. Leave-mode and leave actions are passed to the saved-groups child, which
 * is found by tag each time and skipped when absent. DMCDeleteGroup goes to the headset only when
 * the group being left is the one current there.
 */
package com.weldetro.smartset.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.bluetooth.listeners.GroupingRecordListener;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.dmc.DMCDeleteGroup;
import com.weldetro.bluetooth.packet.messeges.dmc.DMCSetGroupToHeadset;
import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.DMCGroupModel;
import com.weldetro.smartset.R;
import com.weldetro.smartset.listener.OnAllDMCGroupsRemovedListener;
import com.weldetro.smartset.listener.OnChildFragmentDMCGroupSelectInteraction;
import com.weldetro.smartset.listener.OnGroupEnterListener;
import com.weldetro.smartset.listener.OnSingleDMCGroupLeavingListener;
import com.weldetro.smartset.utils.AppConstants;
import com.weldetro.smartset.utils.DMCUtils;
import com.weldetro.smartset.utils.RealmDatabaseHelper;

import java.util.Date;
import java.util.List;

/**
 * DMC page of IntercomActivity. It shows one child at a time: no saved groups, the saved groups
 * list, or the current group. DMCGroupsAdapter casts this fragment (the list's parent) to its
 * leaving, all-removed and enter listeners.
 */
public class IntercomScreenDMCFragment extends Fragment implements OnSingleDMCGroupLeavingListener,
        OnAllDMCGroupsRemovedListener, OnGroupEnterListener, OnChildFragmentDMCGroupSelectInteraction,
        GroupingRecordListener {

    /**
     * Set in onAttach and used for listener registration and packets; onAttach expects the helper
     * to return a headset.
     */
    private BluetoothHeadset mBluetoothHeadset;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mBluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();
        // Paired with removal in onDetach.
        mBluetoothHeadset.addGroupingRecordListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intercom_screen_dmc, container, false);
        // On restore, the child fragment manager brings back the previous child itself, so a child
        // is chosen only on first creation.
        if (savedInstanceState == null) {
            if (DMCUtils.isThereAnActiveGroup()) {
                showCurrentGroup();
            } else {
                showGroupsList();
            }
        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mBluetoothHeadset.removeGroupingRecordListener(this);
    }

    /**
     * The saved groups, or the no-groups screen when none is saved.
     */
    void showGroupsList() {
        // The database is queried on every call, so the choice reflects groups saved or removed
        // since the last call.
        if (RealmDatabaseHelper.getAllSavedDMCGroups().isEmpty()) {
            loadChild(new DMCGroupManagerNoActiveGroupsFragment(), AppConstants.NO_ACTIVE_GROUPS_FRAGMENT_TAG);
        } else {
            loadChild(new DMCGroupManagerActiveGroupsFragment(), AppConstants.ACTIVE_GROUPS_FRAGMENT_TAG);
        }
    }

    private void showCurrentGroup() {
        loadChild(new DMCCurrentGroupFragment(), AppConstants.CURRENT_GROUP_FRAGMENT_TAG);
    }

    private void loadChild(Fragment fragment, String tag) {
        // replace keeps a single child in the container. Committing with state loss allowed lets
        // headset callbacks and dialog actions swap children after the state is saved without
        // throwing, but the swap may be lost on restore.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragment, fragment, tag)
                .commitAllowingStateLoss();
    }

    private DMCGroupManagerActiveGroupsFragment getActiveGroupsChild() {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(AppConstants.ACTIVE_GROUPS_FRAGMENT_TAG);
        // Returns null when the list is not the shown child, and every caller then skips the child
        // call.
        return fragment != null && fragment.isAdded() ? (DMCGroupManagerActiveGroupsFragment) fragment : null;
    }

    /**
     * A new group on the headset replaces the no-groups screen with the current group.
     */
    @Override
    public void onGroupingRecordListenerConnected(GroupingRecord groupingRecord) {
        // Only the no-groups screen reacts; an existing list or current-group screen is left
        // alone.
        Fragment noGroups = getChildFragmentManager().findFragmentByTag(AppConstants.NO_ACTIVE_GROUPS_FRAGMENT_TAG);
        if (noGroups != null && noGroups.isAdded() && DMCUtils.isThereAnActiveGroup()) {
            showCurrentGroup();
        }
    }

    @Override
    public void onCurrentGroupEnter() {
        showCurrentGroup();
    }

    /**
     * The saved group goes to the headset, becomes the most recently used and the list re-sorts.
     */
    @Override
    public void onSwitchGroup(DMCGroupModel group) {
        new DMCSetGroupToHeadset(mBluetoothHeadset, group.getHeader(), group.getRidersListWithoutMySelf());
        // The old ordering is read before the date update so the child can compare the old list
        // order with the new one.
        List<DMCGroupModel> oldGroups = RealmDatabaseHelper.getAllSavedDMCGroups();
        RealmDatabaseHelper.updateLastUsedDateForDMCGroup(group.getId(), new Date());
        DMCGroupManagerActiveGroupsFragment activeGroups = getActiveGroupsChild();
        if (activeGroups != null) {
            activeGroups.onDateSortingChanged(oldGroups);
        }
    }

    /**
     * Asks before leaving. The row goes first, then the saved group, whose removal reloads the
     * list from the database.
     */
    @Override
    public void onSingleDMCGroupLeaving(String groupName, final String groupId, final int groupIndex) {
        // Not cancelable, so the dialog closes only through OK or Cancel, and the child always
        // receives either a confirm or a cancel.
        new MaterialDialog.Builder(getActivity())
                .title(groupName)
                .content(R.string.dmcGroupManagerLeaveLeaveThisGroup)
                .positiveText(R.string.commonActionsOk)
                .negativeText(R.string.commonActionsCancel)
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        DMCGroupManagerActiveGroupsFragment activeGroups = getActiveGroupsChild();
                        if (activeGroups != null) {
                            activeGroups.onGroupLeaveConfirm(groupIndex);
                        }
                        // Other saved groups are removed only locally; the headset is told only
                        // when the group left is its current one.
                        if (groupId.equals(DMCUtils.getCurrentGroupIdOrReturnEmptyStringIfNull())) {
                            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCDeleteGroup());
                        }
                        RealmDatabaseHelper.removeGroupWithId(groupId);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        DMCGroupManagerActiveGroupsFragment activeGroups = getActiveGroupsChild();
                        if (activeGroups != null) {
                            activeGroups.onGroupLeaveCancel();
                        }
                    }
                }).build().show();
    }

    @Override
    public void onAllDmcGroupsRemoved() {
        // Replaces whichever child is shown.
        loadChild(new DMCGroupManagerNoActiveGroupsFragment(), AppConstants.NO_ACTIVE_GROUPS_FRAGMENT_TAG);
    }

    //============================= Leave-groups mode, driven by IntercomActivity =============================

    @Override
    public void onChildFragmentEnterSelectMode() {
        DMCGroupManagerActiveGroupsFragment activeGroups = getActiveGroupsChild();
        if (activeGroups != null) {
            activeGroups.onChildFragmentEnterSelectMode();
        }
    }

    @Override
    public void onChildFragmentExitSelectMode() {
        DMCGroupManagerActiveGroupsFragment activeGroups = getActiveGroupsChild();
        if (activeGroups != null) {
            activeGroups.onChildFragmentExitSelectMode();
        }
    }

    @Override
    public void onChildFragmentLeaveButtonClicked() {
        DMCGroupManagerActiveGroupsFragment activeGroups = getActiveGroupsChild();
        // The current id and its saved state are read before the child removes the selected
        // groups. If the current group was among them, the lookup after the removal returns null.
        String currentGroupId = DMCUtils.getCurrentGroupIdOrReturnEmptyStringIfNull();
        boolean isCurrentGroupSaved = RealmDatabaseHelper.getGroupWithId(currentGroupId) != null;
        if (activeGroups != null) {
            activeGroups.onChildFragmentLeaveButtonClicked();
        }
        // Leaving the group that is current on the headset drops it there too
        if (isCurrentGroupSaved && RealmDatabaseHelper.getGroupWithId(currentGroupId) == null) {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCDeleteGroup());
        }
    }
}
