package com.weldetro.smartset.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import com.bosch.myspin.serversdk.MySpinServerSDK;

/**
 * Base for screens shown during a mySPIN connection. A disconnect reported to this listener sends
 * the user back to HomeActivity.
 */
public class MySpinBaseActivity extends BaseActivity implements MySpinServerSDK.ConnectionStateListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MySpinServerSDK.sharedInstance().registerApplication(getApplication());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Register to notify when the connection state changed.
        MySpinServerSDK.sharedInstance().registerConnectionStateListener(this);
    }

    @Override
    protected void onPause() {
        // The listener is only registered between onResume and onPause, so a disconnect while
        // paused is not reported here.
        super.onPause();
        // Unregister from notification on connection state changed.
        MySpinServerSDK.sharedInstance().unregisterConnectionStateListener(this);
    }

    @Override
    public void onBackPressed() {
        // Do nothing, the back button is disabled
    }

    @Override
    public void onConnectionStateChanged(boolean isConnected) {
        if (!isConnected) {
            // On disconnect, go back to HomeActivity
            Intent homeActivity = new Intent(this, HomeActivity.class);
            startActivity(homeActivity);
            // Removes this screen from the back stack once HomeActivity is started.
            finish();
        }
    }
}
