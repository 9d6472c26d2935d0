/*
 * Opens web pages and PDFs in a Custom Tab with the backgroundWhite color on both toolbars and the
 * page title shown. Both public methods build their intent through getCustomTabsIntentBuilder,
 * which also starts binding to the browser's custom-tabs service for warmup, and then launch it
 * from the given context, which must be an Activity or the cast throws ClassCastException.
 */
package com.weldetro.smartset.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.customtabs.CustomTabsClient;
import android.support.customtabs.CustomTabsIntent;
import android.support.customtabs.CustomTabsServiceConnection;
import android.support.v4.content.ContextCompat;

import com.weldetro.smartset.R;

public class ChromeCustomTabsUtils {
    /**
     * Binding targets only this package; if it is absent, bindCustomTabsService returns false,
     * which is ignored, so no warmup happens but the intent is built the same way.
     */
    private static final String CUSTOM_TAB_PACKAGE_NAME = "com.android.chrome";

    public static void openPdf(Context context, Uri uri) {
        CustomTabsIntent customTabsIntent = getCustomTabsIntentBuilder(context).build();
        customTabsIntent.intent.setAction(Intent.ACTION_VIEW);
        // Granting read permission lets the app that handles the tab read a content URI passed in
        // here.
        customTabsIntent.intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        customTabsIntent.launchUrl((Activity) context, uri);
    }
    public static void openURL(Context context, String url) {
        CustomTabsIntent customTabsIntent = getCustomTabsIntentBuilder(context).build();
        // Uri.parse does not validate the string, so a malformed url reaches the tab unchanged.
        customTabsIntent.launchUrl((Activity) context, Uri.parse(url));
    }

    private static CustomTabsIntent.Builder getCustomTabsIntentBuilder(Context context) {
        // Binding and warmup run asynchronously and a new binding is made on every call; it is
        // released once warmup is asked. The builder is returned without waiting for the connection.
        CustomTabsClient.bindCustomTabsService(context, CUSTOM_TAB_PACKAGE_NAME, new CustomTabsServiceConnection() {
            @Override
            public void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient customTabsClient) {
                customTabsClient.warmup(0);
                context.unbindService(this);
            }

            // Nothing is done on disconnect, as the connection is unbound right after warmup is
            // requested.
            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        });
        final CustomTabsIntent.Builder customTabsIntentBuilder = new CustomTabsIntent.Builder();
        customTabsIntentBuilder.setToolbarColor(ContextCompat.getColor(context, R.color.backgroundWhite));
        customTabsIntentBuilder
                .setSecondaryToolbarColor(ContextCompat.getColor(context, R.color.backgroundWhite));
        customTabsIntentBuilder.setShowTitle(true);
        return customTabsIntentBuilder;
    }
}
