// Stand-in for the mySPIN SDK's focus-control event: one knob or key event from the head unit
// (an action such as KeyEvent.ACTION_DOWN and a key code such as KeyEvent.KEYCODE_DPAD_DOWN).
package com.bosch.myspin.serversdk.focuscontrol;

public class MySpinFocusControlEvent {

    private final int mAction;
    private final int mKeyCode;

    public MySpinFocusControlEvent(int action, int keyCode) {
        mAction = action;
        mKeyCode = keyCode;
    }

    public int getAction() {
        return mAction;
    }

    public int getKeyCode() {
        return mKeyCode;
    }
}
