/*
 * Shows the support and help screen: onCreate binds the views with ButterKnife, sets up the
 * toolbar's back icon and hides the user-guides section. Taps open the FAQ or contact-support page
 * through ChromeCustomTabsUtils, start the voice-commands screen, or open a quick-guide PDF for
 * the connected headset. For the guide, a PDF already saved in the Downloads folder is used when
 * it exists; otherwise a remote path from FileDownloadHelper is opened. The headset object comes
 * from BaseActivity, and onNameUpdateListener runs the user-guide setup again.
 */
package com.weldetro.smartset.ui.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetro.bluetooth.packet.messeges.settings.VersionChecker;
import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.MaterialToolbarView;
import com.weldetro.smartset.utils.ChromeCustomTabsUtils;
import com.weldetro.smartset.utils.FileDownloadHelper;

import java.io.File;
import java.util.Locale;

public class SettingsHelpActivity extends BaseActivity {

    //region Members
    @BindView(R.id.user_quides_divider)
    View mUserGuidesDivider;

    @BindView(R.id.toolbar)
    MaterialToolbarView mToolbarView;

    /**
     * Section that setupUserGuidesSection sets to GONE on every call, including the calls made
     * after a name update.
     */
    @BindView(R.id.user_quides)
    View mUserQuidesContainer;

    /**
     * Bound both as a field, so its visibility can be changed, and as the click target that opens
     * the voice-commands screen.
     */
    @BindView(R.id.list_of_commands)
    View mListOfCommandsContainer;
    //endregion

    //region Activity callbacks
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be inflated before ButterKnife.bind, because binding looks up each
        // annotated id in this view tree and fails if an id is missing.
        setContentView(R.layout.activity_settings_help);
        ButterKnife.bind(this);
        // Runs after binding because both setup methods use the bound fields.
        initMaterialToolbarView();
        setupUserGuidesSection();
    }

    private void initMaterialToolbarView() {
        mToolbarView.setLeftIconImageRes(R.drawable.ic_arrow_back_black_24px);
        mToolbarView.setToolbarTitleText(R.string.settingsListSupportHelp);
        mToolbarView.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes back the same way as the system back button, so any back handling in
                // BaseActivity also applies.
                onBackPressed();
            }
        });
    }
    //endregion

    //region Click listeners
    @OnClick(R.id.faq_btn)
    protected void onFAQBTNClick() {
        ChromeCustomTabsUtils.openURL(SettingsHelpActivity.this, getString(R.string.website_faq_url));
    }

    @OnClick(R.id.contact_support)
    protected void onSupportBtnClick() {
        ChromeCustomTabsUtils.openURL(SettingsHelpActivity.this, getString(R.string.website_contact_support_url));
    }

    @OnClick(R.id.list_of_commands)
    protected void onListOfCommandsClick() {
        startActivity(new Intent(SettingsHelpActivity.this, SettingsVoiceCommandsActivity.class));

    }

    @OnClick(R.id.quick_quide)
    protected void onQuickQuideClick() {
        // A tap does nothing until the headset has both a config helper and a type config, because
        // the device type is needed to name the guide.
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null && mBluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig() != null) {
            String deviceType = mBluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig().getDeviceType().name();
            // FileDownloadHelper turns the system language code (for example "en") into the locale
            // token used in guide names.
            String locale = FileDownloadHelper.getLocale(Locale.getDefault().getLanguage());
            // Builds <external storage>/Download/<locale>_<deviceType>.pdf; for a locale token L
            // and a device type T this is .../Download/L_T.pdf.
            File fileToOpen = new File(Environment.getExternalStorageDirectory() + "/" +
                    Environment.DIRECTORY_DOWNLOADS + "/" + locale + "_" + deviceType + ".pdf");
            // A saved copy is preferred, so the guide can be read offline once it has been stored.
            if (fileToOpen.exists()) {
                openPDF(fileToOpen);
            } else {
                // Uses the same device type and locale as the local name, so the remote guide
                // matches the file that would have been saved.
                ChromeCustomTabsUtils.openPdf(this, Uri.parse(FileDownloadHelper.getQuidePath(deviceType, locale)));
            }
        }
    }
    //endregion

    //region Private methods

    /**
     * Open the given URL in a viewer activity
     *
     * @param url - link to open
     */
    private void openCardoWebsitePage(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    private void setupUserGuidesSection() {
        if (mBluetoothHeadset.isConnected() &&
                mBluetoothHeadset.getVersionChecker() != null) {
            // Asks the version checker for the device status only while the headset is connected
            // and has a version checker.
            mBluetoothHeadset.getVersionChecker().getDeviceStatus();
        }
        // the user guides section is always hidden
        mUserQuidesContainer.setVisibility(View.GONE);
        // The divider is hidden together with the section so that no loose separator line is left
        // on screen.
        mUserGuidesDivider.setVisibility(View.GONE);
    }

    private void setupListOfCommands() {
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null &&
                (VersionChecker.freecomFamily.contains(mBluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig().getDeviceType())
                        || VersionChecker.terranoFamily.contains(mBluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig().getDeviceType()))) {
            mListOfCommandsContainer.setVisibility(View.GONE);
        } else {
            mListOfCommandsContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNameUpdateListener(String name) {
        super.onNameUpdateListener(name);
        // A name update runs the section setup again after the base class has handled the name.
        setupUserGuidesSection();
    }

    private void openPDF(File fileToOpen) {
        // FileProvider gives a content URI under this authority; the authority must match a
        // provider declared in the manifest, and the file must lie under one of its configured
        // paths or the call throws.
        Uri path = FileProvider.getUriForFile(this, "com.terrano.connect.provider", fileToOpen);
        Intent pdfIntent = new Intent();
        pdfIntent.setAction(Intent.ACTION_VIEW);
        // Without this flag the viewer app could not read the content URI that the provider
        // issued.
        pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        pdfIntent.setDataAndType(path, "application/pdf");
        try {
            startActivity(pdfIntent);
        }
        catch(ActivityNotFoundException e) {
            // When no app can show PDFs, the error is only logged and the user sees nothing
            // happen.
            e.printStackTrace();
        }
    }

    //endregion
}
