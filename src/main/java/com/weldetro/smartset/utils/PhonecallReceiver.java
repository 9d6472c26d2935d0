package com.weldetro.smartset.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Subclasses override the hooks they need; every default hook does nothing.
 */
public abstract class PhonecallReceiver extends BroadcastReceiver {

    //The receiver will be recreated whenever android feels like it.  We need a static variable to remember data between instantiations

    /**
     * The last state per receiver class, so that each subclass (the manifest's and BaseActivity's)
     * sees every state change itself.
     */
    private static final Map<Class<?>, Integer> lastStates = new HashMap<>();
    /**
     * Static fields because a new receiver instance can handle each broadcast, and the call
     * history must survive between them.
     */
    private static boolean isIncoming;
    private static String savedNumber;

    @Override
    public void onReceive(Context context, Intent intent) {
        //We listen to two intents.  The new outgoing call only tells us of an outgoing call.  We use it to get the number.
        if (intent.getAction() != null && intent.getAction().equals(AppConstants.PHONE_CALL_RECEIVER_OUTGOING_CALL_ACTION)
                && intent.getExtras() != null) {
            // This branch only records the number; no call-state hook fires here.
            savedNumber = intent.getExtras().getString(Intent.EXTRA_PHONE_NUMBER);
        }
        else
        {
            if (intent.getExtras() != null) {
                String state = intent.getExtras().getString(TelephonyManager.EXTRA_STATE);
                String number = intent.getExtras().getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
                if (state != null) {
                    // IDLE and any unknown state string both stay CALL_STATE_IDLE.
                    int stateOfCall = TelephonyManager.CALL_STATE_IDLE;
                    if (!state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                        if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                            stateOfCall = TelephonyManager.CALL_STATE_OFFHOOK;
                        } else if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                            stateOfCall = TelephonyManager.CALL_STATE_RINGING;
                        }
                    }
                    onCallStateChanged(context, stateOfCall, number);
                }
            }
        }
    }



    public void onCallStateChanged(Context context, int state, String number) {
        // Repeated broadcasts of the same state are dropped, so each transition fires one hook. An
        // IDLE broadcast at startup is ignored because lastState starts as IDLE.
        int lastState = lastStates.containsKey(getClass()) ? lastStates.get(getClass()) : TelephonyManager.CALL_STATE_IDLE;
        if (lastState == state) return;

        // PHONE_STATE carries no number for an outgoing call: keep the one NEW_OUTGOING_CALL gave.
        if (number != null) savedNumber = number;

        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                isIncoming = true;
                onIncomingCallRinging(context,number);
                break;

            case TelephonyManager.CALL_STATE_OFFHOOK:
                // OFFHOOK coming straight from RINGING is an answered incoming call; from any
                // other state it is an outgoing call.
                if (lastState != TelephonyManager.CALL_STATE_RINGING) {
                    isIncoming = false;
                    onOutgoingCallStarted(context,savedNumber);
                } else
                    onIncomingCallStarted(context,savedNumber);
                break;

            case TelephonyManager.CALL_STATE_IDLE:
                // IDLE straight after RINGING is a missed call. Otherwise isIncoming, set by the
                // last RINGING or outgoing OFFHOOK, picks which ended hook runs.
                if (lastState == TelephonyManager.CALL_STATE_RINGING)
                    onMissedCall(context,savedNumber);
                else if (isIncoming)
                    onIncomingCallEnded(context,savedNumber);
                else
                    onOutgoingCallEnded(context,savedNumber);
                break;
        }

        // Updated only after the switch, so the branches above compare against the previous state.
        lastStates.put(getClass(), state);
    }

    protected void onIncomingCallRinging(Context ctx, String number) {
    }

    protected void onOutgoingCallStarted(Context ctx, String number) {
    }

    protected void onIncomingCallStarted(Context ctx, String number) {
    }

    protected void onOutgoingCallEnded(Context ctx, String number) {
    }

    protected void onIncomingCallEnded(Context ctx, String number) {
    }

    protected void onMissedCall(Context ctx, String number) {
    }
}
