package com.weldetro.smartset.listener;

/**
 * Capacity of the current DMC group: full, or its maximum lowered.
 */
public interface OnGroupCapacityChangedListener {
    void onFullGroup(boolean isFull);
    void groupCapacityDecreased(int maxCapacity);
}
