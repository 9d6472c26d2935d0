package com.weldetro.smartset.ui.activities;

import android.app.Activity;
import android.widget.TextView;

import com.weldetro.smartset.HeadsetTestBase;
import com.weldetro.smartset.R;
import com.weldetro.smartset.ui.CardoConnectApplication;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HomeActivityTest extends HeadsetTestBase {

    @Test
    public void startsAndShowsTheConnectedHeadset() throws Exception {
        Activity home = startConnected();
        assertTrue(home instanceof HomeActivity);
        assertTrue(CardoConnectApplication.getInstance() != null);
        assertEquals("Terrano-XT", ((TextView) home.findViewById(R.id.device_name_connected)).getText().toString());
    }
}
