/*
 * Tests of the call receiver. Each test sends phone-state and outgoing-call broadcasts to the
 * Robolectric application and reads the results back through SharedPreferenceUtils. RINGING alone
 * stores nothing. An OFFHOOK after RINGING stores an incoming call with its number, and an OFFHOOK
 * after an outgoing-number broadcast stores an outgoing call with the dialled number. IDLE clears
 * the stored call. broadcast idles the main looper so receivers have run before each assertion,
 * and hangUp sends IDLE after every test so no state carries over.
 */
package com.weldetro.smartset.utils;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The manifest's call receiver keeps the running call's type and number in preferences. */
@RunWith(RobolectricTestRunner.class)
public class CallReceiverGenerallTest {

    private final Context mContext = RuntimeEnvironment.getApplication();

    @After
    public void hangUp() {
        // the receivers remember the last call state for the whole process
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
    }

    @Test
    public void incomingCallIsKeptUntilItEnds() {
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5550101");
        // A ringing phone is not yet an active call.
        assertFalse(SharedPreferenceUtils.isActiveCallExist(mContext));
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, "5550101");
        assertTrue(SharedPreferenceUtils.isIncomingCallType(mContext));
        assertEquals("5550101", SharedPreferenceUtils.getActivePhoneCallNumber(mContext));
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertFalse(SharedPreferenceUtils.isActiveCallExist(mContext));
    }

    @Test
    public void outgoingCallKeepsTheDialledNumber() {
        broadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "5550199"));
        // OFFHOOK carries no number here, so the stored number can only come from the
        // outgoing-call broadcast before it.
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        assertTrue(SharedPreferenceUtils.isActiveCallExist(mContext));
        assertFalse(SharedPreferenceUtils.isIncomingCallType(mContext));
        assertEquals("5550199", SharedPreferenceUtils.getActivePhoneCallNumber(mContext));
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertFalse(SharedPreferenceUtils.isActiveCallExist(mContext));
    }

    @Test
    public void missedCallRepeatedStateAndBareBroadcastStoreNothing() {
        // A broadcast without a state extra must be ignored without throwing or storing anything.
        broadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5550101");
        // RINGING twice and then IDLE is a missed call: no OFFHOOK arrives, so no active call is
        // stored.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5550101");
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, "5550101");
        assertFalse(SharedPreferenceUtils.isActiveCallExist(mContext));
    }

    /**
     * A null number is still put under the extra's key, and the receiver must cope with it.
     */
    private void phoneState(String state, String number) {
        broadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
    }

    /**
     * Delivery is queued until the main looper is idled, so the assertions after this see the
     * receiver's work.
     */
    private void broadcast(Intent intent) {
        mContext.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }
}
