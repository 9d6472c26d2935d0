// Stand-in for the mySPIN SDK's focus-control listener: receives the head unit's knob events.
package com.bosch.myspin.serversdk.focuscontrol;

public interface MySpinFocusControlListener {
    void onFocusControlEvent(MySpinFocusControlEvent event);
}
