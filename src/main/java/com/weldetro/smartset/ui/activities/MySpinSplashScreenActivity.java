/*
 * Shows a splash layout and then opens MySpinActivity by one of two paths. Either the countdown
 * timer expires, or headset settings arrive and a further 3000 ms passes. Both paths end in
 * startMySpinActivityAfterCountDown, which opens the next screen without history and finishes this
 * one. The timer and the handler are shared state: arriving settings cancel the timer, and
 * onDestroy cancels both so that nothing fires after the splash is gone.
 */
package com.weldetro.smartset.ui.activities;

import android.arch.lifecycle.LifecycleObserver;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper;
import com.weldetro.smartset.R;
import com.weldetro.smartset.utils.AppConstants;

public class MySpinSplashScreenActivity extends MySpinBaseActivity implements LifecycleObserver {
    /**
     * The timer is built when the activity is constructed but only started in onCreate. Its ticks
     * do nothing; only onFinish matters.
     */
    private CountDownTimer timer = new CountDownTimer(AppConstants.MY_SPIN_ON_START_TIMEOUT, AppConstants.MY_SPIN_ON_START_TICK) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            startMySpinActivityAfterCountDown();
        }
    };
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_spin_splash_screen);
        getLifecycle().addObserver(this);
        timer.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash that leaves early, e.g. on a head unit disconnect, opens nothing afterwards.
        timer.cancel();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onSuccessSettings(HeadsetConfigsHelper settings) {
        super.onSuccessSettings(settings);
        // Cancelling the timeout leaves the settings path as the only way to open the next screen.
        timer.cancel();
        startMySpinActivity();
    }

    @Override
    public void onBackPressed() {
        // Do nothing, the back button is disabled
    }

    private void startMySpinActivity() {
        // A later settings arrival restarts the delay, so MySpinActivity opens once.
        mHandler.removeCallbacksAndMessages(null);
        // The handler was created along with the activity, so this runnable runs on the main
        // thread 3000 ms after the latest settings arrival.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startMySpinActivityAfterCountDown();
            }
        }, 3000);
    }

    private void startMySpinActivityAfterCountDown() {
        Intent mySpinActivity = new Intent(this, MySpinActivity.class);
        // With no history, MySpinActivity is not kept in the back stack once the user leaves it.
        mySpinActivity.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(mySpinActivity);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // Finishing removes the splash, so it cannot be returned to.
        finish();
    }
}
