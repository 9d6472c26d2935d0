package com.weldetro.smartset.listener;

/**
 * Long press on an empty radio preset; stationId is 1-based.
 */
public interface OnEmptyPresetSetListener {
    void onEmptyPresetLongClickSet(int stationId);
}
