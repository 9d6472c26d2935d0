// Stand-in for the mySPIN server SDK (the link to a car head unit). No head unit is attached: it
// reports "not connected" until the start or a test plays the head unit through setConnected and
// sendFocusControlEvent, which reach the registered listeners on the calling thread.
package com.bosch.myspin.serversdk;

import android.app.Application;

import com.bosch.myspin.serversdk.focuscontrol.MySpinFocusControlEvent;
import com.bosch.myspin.serversdk.focuscontrol.MySpinFocusControlListener;

import java.util.ArrayList;
import java.util.List;

public class MySpinServerSDK {

    private static final MySpinServerSDK sInstance = new MySpinServerSDK();

    private final List<ConnectionStateListener> mConnectionStateListeners = new ArrayList<>();
    private final List<MySpinFocusControlListener> mFocusControlListeners = new ArrayList<>();
    private Application mApplication;
    private boolean mConnected;

    public interface ConnectionStateListener {
        void onConnectionStateChanged(boolean isConnected);
    }

    private MySpinServerSDK() {
    }

    public static MySpinServerSDK sharedInstance() {
        return sInstance;
    }

    /**
     * The head unit talks only to a registered application; registering again changes nothing.
     */
    public void registerApplication(Application application) {
        mApplication = application;
    }

    public boolean isConnected() {
        return mApplication != null && mConnected;
    }

    public void registerConnectionStateListener(ConnectionStateListener listener) {
        if (!mConnectionStateListeners.contains(listener)) {
            mConnectionStateListeners.add(listener);
        }
    }

    public void unregisterConnectionStateListener(ConnectionStateListener listener) {
        mConnectionStateListeners.remove(listener);
    }

    public void registerFocusControlListener(MySpinFocusControlListener listener) {
        if (!mFocusControlListeners.contains(listener)) {
            mFocusControlListeners.add(listener);
        }
    }

    public void unregisterFocusControlListener(MySpinFocusControlListener listener) {
        mFocusControlListeners.remove(listener);
    }

    /**
     * Head-unit side: connects or disconnects the head unit. Listeners hear only a change.
     */
    public static void setConnected(boolean connected) {
        if (sInstance.mConnected == connected) {
            return;
        }
        sInstance.mConnected = connected;
        for (ConnectionStateListener listener : new ArrayList<>(sInstance.mConnectionStateListeners)) {
            listener.onConnectionStateChanged(connected);
        }
    }

    /**
     * Head-unit side: a knob or key event (e.g. KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER).
     * Dropped while not connected.
     */
    public static void sendFocusControlEvent(int action, int keyCode) {
        if (!sInstance.isConnected()) {
            return;
        }
        MySpinFocusControlEvent event = new MySpinFocusControlEvent(action, keyCode);
        for (MySpinFocusControlListener listener : new ArrayList<>(sInstance.mFocusControlListeners)) {
            listener.onFocusControlEvent(event);
        }
    }
}
