package com.weldetro.smartset.utils;

import android.support.v7.util.DiffUtil;

import com.weldetro.smartset.models.FMFrequency;

import java.util.List;

/**
 * Diff of two preset lists. Presets are fixed slots, so a slot is the same item at the same
 * index; its row changes when the frequency or the playing flag changed.
 */
public class FMStationDiffUtilCallback extends DiffUtil.Callback {

    private List<FMFrequency> mOldList;
    private List<FMFrequency> mNewList;

    public FMStationDiffUtilCallback(List<FMFrequency> oldList, List<FMFrequency> newList) {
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
        return oldItemPosition == newItemPosition;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        FMFrequency oldFrequency = mOldList.get(oldItemPosition);
        FMFrequency newFrequency = mNewList.get(newItemPosition);
        return oldFrequency.getFrequency() == newFrequency.getFrequency()
                && oldFrequency.isPlayingNow() == newFrequency.isPlayingNow();
    }
}
