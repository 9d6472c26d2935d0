/*
 * Shows the app's version name and code and opens external pages from three buttons bound with
 * ButterKnife. The website button derives the site root from a constant URL and opens it in a
 * custom tab; Twitter and Facebook first try a view intent for the installed app and fall back to
 * the web page in a custom tab when the app or a handler for the intent is missing. Back, from the
 * toolbar arrow or the system, finishes with a fade.
 */
package com.weldetro.smartset.ui.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetro.smartset.BuildConfig;
import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.MaterialToolbarView;
import com.weldetro.smartset.utils.AppConstants;
import com.weldetro.smartset.utils.ChromeCustomTabsUtils;

/**
 * About screen: the app version and links to the website, Twitter and Facebook. The social links
 * open the installed app when there is one, otherwise the page in a custom tab.
 */
public class SettingsAboutAppActivity extends BaseActivity {

    private static final String TAG = "SettingsAboutApp";

    @BindView(R.id.activity_about_app_version)
    TextView mAppVersion;
    @BindView(R.id.activity_about_app_material_toolbar)
    MaterialToolbarView mMaterialToolbarView;
    @BindView(R.id.activity_about_app_twitter_btn)
    View mTwitterSection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_about_app);
        ButterKnife.bind(this);
        initMaterialToolbarView();
        // Example: "1.0 (16)".
        mAppVersion.setText(BuildConfig.VERSION_NAME + " (" + BuildConfig.VERSION_CODE + ")");
    }

    private void initMaterialToolbarView() {
        mMaterialToolbarView.setLeftIconImageRes(R.drawable.ic_arrow_back_black_24px);
        mMaterialToolbarView.setToolbarTitleText(R.string.commonAppAppName);
        mMaterialToolbarView.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Overridden so every exit, including the toolbar arrow, fades instead of using the
        // default transition.
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @OnClick(R.id.activity_about_app_go_to_our_website_btn)
    protected void onVisitWebsiteClick() {
        // The website is the root of the host the guides are served from.
        Uri guidesUri = Uri.parse(AppConstants.MAIN_URL);
        ChromeCustomTabsUtils.openURL(this, guidesUri.getScheme() + "://" + guidesUri.getAuthority() + "/");
    }

    @OnClick(R.id.activity_about_app_twitter_btn)
    protected void onOpenTwitterClick() {
        try {
            // ActivityNotFoundException is thrown when no app handles the in-app URI, which leads
            // to the web fallback.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(AppConstants.TWITTER_OPEN_PAGE_IN_APP_STRING + AppConstants.CARDO_TWITTER_ID)));
        } catch (ActivityNotFoundException e) {
            Log.d(TAG, "No Twitter app, opening the page in the browser");
            ChromeCustomTabsUtils.openURL(this, AppConstants.CARDO_TWITTER_URL);
        }
    }

    @OnClick(R.id.activity_about_app_facebook_btn)
    protected void onVisitFacebookPageClick() {
        try {
            // Newer app versions open web pages through facewebmodal, older ones only by page id.
            int versionCode = getPackageManager().getPackageInfo(AppConstants.FACEBOOK_APP_PACKAGE, 0).versionCode;
            // Versions at or above the threshold get the page URL behind the newer prefix; older
            // ones get the page id behind the older prefix.
            String pageUri = versionCode >= AppConstants.FACEBOOK_NEWER_VERSION_OF_APP_BUNDLE
                    ? AppConstants.FACEBOOK_PARSE_PAGE_NEW_APP + AppConstants.CARDO_FACEBOOK_URL
                    : AppConstants.FACEBOOK_PARSE_PAGE_OLD_APP + AppConstants.CARDO_FACEBOOK_ID;
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(pageUri)));
        } catch (PackageManager.NameNotFoundException | ActivityNotFoundException e) {
            Log.d(TAG, "No Facebook app, opening the page in the browser");
            ChromeCustomTabsUtils.openURL(this, AppConstants.CARDO_FACEBOOK_URL);
        }
    }
}
