// Stand-in for Grant's PermissionsManager: checks permissions with ContextCompat, asks for the
// missing ones with ActivityCompat.requestPermissions, and tells each waiting action the outcome
// when the activity passes the results to notifyPermissionsChange.
package com.anthonycr.grant;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PermissionsManager {

    private static final int REQUEST_CODE = 1;
    private static PermissionsManager sInstance;

    private final List<PendingRequest> mPendingRequests = new ArrayList<>();

    private PermissionsManager() {
    }

    public static synchronized PermissionsManager getInstance() {
        if (sInstance == null) {
            sInstance = new PermissionsManager();
        }
        return sInstance;
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasAllPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Calls onGranted at once when everything is granted already; otherwise asks for the missing
     * permissions and answers the action from notifyPermissionsChange.
     */
    public void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions,
                                                     PermissionsResultAction action) {
        Set<String> missing = new LinkedHashSet<>();
        for (String permission : permissions) {
            if (!hasPermission(activity, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            action.onGranted();
            return;
        }
        synchronized (this) {
            mPendingRequests.add(new PendingRequest(missing, action));
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    /**
     * A denial answers the waiting action with onDenied; onGranted follows once all of its
     * permissions are granted. Empty results (the request was interrupted) deny every waiting
     * action. Actions are called after the bookkeeping, so they may ask again.
     */
    public void notifyPermissionsChange(String[] permissions, int[] results) {
        List<PendingRequest> answered = new ArrayList<>();
        synchronized (this) {
            Iterator<PendingRequest> iterator = mPendingRequests.iterator();
            while (iterator.hasNext()) {
                PendingRequest request = iterator.next();
                if (permissions.length == 0) {
                    request.mDenied = request.mMissing.iterator().next();
                }
                for (int i = 0; i < permissions.length && i < results.length && request.mDenied == null; i++) {
                    if (request.mMissing.contains(permissions[i]) && results[i] != PackageManager.PERMISSION_GRANTED) {
                        request.mDenied = permissions[i];
                    } else {
                        request.mMissing.remove(permissions[i]);
                    }
                }
                if (request.mDenied != null || request.mMissing.isEmpty()) {
                    iterator.remove();
                    answered.add(request);
                }
            }
        }
        for (PendingRequest request : answered) {
            if (request.mDenied != null) {
                request.mAction.onDenied(request.mDenied);
            } else {
                request.mAction.onGranted();
            }
        }
    }

    private static class PendingRequest {
        final Set<String> mMissing;
        final PermissionsResultAction mAction;
        String mDenied;

        PendingRequest(Set<String> missing, PermissionsResultAction action) {
            mMissing = missing;
            mAction = action;
        }
    }
}
