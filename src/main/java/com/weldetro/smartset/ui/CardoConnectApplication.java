/*
 * Sets up the app process and keeps app-wide registries of activities. onCreate stores the
 * singleton, starts crash reporting, prepares the Realm configuration for DMC groups, and hooks
 * into the mySPIN SDK so that a head unit connection launches the splash screen in a new task.
 * Activities register themselves in separate lists for day/night recreation, bulk finishing and
 * call-receiver teardown. A single home-screen listener receives disconnect, firmware and
 * incompatibility notices.
 */
package com.weldetro.smartset.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.bosch.myspin.serversdk.MySpinServerSDK;
import com.weldetro.bluetooth.packet.messeges.settings.configs.HSTypeConfig;
import com.weldetro.smartset.listener.OnDisconnectedListenner;
import com.weldetro.smartset.ui.activities.MySpinSplashScreenActivity;
import com.weldetro.smartset.ui.activities.BaseActivity;
import com.weldetro.smartset.utils.AppConstants;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;
import java.util.List;

public class CardoConnectApplication extends Application {

    /**
     * Set in onCreate, so getInstance returns null before the application has been created.
     */
    private static CardoConnectApplication instance;
    /**
     * Public and static so Realm callers can open the DMC group store. It stays null until
     * onCreate has run.
     */
    public static RealmConfiguration realmDMCGroupsConfiguration;
    private List<BaseActivity> activitiesToFinish = new ArrayList<>();
    private List<BaseActivity> activitiesInStack = new ArrayList<>();
    private OnDisconnectedListenner mOnDisconnectedListenner;
    private List<Activity> mDayNightModeChangedListener;
    private BaseActivity currentVisibleActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        Fabric.with(this, new Crashlytics());

        // Realm.init has to run before any RealmConfiguration is built, which is why it comes
        // before the builder below.
        Realm.init(this);

        // deleteRealmIfMigrationNeeded makes a schema change drop the stored DMC groups instead of
        // failing with a migration error.
        realmDMCGroupsConfiguration = new RealmConfiguration
                .Builder()
                .name(AppConstants.REALM_DMC_GROUP_NAME)
                .deleteRealmIfMigrationNeeded()
                .build();

        // Created here rather than at the declaration, so the day/night add, remove and notify
        // methods must not be called before onCreate.
        mDayNightModeChangedListener = new ArrayList<>();

        MySpinServerSDK.sharedInstance().registerApplication(this);
        // A head unit that connects opens the mySPIN screens; MySpinBaseActivity leads back on disconnect.
        MySpinServerSDK.sharedInstance().registerConnectionStateListener(new MySpinServerSDK.ConnectionStateListener() {
            @Override
            public void onConnectionStateChanged(boolean isConnected) {
                // Only a connection is handled; a disconnect does nothing here.
                if (isConnected) {
                    startActivity(new Intent(CardoConnectApplication.this, MySpinSplashScreenActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        });
    }

    public void addToDayNightModeListListeners(Activity activity) {
        // The contains check keeps an activity from being listed twice, so
        // notifyDayNightModeListeners recreates each one only once.
        if (!mDayNightModeChangedListener.contains(activity))
            mDayNightModeChangedListener.add(activity);
    }

    public void removeFromDayNightListListeners(Activity activity) {
        if (mDayNightModeChangedListener.contains(activity))
            mDayNightModeChangedListener.remove(activity);
    }

    /**
     * Recreates each registered activity so it reloads its resources in the new day or night
     * theme. DayNightSettingActivity overrides recreate to finish and relaunch itself with a fade.
     */
    public void notifyDayNightModeListeners() {
        for (Activity activity : mDayNightModeChangedListener) {
            activity.recreate();
        }
    }

    public static CardoConnectApplication getInstance() {
        return instance;
    }

    /**
     * Finishes every registered activity but leaves the list itself untouched; entries leave only
     * through removeActivitiesToFinish.
     */
    public void finishActivities() {
        for (BaseActivity baseActivity : activitiesToFinish) {
            baseActivity.finish();
        }
    }

    public void notifyUnRegisterCallReciever() {
        for (BaseActivity baseActivity : activitiesInStack) {
            baseActivity.unRegisterCallReceiver();
        }
    }

    /**
     * Unlike the day/night list, this method and addActivitiesToFinish do not check for
     * duplicates. The remove methods drop only the first matching entry.
     */
    public void addActivitiesInStack(BaseActivity baseActivity) {
        activitiesInStack.add(baseActivity);
    }

    public void removeActivitiesInStack(BaseActivity baseActivity) {
        if (activitiesInStack.contains(baseActivity)) {
            activitiesInStack.remove(baseActivity);
        }
    }

    public void addActivitiesToFinish(BaseActivity baseActivity) {
        activitiesToFinish.add(baseActivity);
    }

    public void removeActivitiesToFinish(BaseActivity baseActivity) {
        if (activitiesToFinish.contains(baseActivity)) {
            activitiesToFinish.remove(baseActivity);
        }
    }

    /**
     * Only one listener is kept. Setting a new one replaces the previous one, and passing null
     * silences the three notify methods below.
     */
    public void setOnDisconnectedListenner(OnDisconnectedListenner onDisconnectedListenner) {
        this.mOnDisconnectedListenner = onDisconnectedListenner;
    }

    /**
     * Each notify method does nothing when no listener is set.
     */
    public void notifyHomeActivityDisconnectUI() {
        if (mOnDisconnectedListenner != null) {
            mOnDisconnectedListenner.onDisconnectedChangeUiListener();
        }
    }

    public void notifyHomeActivityUpdateFirmwareUI(HSTypeConfig.DeviceType deviceType) {
        if (mOnDisconnectedListenner != null) {
            mOnDisconnectedListenner.onUpdateFirmWareUiListener(deviceType);
        }
    }

    public void notifyHomeActivityIncompatibleAppUI() {
        if (mOnDisconnectedListenner != null) {
            mOnDisconnectedListenner.onIncompatibleAppUiListener();
        }
    }

    /**
     * Plain holder; nothing here updates it, so it holds whatever activity was last passed in, or
     * null.
     */
    public void setCurrentVisibleActivity(BaseActivity currentVisibleActivity) {
        this.currentVisibleActivity = currentVisibleActivity;
    }

    public BaseActivity getCurrentVisibleActivity() {
        return currentVisibleActivity;
    }

}
