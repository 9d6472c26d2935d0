/*
 * Robolectric tests that open the settings list from a connected home screen and drive it by
 * clicks. They check that switches and lists change the simulated headset's stored settings and
 * the app's config helper, and that help and about buttons start the expected intents.
 * openSettings, next and tap chain screens together: each takes the screen the previous click
 * started. text and shows read what views display, and the other settings tests import text.
 */
package com.weldetro.smartset.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.customtabs.CustomTabsService;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldetro.smartset.BuildConfig;
import com.weldetro.smartset.HeadsetTestBase;
import com.weldetro.smartset.R;
import com.weldetro.smartset.utils.AppConstants;
import com.weldetro.smartset.utils.ShadowFileDownloadHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static com.weldetro.smartset.ui.activities.HomeActivityTest.headsetProfile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsActivityTest extends HeadsetTestBase {

    /**
     * Casts the found view to TextView, so an id that is missing or belongs to another kind of
     * view fails with an exception rather than a false assertion.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search that stops at the first TextView whose text equals the given string
     * exactly. A non-group view fails the loop condition at once, so only its own text is checked.
     * For example, a list row holding the title TextView matches when the RecyclerView itself is
     * passed in.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    private SettingsActivity openSettings() throws Exception {
        // no browser with custom tabs on this device: web pages open through a plain VIEW intent
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION);
        // startConnected comes after the custom-tabs declaration, so screens created from here on
        // already see no custom-tabs service.
        Activity home = startConnected();
        click(home, R.id.settings_icon);
        // The generic next hands back the screen the settings icon started, typed as
        // SettingsActivity by the return type.
        return next(home);
    }

    /** Taps a view and gives the intent it started. */
    private Intent tap(Activity activity, int id) throws InterruptedException {
        settle(); // ButterKnife drops a click that comes before the last one's looper turn
        click(activity, id);
        // getNextStartedActivity removes the intent from the shadow's queue, so successive taps on
        // one screen each see only their own intent; the null check fails when a click started
        // nothing.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    // RDS off and on again from the settings list
    @Test
    public void rdsOnOff() throws Exception {
        SettingsActivity settings = openSettings();
        SwitchCompat rds = settings.findViewById(R.id.rds_switcher);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rds_container).getVisibility());
        assertTrue(rds.isChecked());

        rds.performClick();
        // The switch acts asynchronously: both the headset's stored byte for setting 5 and the
        // cached RDS config must flip before the switch state is checked.
        waitFor(() -> headset.getSetting(5)[0] == 0 && !app().getHeadsetConfigsHelper().getRDSConfig().isEnabled());
        assertTrue(sent(0x09, 0x03, 0x02, 5, 1, 0));
        assertTrue(!rds.isChecked());

        rds.performClick();
        waitFor(() -> headset.getSetting(5)[0] == 1 && app().getHeadsetConfigsHelper().getRDSConfig().isEnabled());
        assertTrue(rds.isChecked());
    }

    // a headset with FM that reports no RDS setting: the switch sends nothing
    @Test
    public void rdsSwitchWithoutRdsSetting() throws Exception {
        headset.setSetting(5, (byte[]) null);
        SettingsActivity settings = openSettings();
        assertNull(app().getHeadsetConfigsHelper().getRDSConfig());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rds_container).getVisibility());
        settings.findViewById(R.id.rds_switcher).performClick();
        // settle gives the click its looper turns before the negative check; without it, a send
        // that came later would go unnoticed.
        settle();
        assertFalse(sent(0x09, 0x03, 0x02, 5));
    }

    // the settings list opened after the phone lost and found the headset, before its
    // settings are read again: the sound profile row shows the profile once they arrive
    @Test
    public void soundProfileAfterReconnect() throws Exception {
        Activity home = startConnected();
        // Turning the headset profile off and on again simulates losing and finding the headset.
        headsetProfile(false);
        headsetProfile(true);
        // Idling the main looper runs the connection callbacks. The app then counts as connected
        // while the config helper is still null, meaning the settings have not been read again
        // yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app().isConnected() && app().getHeadsetConfigsHelper() == null);
        SettingsActivity settings = next(home, R.id.settings_icon);
        String profile = settings.getString(R.string.equalizerAudioProfilesProfileOne);
        // Polling is needed because the profile text is filled in only once the re-read settings
        // arrive.
        waitFor(() -> profile.equals(text(settings, R.id.jbl_profile)));
    }

    // the sound profile list; the chosen profile reaches the headset and the settings list shows it
    @Test
    public void soundProfile() throws Exception {
        SettingsActivity settings = openSettings();
        assertEquals(settings.getString(R.string.equalizerAudioProfilesProfileOne), text(settings, R.id.jbl_profile));
        click(settings, R.id.jbl_container);
        SettingsJBLAudioProfileActivity profiles = next(settings);
        RecyclerView list = profiles.findViewById(R.id.list_recycler);
        // Rows appear after a layout pass, so the test waits for all three before clicking one.
        waitFor(() -> list.getChildCount() == 3);

        list.getChildAt(1).performClick();
        waitFor(() -> sent(0x09, 0x03, 0x20, 0x01, 0x70, 2));
        // The settings list stays alive under the profile screen and must update itself to profile
        // two while the profile screen is still open.
        waitFor(() -> settings.getString(R.string.equalizerAudioProfilesProfileTwo).equals(text(settings, R.id.jbl_profile)));
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.check_icon).getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.check_icon).getVisibility());
    }

    // FAQ and support pages; Home asks for the quick guide of this headset (off the main
    // thread); while it is not there, the guide opens from the web
    @Test
    public void faqSupportAndQuickGuide() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SettingsActivity settings = openSettings();
        // The download shadow records each requested key; the key joins the headset model and the
        // language.
        waitFor(() -> ShadowFileDownloadHelper.sRequests.contains("TERRANO_XT_en"));
        SettingsHelpActivity help = next(settings, R.id.help_btn);
        Intent faq = tap(help, R.id.faq_btn);
        assertEquals(Intent.ACTION_VIEW, faq.getAction());
        assertEquals(help.getString(R.string.website_faq_url), faq.getDataString());
        assertEquals(help.getString(R.string.website_contact_support_url), tap(help, R.id.contact_support).getDataString());
        Intent guide = tap(help, R.id.quick_quide);
        assertEquals(Intent.ACTION_VIEW, guide.getAction());
        // The message argument shows the actual URL when the suffix check fails.
        assertTrue(guide.getDataString(), guide.getDataString().endsWith("/en/TERRANO_XT"));
    }

    // a quick guide already saved in Downloads opens from there through the file provider,
    // and is not downloaded again
    @Test
    public void downloadedQuickGuideOpensFromTheFile() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File downloads = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
        // mkdirs can return false only if the directory still does not exist afterwards, so the
        // assertion covers both a fresh and an existing Downloads folder.
        assertTrue(downloads.isDirectory() || downloads.mkdirs());
        // createNewFile returns false for an existing file, so a guide left over from an earlier
        // run fails here instead of silently passing.
        assertTrue(new File(downloads, "en_TERRANO_XT.pdf").createNewFile());
        SettingsHelpActivity help = next(openSettings(), R.id.help_btn);
        Intent guide = tap(help, R.id.quick_quide);
        assertEquals("application/pdf", guide.getType());
        assertEquals("content://com.terrano.connect.provider/downloads/en_TERRANO_XT.pdf", guide.getDataString());
        assertTrue((guide.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // An empty request list proves that the file on disk replaced the download; the message
        // prints any requests that were made.
        assertTrue(ShadowFileDownloadHelper.sRequests.toString(), ShadowFileDownloadHelper.sRequests.isEmpty());
    }

    // the voice-command list (help), phrases in the headset's language (German here)
    @Test
    public void voiceCommandList() throws Exception {
        headset.setSetting(7, new byte[]{60});
        SettingsHelpActivity help = next(openSettings(), R.id.help_btn);
        // A settle between the click that opened help and the next click keeps the second click
        // from being dropped.
        settle();
        SettingsVoiceCommandsActivity commands = next(help, R.id.list_of_commands);
        RecyclerView list = commands.findViewById(R.id.list_recycler);
        // The list fills asynchronously, so the test waits for more than three rows before
        // searching them for the title and a German phrase.
        waitFor(() -> list.getChildCount() > 3);
        assertTrue(shows(list, commands.getString(R.string.voiceCommandsBasicOperationsTitle)));
        assertTrue(shows(list, "\"Was kann ich sagen?\""));
    }

    // terms and conditions
    @Test
    public void termsAndConditions() throws Exception {
        SettingsTermsAndConditionsActivity terms = next(openSettings(), R.id.terms_and_conditions);
        assertEquals(terms.getString(R.string.settingsListSupportTermsAndConditions), text(terms, R.id.material_design_toolbar_title));
        // The toolbar's left icon container works as the back control, so a click must finish the
        // screen.
        terms.findViewById(R.id.material_design_toolbar_left_icon_container).performClick();
        assertTrue(terms.isFinishing());
    }

    // version, website, Twitter (its app) and Facebook (no app installed: the web page)
    @Test
    public void aboutTheApp() throws Exception {
        SettingsAboutAppActivity about = next(openSettings(), R.id.activity_settings_about_btn);
        // The version line has the form "name (code)", for example "1.2 (34)" for version name 1.2
        // and code 34.
        assertEquals(BuildConfig.VERSION_NAME + " (" + BuildConfig.VERSION_CODE + ")", text(about, R.id.activity_about_app_version));
        Intent website = tap(about, R.id.activity_about_app_go_to_our_website_btn);
        assertEquals(Intent.ACTION_VIEW, website.getAction());
        assertTrue(website.getDataString().matches("https://[^/]+/") && AppConstants.MAIN_URL.startsWith(website.getDataString()));
        assertEquals(AppConstants.TWITTER_OPEN_PAGE_IN_APP_STRING + AppConstants.CARDO_TWITTER_ID,
                tap(about, R.id.activity_about_app_twitter_btn).getDataString());
        assertEquals(AppConstants.CARDO_FACEBOOK_URL, tap(about, R.id.activity_about_app_facebook_btn).getDataString());
    }

    /**
     * This overload clicks first and then delegates to next(from); the caller's variable type
     * fixes T, and an unchecked mismatch fails only where the result is used.
     */
    private <T extends Activity> T next(Activity from, int id) throws Exception {
        click(from, id);
        return next(from);
    }
}
