package com.weldetro.smartset.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.lang.ref.WeakReference;

/**
 * Switches an activity between day, night and automatic mode. The chosen day or night mode is
 * kept in preferences and put on every activity the helper is created for, so an activity started
 * before AppCompat's default mode is set still comes up in the chosen mode. In automatic mode the
 * activity keeps the configuration it got from the system and AppCompat.
 */
public class NightModeHelper {

    private static final String PREFERENCES_NAME = "night_mode_helper";
    private static final String KEY_UI_NIGHT_MODE = "ui_night_mode";

    private WeakReference<Activity> mActivity;
    private int mThemeResId;
    private SharedPreferences mPreferences;

    public enum DayNightMode {
        DAY,
        NIGHT,
        UNDEFINED
    }

    public NightModeHelper(Activity activity, int themeResId) {
        mActivity = new WeakReference<>(activity);
        mThemeResId = themeResId;
        mPreferences = activity.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        int storedMode = mPreferences.getInt(KEY_UI_NIGHT_MODE, Configuration.UI_MODE_NIGHT_UNDEFINED);
        if (storedMode != Configuration.UI_MODE_NIGHT_UNDEFINED) {
            applyUiNightMode(activity, storedMode);
        }
    }

    /**
     * The night bits of the context's current configuration.
     */
    public static DayNightMode getUiNightMode(Context context) {
        int uiNightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (uiNightMode == Configuration.UI_MODE_NIGHT_YES) {
            return DayNightMode.NIGHT;
        } else if (uiNightMode == Configuration.UI_MODE_NIGHT_NO) {
            return DayNightMode.DAY;
        }
        return DayNightMode.UNDEFINED;
    }

    public void night() {
        switchTo(Configuration.UI_MODE_NIGHT_YES);
    }

    public void notNight() {
        switchTo(Configuration.UI_MODE_NIGHT_NO);
    }

    /**
     * Drops the stored mode and puts the system's own day or night on the activity.
     */
    public void autoSwitch() {
        mPreferences.edit().putInt(KEY_UI_NIGHT_MODE, Configuration.UI_MODE_NIGHT_UNDEFINED).apply();
        Activity activity = mActivity.get();
        if (activity != null) {
            applyUiNightMode(activity, Resources.getSystem().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
            activity.setTheme(mThemeResId);
        }
    }

    private void switchTo(int uiNightMode) {
        mPreferences.edit().putInt(KEY_UI_NIGHT_MODE, uiNightMode).apply();
        Activity activity = mActivity.get();
        if (activity != null) {
            applyUiNightMode(activity, uiNightMode);
            activity.setTheme(mThemeResId);
        }
    }

    @SuppressWarnings("deprecation")
    private static void applyUiNightMode(Activity activity, int uiNightMode) {
        Resources resources = activity.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        if ((configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) == uiNightMode) {
            return;
        }
        configuration.uiMode = (configuration.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | uiNightMode;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
