/*
 * Callback contract that delivers a list of integer rider ids to the implementer.
 */
package com.weldetro.bluetooth.listeners;

import java.util.List;

public interface OnRangeRidersListener {
    void onRangeRidersId(List<Integer> riderIds);
}
