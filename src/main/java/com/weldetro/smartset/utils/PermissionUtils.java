/*
 * Thin wrappers over the Grant permissions library. Each check method reports whether the activity
 * already holds one permission or a whole set. Each ask method passes a set of permissions to the
 * library's request call, whose outcome reaches the caller only through the given
 * PermissionsResultAction. Every check method has an ask method with the same permission set, so a
 * caller can check first and ask only when needed.
 */
package com.weldetro.smartset.utils;

import android.Manifest;
import android.app.Activity;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;

public class PermissionUtils {

    public static boolean checkReadContactsPermission(Activity activity)
    {
        // Each check is a synchronous query and shows no UI.
        return PermissionsManager.hasPermission(activity, Manifest.permission.READ_CONTACTS);
    }

    public static boolean checkCallPhonePermission(Activity activity)
    {
        return PermissionsManager.hasPermission(activity, Manifest.permission.CALL_PHONE);
    }

    public static boolean checkReadPhoneStatePermission(Activity activity)
    {
        return PermissionsManager.hasPermission(activity, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Covers only READ_CONTACTS and READ_EXTERNAL_STORAGE, the same pair askAllNecesseryPermission
     * requests, and returns true only when both are granted.
     */
    public static boolean checkAllPermission(Activity activity)
    {
        return PermissionsManager.hasAllPermissions(activity, new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.READ_EXTERNAL_STORAGE});
    }

    public static boolean checkReadExternalStoragePermission(Activity activity)
    {
        return PermissionsManager.hasPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Write access is checked separately from READ_EXTERNAL_STORAGE, which
     * checkReadExternalStoragePermission and checkAllPermission test.
     */
    public static boolean checkWriteExternalStoragePermission(Activity activity)
    {
        return PermissionsManager.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void askWriteExternalStoragePermission(Activity activity, PermissionsResultAction permissionsResultAction)
    {
        // Nothing is returned here; the grant or denial is reported to permissionsResultAction.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionsResultAction);
    }

    public static void askReadContactsPermission(Activity activity, PermissionsResultAction permissionsResultAction)
    {
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity, new String[]{Manifest.permission.READ_CONTACTS }, permissionsResultAction);
    }

    public static void askReadPhoneStatePermission(Activity activity, PermissionsResultAction permissionsResultAction)
    {
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity, new String[]{Manifest.permission.READ_PHONE_STATE }, permissionsResultAction);
    }

    public static void askCallPhonePermission(Activity activity, PermissionsResultAction permissionsResultAction)
    {
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity, new String[]{Manifest.permission.CALL_PHONE }, permissionsResultAction);
    }

    public static void askAllNecesseryPermission(Activity activity, PermissionsResultAction permissionsResultAction)
    {
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity, new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.READ_EXTERNAL_STORAGE }, permissionsResultAction);
    }

    public static void askExternalStoragePermission(Activity activity, PermissionsResultAction permissionsResultAction)
    {
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE }, permissionsResultAction);
    }

    public static void askLocationPermission(Activity activity, PermissionsResultAction permissionsResultAction)
    {
        // Only ACCESS_FINE_LOCATION is requested and checked here; coarse location is not
        // considered.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION }, permissionsResultAction);
    }

    public static boolean checkLocationPermission(Activity activity)
    {
        return PermissionsManager.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static void askPhoneAndLocationAndWritePermissionForHomeActivity(Activity activity, PermissionsResultAction permissionsResultAction)
    {
        // All three permissions go in one request, so the single action receives the outcome for
        // the whole set; no check method tests this set.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity, new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionsResultAction);
    }
}
