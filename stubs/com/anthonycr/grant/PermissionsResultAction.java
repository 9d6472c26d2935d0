// Stand-in for Grant's PermissionsResultAction: told once per request whether every asked
// permission was granted, or which one was denied first.
package com.anthonycr.grant;

public abstract class PermissionsResultAction {

    public PermissionsResultAction() {
    }

    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
