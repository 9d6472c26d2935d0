/*
 * Tells DiffUtil how two lists of saved DMC groups relate. Rows match by group id. A matched row
 * counts as unchanged only when name, last active date, manager flag, capacity and private chat
 * rider address are all equal. Both lists are kept by reference and read while the diff runs.
 */
package com.weldetro.smartset.utils;

import android.support.v7.util.DiffUtil;
import android.text.TextUtils;

import com.weldetro.bluetooth.packet.messeges.services.modules.DMCGroupModel;

import java.util.List;

/**
 * Diff of two lists of saved DMC groups: the same group has the same id; its row is unchanged
 * when everything the groups list shows is equal.
 */
public class DMCGroupsDiffUtilCallback extends DiffUtil.Callback {

    private List<DMCGroupModel> mOldList;
    private List<DMCGroupModel> mNewList;

    public DMCGroupsDiffUtilCallback(List<DMCGroupModel> oldList, List<DMCGroupModel> newList) {
        mOldList = oldList;
        mNewList = newList;
    }

    @Override
    public int getOldListSize() {
        return mOldList.size();
    }

    @Override
    public int getNewListSize() {
        return mNewList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // TextUtils.equals treats two null ids as equal, so two groups that both lack an id count
        // as the same item.
        return TextUtils.equals(mOldList.get(oldItemPosition).getId(), mNewList.get(newItemPosition).getId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        DMCGroupModel oldGroup = mOldList.get(oldItemPosition);
        DMCGroupModel newGroup = mNewList.get(newItemPosition);
        // The date is compared null-safely: two null dates are equal, and one null date against a
        // set one is a change.
        return TextUtils.equals(oldGroup.getName(), newGroup.getName())
                && (oldGroup.getLastActiveDate() == null ? newGroup.getLastActiveDate() == null
                : oldGroup.getLastActiveDate().equals(newGroup.getLastActiveDate()))
                && oldGroup.isManager() == newGroup.isManager()
                && oldGroup.getCapacity() == newGroup.getCapacity()
                && TextUtils.equals(oldGroup.getPrivateChatRiderBluetoothAdress(),
                newGroup.getPrivateChatRiderBluetoothAdress());
    }
}
