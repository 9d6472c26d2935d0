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
     * Static because a new receiver instance can handle each broadcast, and the call history must
     * survive between them; kept per receiver class, so that each subclass (the manifest's and
     * BaseActivity's) sees every state change itself.
     */
    private static final Map<Class<?>, CallHistory> sHistories = new HashMap<>();

    private static class CallHistory {
        int mLastState = TelephonyManager.CALL_STATE_IDLE;
        boolean mIsIncoming;
        String mSavedNumber;
    }

    private CallHistory history() {
        if (!sHistories.containsKey(getClass())) {
            sHistories.put(getClass(), new CallHistory());
        }
        return sHistories.get(getClass());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        //We listen to two intents.  The new outgoing call only tells us of an outgoing call.  We use it to get the number.
        if (intent.getAction() != null && intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")
                && intent.getExtras() != null) {
            // This branch only records the number; no call-state hook fires here.
            history().mSavedNumber = intent.getExtras().getString(Intent.EXTRA_PHONE_NUMBER);
        }
        else
        {
            if (intent.getExtras() != null) {
                String state = intent.getExtras().getString(TelephonyManager.EXTRA_STATE);
                String number = intent.getExtras().getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
                if (state != null) {
                    // IDLE and any unknown state string both stay 0, which is CALL_STATE_IDLE.
                    int stateOfCall = 0;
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
        CallHistory history = history();
        if (history.mLastState == state) return;

        // PHONE_STATE carries no number for an outgoing call: keep the one NEW_OUTGOING_CALL gave.
        if (number != null) history.mSavedNumber = number;

        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                history.mIsIncoming = true;
                onIncomingCallRinging(context,number);
                break;

            case TelephonyManager.CALL_STATE_OFFHOOK:
                // OFFHOOK coming straight from RINGING is an answered incoming call; from any
                // other state it is an outgoing call.
                if (history.mLastState != TelephonyManager.CALL_STATE_RINGING) {
                    history.mIsIncoming = false;
                    onOutgoingCallStarted(context,history.mSavedNumber);
                } else
                    onIncomingCallStarted(context,history.mSavedNumber);
                break;

            case TelephonyManager.CALL_STATE_IDLE:
                // IDLE straight after RINGING is a missed call. Otherwise isIncoming, set by the
                // last RINGING or outgoing OFFHOOK, picks which ended hook runs.
                if (history.mLastState == TelephonyManager.CALL_STATE_RINGING)
                    onMissedCall(context,history.mSavedNumber);
                else if (history.mIsIncoming)
                    onIncomingCallEnded(context,history.mSavedNumber);
                else
                    onOutgoingCallEnded(context,history.mSavedNumber);
                break;
        }

        // Updated only after the switch, so the branches above compare against the previous state.
        history.mLastState = state;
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
