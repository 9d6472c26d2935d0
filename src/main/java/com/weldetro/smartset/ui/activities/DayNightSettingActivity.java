/*
 * Lets the user pick day, night or location-based automatic theme switching. On creation it binds
 * views, greys out the automatic option when location permission is missing, and ticks the option
 * matching the stored choice. When the activity stops, it stores the screen's night bits. On
 * resume, if automatic mode is the default and those bits differ from the current configuration,
 * the theme flipped while the screen was away, so it saves the new bits and asks the application
 * to recreate all registered activities. Tapping an option that is already active does nothing.
 */
package com.weldetro.smartset.ui.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDelegate;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anthonycr.grant.PermissionsResultAction;
import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.MaterialToolbarView;
import com.weldetro.smartset.utils.PermissionUtils;
import com.weldetro.smartset.utils.SharedPreferenceUtils;

public class DayNightSettingActivity extends BaseActivity {

    @BindView(R.id.activity_day_night_material_toolbar)
    MaterialToolbarView mMaterialToolbar;

    @BindView(R.id.activity_autoswitch_setting_tick)
    ImageView mAutoSwitch;
    @BindView(R.id.activity_day_setting_tick)
    ImageView mDaySwitch;
    @BindView(R.id.activity_night_setting_tick)
    ImageView mNightSwitch;

    @BindView(R.id.activity_day_night_autoswitch_btn)
    RelativeLayout mAutoSwitchLayout;

    @BindView(R.id.activity_day_night_setting_auto_switch_text)
    TextView mAutoSwitchText;

    @BindView(R.id.activity_day_night_setting_no_location_layout)
    RelativeLayout mNoLocationTextLayout;

    @BindView(R.id.auto_switch_top_divider)
    View mAutoSwitchTopDivider;

    private final String TAG = "DayNightSettings";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_night_setting);

        // Binding must come before the setup calls below, which use the views. It also installs
        // click listeners, and since setOnClickListener makes a view clickable, the later
        // setClickable(false) for a missing permission has to run after it.
        ButterKnife.bind(this);

        initMaterialToolbar();

        checkLocationPermissionAndSetupUI();

        initSwitcherOnStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        int lastMode = SharedPreferenceUtils.getLastAutoModeState(this);

        // Example: auto mode is on and the activity stopped in day mode, storing UI_MODE_NIGHT_NO.
        // The system then turned night and the configuration now reports UI_MODE_NIGHT_YES, so the
        // values differ and every registered activity is recreated. If they match, nothing
        // happens.
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_AUTO
                && lastMode != AppCompatDelegate.MODE_NIGHT_AUTO
                && lastMode != getCurrentDayNightModeState()) {
            // Saved before notifying, so each recreated instance finds matching bits in its own
            // onResume and does not start another round.
            SharedPreferenceUtils.putLastAutoModeState(this, getCurrentDayNightModeState());
            mCardoConnectApplication.notifyDayNightModeListeners();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stores the night bits the screen showed, as the baseline for the next onResume
        // comparison.
        SharedPreferenceUtils.putLastAutoModeState(this, getCurrentDayNightModeState());
    }

    @Override
    public void recreate() {
        finish();
        startActivity(getIntent());
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @OnClick(R.id.activity_day_night_autoswitch_btn)
    protected void onAutoSwitchSet() {
        // A tap on the mode that is already the default does not apply it again; the same guard is
        // used for day and night below.
        if (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_AUTO) {
            toggleAutoSwitch();
        }
    }

    @OnClick(R.id.activity_day_night_day_only_btn)
    protected void onDaySwitchSet() {
        if (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_NO) {
            toggleDayMode();
        }
    }

    @OnClick(R.id.activity_night_night_day_only_btn)
    protected void onNightSwitchSet() {
        if (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_YES) {
            toggleNightMode();
        }
    }

    @OnClick(R.id.activity_day_night_setting_no_location_btn)
    protected void onAllowLocationPermissionClick() {
        askLocationPermissionAndSetupUI();
    }

    private void initMaterialToolbar() {
        mMaterialToolbar.setLeftIconImageRes(R.drawable.ic_arrow_back_black_24px);
        mMaterialToolbar.setToolbarTitleText(R.string.settingsListAppSettingsDayNightView);
        mMaterialToolbar.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DayNightSettingActivity.this.onBackPressed();
            }
        });
    }

    private void askLocationPermissionAndSetupUI() {
        // The permission result only restyles the automatic row; it does not switch the mode
        // itself.
        PermissionUtils.askLocationPermission(this, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                setAutoSwitchDefaultModeAndHideAllowAccessLayout();
            }

            @Override
            public void onDenied(String permission) {
                grayOutAutoSwitchAndShowAllowAccessLayout();
            }
        });
    }

    private void checkLocationPermissionAndSetupUI() {
        boolean permissionGranted = PermissionUtils.checkLocationPermission(this);

        if (!permissionGranted) {
            grayOutAutoSwitchAndShowAllowAccessLayout();
        } else {
            setAutoSwitchDefaultModeAndHideAllowAccessLayout();
        }
    }

    private void grayOutAutoSwitchAndShowAllowAccessLayout() {
        // With the row not clickable, its bound click listener cannot fire, and the allow-access
        // row is shown in its place.
        mAutoSwitchLayout.setClickable(false);
        mAutoSwitchText.setTextColor(ContextCompat.getColor(this, R.color.lightGray));
        mAutoSwitchLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.backgroundGray));
        mNoLocationTextLayout.setVisibility(View.VISIBLE);
        mAutoSwitchTopDivider.setVisibility(View.GONE);
    }

    private void setAutoSwitchDefaultModeAndHideAllowAccessLayout() {
        mAutoSwitchLayout.setClickable(true);
        mAutoSwitchText.setTextColor(ContextCompat.getColor(this, R.color.darkGrayElements));

        // Resolves the theme's selectableItemBackground attribute to a drawable resource, so the
        // row gets back its normal touch feedback after being painted flat gray.
        TypedValue outValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.selectableItemBackground, outValue, true);

        mAutoSwitchLayout.setBackgroundResource(outValue.resourceId);
        mNoLocationTextLayout.setVisibility(View.GONE);
        mAutoSwitchTopDivider.setVisibility(View.VISIBLE);
    }

    private void initSwitcherOnStart() {
        int mode = SharedPreferenceUtils.getLastDayNightState(this);

        // A stored value of -1 is treated as no choice: with no permission and no choice, day is
        // ticked. Otherwise NO ticks day and YES ticks night. Any other value ticks auto only when
        // permission is granted, so a stored auto choice with permission later revoked shows no
        // tick.
        if (!PermissionUtils.checkLocationPermission(this) && SharedPreferenceUtils.getLastDayNightState(this) == -1) {
            mDaySwitch.setVisibility(View.VISIBLE);
        } else {
            if (mode == AppCompatDelegate.MODE_NIGHT_NO) {
                mDaySwitch.setVisibility(View.VISIBLE);
            } else if (mode == AppCompatDelegate.MODE_NIGHT_YES) {
                mNightSwitch.setVisibility(View.VISIBLE);
            } else {
                if (PermissionUtils.checkLocationPermission(this)) {
                    mAutoSwitch.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private int getCurrentDayNightModeState() {
        // Keeps only the night bits of uiMode, so the result is UI_MODE_NIGHT_YES,
        // UI_MODE_NIGHT_NO or UI_MODE_NIGHT_UNDEFINED, whatever the other mode bits are.
        return (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }

}
