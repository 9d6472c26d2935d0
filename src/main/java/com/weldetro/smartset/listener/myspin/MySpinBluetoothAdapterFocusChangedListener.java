package com.weldetro.smartset.listener.myspin;

import com.bosch.myspin.serversdk.focuscontrol.MySpinFocusControlEvent;

/**
 * Focus events of the car head unit for the channels list.
 */
public interface MySpinBluetoothAdapterFocusChangedListener {
    void onFocusEventChange(MySpinFocusControlEvent event);
}
