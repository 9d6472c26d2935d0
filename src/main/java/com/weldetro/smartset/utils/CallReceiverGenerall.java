/*
 * Mirrors phone call events from the PhonecallReceiver base into stored call info through
 * SharedPreferenceUtils: a started call records its number, passing true for incoming and false
 * for outgoing, and an ended or missed call clears the record. Every callback also logs the event
 * and number at error level.
 */
package com.weldetro.smartset.utils;

import android.content.Context;
import android.util.Log;

public class CallReceiverGenerall extends PhonecallReceiver {

    @Override
    protected void onIncomingCallRinging(Context ctx, String number) {
        Log.e("CallReceiverGenerall", "onIncomingCallRinging " + number);
    }

    @Override
    protected void onIncomingCallStarted(Context ctx, String number) {
        Log.e("CallReceiverGenerall", "onIncomingCallStarted " + number);
        SharedPreferenceUtils.putActiveCallInfo(ctx, true, number);

    }

    @Override
    protected void onOutgoingCallStarted(Context ctx, String number) {
        Log.e("CallReceiverGenerall", "onOutgoingCallStarted " + number);
        SharedPreferenceUtils.putActiveCallInfo(ctx, false, number);
    }

    @Override
    protected void onIncomingCallEnded(Context ctx, String number) {
        Log.e("CallReceiverGenerall", "onIncomingCallEnded " + number);
        SharedPreferenceUtils.clearActiveCallInfo(ctx);

    }

    @Override
    protected void onOutgoingCallEnded(Context ctx, String number) {
        Log.e("CallReceiverGenerall", "onOutgoingCallEnded " + number);
        SharedPreferenceUtils.clearActiveCallInfo(ctx);
    }

    @Override
    protected void onMissedCall(Context ctx, String number) {
        Log.e("CallReceiverGenerall", "onMissedCall " + number);
        SharedPreferenceUtils.clearActiveCallInfo(ctx);
    }
}
