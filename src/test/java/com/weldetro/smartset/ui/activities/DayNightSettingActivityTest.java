/*
 * Checks the day/night setting screen reached from Home through Settings. Choosing night only
 * stores MODE_NIGHT_YES and recreates the open screens. The recreated Settings then shows the new
 * choice, and the screen opens again with its tick moved. Choosing day only then stores
 * MODE_NIGHT_NO and sets the Settings text back.
 */
package com.weldetro.smartset.ui.activities;

import android.app.Activity;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;

import com.weldetro.smartset.HeadsetTestBase;
import com.weldetro.smartset.R;
import com.weldetro.smartset.utils.SharedPreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static com.weldetro.smartset.ui.activities.SettingsActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DayNightSettingActivityTest extends HeadsetTestBase {

    /**
     * Resetting the default night mode after each test keeps later tests from starting in
     * whichever mode this one left.
     */
    @After
    public void dayModeBack() {
        // the default mode is process-wide in the support library
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    // night only is stored, the open screens are recreated and show it; then day only
    @Test
    public void nightThenDayOnly() throws Exception {
        Activity home = startConnected();
        click(home, R.id.settings_icon);
        // built here rather than with next(): the controller hands out the recreated instance
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        SettingsActivity firstSettings = settings.get();
        // Before any choice, Settings shows Day only.
        assertEquals(firstSettings.getString(R.string.dayNightSettingsOptionsDayOnly), text(firstSettings, R.id.activity_settings_day_night_text));
        click(firstSettings, R.id.activity_settings_day_night_btn);
        DayNightSettingActivity dayNight = next(firstSettings);
        // The day tick is visible on entry, matching the Day only text above.
        assertEquals(View.VISIBLE, dayNight.findViewById(R.id.activity_day_setting_tick).getVisibility());
        // without location permission the automatic mode cannot be chosen
        assertEquals(View.VISIBLE, dayNight.findViewById(R.id.activity_day_night_setting_no_location_layout).getVisibility());
        // The automatic option stays unclickable here because the test grants no location
        // permission.
        assertFalse(dayNight.findViewById(R.id.activity_day_night_autoswitch_btn).isClickable());

        click(dayNight, R.id.activity_night_night_day_only_btn);
        settle();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, SharedPreferenceUtils.getLastDayNightState(dayNight));
        // The choice recreates Settings and Home and finishes the day/night screen; the earlier
        // instances count as destroyed.
        assertTrue(firstSettings.isDestroyed() && home.isDestroyed() && dayNight.isFinishing());
        assertEquals(firstSettings.getString(R.string.dayNightSettingsOptionsNightOnly),
                text(settings.get(), R.id.activity_settings_day_night_text));
        // The day/night screen starts itself again, and the new instance ticks night.
        DayNightSettingActivity restarted = next(dayNight);
        assertEquals(View.VISIBLE, restarted.findViewById(R.id.activity_night_setting_tick).getVisibility());

        click(restarted, R.id.activity_day_night_day_only_btn);
        settle();
        // The stored state is read through the new instance, since the first one is finishing.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, SharedPreferenceUtils.getLastDayNightState(restarted));
        assertEquals(firstSettings.getString(R.string.dayNightSettingsOptionsDayOnly),
                text(settings.get(), R.id.activity_settings_day_night_text));
    }
}
