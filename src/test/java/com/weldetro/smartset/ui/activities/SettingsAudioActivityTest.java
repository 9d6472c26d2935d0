/*
 * Robolectric tests of the audio settings screen and the two list screens it normally leads to,
 * each run against a connected simulated headset. Each test changes one control and then waits
 * until both the headset's stored setting bytes and the config helper's cached config agree with
 * it. openAudio walks from home through the settings list and keeps that list in mSettings so a
 * test can reopen the audio screen from it. drag simulates a user releasing a seek bar, openList
 * builds a list screen directly, and checked finds the selected row.
 */
package com.weldetro.smartset.ui.activities;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.SeekBar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.weldetro.smartset.HeadsetTestBase;
import com.weldetro.smartset.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static com.weldetro.smartset.ui.activities.SettingsActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsAudioActivityTest extends HeadsetTestBase {

    /**
     * Set only by openAudio, so it is null in tests that never call it. headsetLanguage uses it to
     * reopen the audio screen after finishing the screens above it.
     */
    private SettingsActivity mSettings;

    private SettingsAudioActivity openAudio() throws Exception {
        Activity home = startConnected();
        click(home, R.id.settings_icon);
        mSettings = next(home);
        click(mSettings, R.id.audio_settings);
        return next(mSettings);
    }

    /** Drags the bar to the position and lets go, as the user does. */
    private static void drag(SeekBar bar, int progress) {
        // setProgress alone reports a change with fromUser false, and no touch ever happens under
        // Robolectric.
        bar.setProgress(progress);
        // The stop-tracking callback is therefore called directly on the registered listener; a
        // bar without a listener would throw here.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    // audio announcements off, then on again (the headset stores 0 for on)
    @Test
    public void audioAnnouncements() throws Exception {
        SettingsAudioActivity audio = openAudio();
        SwitchCompat announcements = audio.findViewById(R.id.audio_announcements_switcher);
        assertTrue(announcements.isChecked());
        announcements.performClick();
        waitFor(() -> headset.getSetting(0)[0] == 1 && !app().getHeadsetConfigsHelper().getVCMConfig().isEnabled());
        // settle lets the switch redraw from the updated config before its checked state is read.
        settle();
        assertFalse(announcements.isChecked());
        announcements.performClick();
        waitFor(() -> headset.getSetting(0)[0] == 0 && app().getHeadsetConfigsHelper().getVCMConfig().isEnabled());
        assertTrue(announcements.isChecked());
    }

    // audio mixing on (the screen tells what it means) and the mix level
    @Test
    public void audioMixingAndLevel() throws Exception {
        SettingsAudioActivity audio = openAudio();
        assertEquals(View.VISIBLE, audio.findViewById(R.id.audio_mixing_container).getVisibility());
        SwitchCompat mixing = audio.findViewById(R.id.audio_mixing_switcher);
        assertFalse(mixing.isChecked());
        mixing.performClick();
        // Turning mixing on must both store 1 for setting 20 and open the explanatory dialog
        // checked next.
        waitFor(() -> headset.getSetting(20)[0] == 1 && app().getHeadsetConfigsHelper().getParallelAudioConfig().isEnabled());
        assertTrue(((MaterialDialog) ShadowDialog.getLatestDialog()).isShowing());
        assertEquals(View.GONE, audio.findViewById(R.id.audio_mixer_text).getVisibility());

        SeekBar level = audio.findViewById(R.id.seekbar_audio_mixing);
        assertEquals(127, level.getMax());
        drag(level, 100);
        // The mix level is the byte at index 9 of setting 15's value. The test waits for that byte
        // and the config's MIX value to both become 100, the position dragged to within the 0..127
        // range.
        waitFor(() -> headset.getSetting(15)[9] == 100 && app().getHeadsetConfigsHelper().getVolumesConfig().getMIX() == 100);
        settle();
        assertEquals(100, level.getProgress());
        assertTrue(mixing.isChecked());
    }

    // VOX sensitivity high, then low (the bar runs low, medium, high)
    @Test
    public void voxSensitivity() throws Exception {
        SettingsAudioActivity audio = openAudio();
        SeekBar vox = audio.findViewById(R.id.seekbar_vox_sens);
        assertEquals(1, vox.getProgress()); // medium
        drag(vox, 2);
        waitFor(() -> headset.getSetting(3)[0] == 2);
        drag(vox, 0);
        waitFor(() -> headset.getSetting(3)[0] == 1 && app().getHeadsetConfigsHelper().getVOXSensitivityConfig()
                .getSensitivity().getSensitivityIndex() == 1);
        settle();
        assertEquals(0, vox.getProgress());
    }

    // headset language from the list; the audio screen shows it on return
    @Test
    public void headsetLanguage() throws Exception {
        SettingsAudioActivity audio = openAudio();
        assertEquals("English", text(audio, R.id.current_headset_language));
        click(audio, R.id.headset_language);
        SettingsHeadSetLanguageActivity languages = next(audio);
        RecyclerView list = languages.findViewById(R.id.list_recycler);
        // The language list fills asynchronously; all five rows must exist before row checks.
        waitFor(() -> list.getChildCount() == 5);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.check_icon).getVisibility());
        assertEquals("French", ((android.widget.TextView) list.getChildAt(2).findViewById(R.id.english_text)).getText().toString());

        list.getChildAt(2).performClick();
        // Choosing the third row, French, stores 40 as the headset's setting 7.
        waitFor(() -> headset.getSetting(7)[0] == 40);
        settle();
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.check_icon).getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.check_icon).getVisibility());

        // Both screens are finished so the settings list in mSettings is the one the reopened
        // audio screen starts from.
        languages.finish();
        audio.finish();
        // Waiting for the cached language config to reach "fr" ensures the reopened audio screen
        // reads the new language and not the old one.
        waitFor(() -> app().getHeadsetConfigsHelper().getLanguageConfig().getLanguage().getLocale().equals("fr"));
        click(mSettings, R.id.audio_settings);
        assertEquals("French", text(next(mSettings), R.id.current_headset_language));
    }

    /** The audio screen hides its AGC and voice-control rows for every headset of this app (its
     *  first code does so on purpose), so those two screens are opened directly, headset connected. */
    private RecyclerView openList(Class<? extends Activity> screen, int rows) throws Exception {
        // setup takes the screen through creation and resume as a real launch would. The caller
        // must have connected first so the screen reads the live headset.
        RecyclerView list = Robolectric.buildActivity(screen).setup().get().findViewById(R.id.list_recycler);
        waitFor(() -> list.getChildCount() == rows);
        return list;
    }

    /**
     * Returns the index of the first row whose check icon is visible, or -1 if none is; only rows
     * currently laid out as children are scanned.
     */
    private static int checked(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.check_icon).getVisibility() == View.VISIBLE) return i;
        }
        return -1;
    }

    // automatic volume level; rows max, low, medium, high
    @Test
    public void automaticVolumeLevel() throws Exception {
        startConnected();
        RecyclerView list = openList(SettingsVolumeSensitivityActivity.class, 4);
        // Rows run max, low, medium, high, so index 2 is medium.
        assertEquals(2, checked(list)); // medium
        list.getChildAt(3).performClick();
        waitFor(() -> headset.getSetting(2)[0] == 2);
        settle();
        assertEquals(3, checked(list));
        list.getChildAt(0).performClick();
        // The max row stores 7, which the cached AGC status must also report.
        waitFor(() -> headset.getSetting(2)[0] == 7 && app().getHeadsetConfigsHelper().getAGCConfig().getStatus().getValue() == 7);
        // A freshly built screen reads the stored value back, so its checked row proves the change
        // persisted beyond the screen that made it.
        assertEquals(0, checked(openList(SettingsVolumeSensitivityActivity.class, 4)));
    }

    // voice control off, VOX, natural voice (offered as the headset has speechless control)
    @Test
    public void voiceControlMode() throws Exception {
        headset.setSetting(22, new byte[]{0x00, 0x00, (byte) 0xFF, (byte) 0xF7, 0x00});
        startConnected();
        RecyclerView list = openList(SettingsVoxFC4PlusActivity.class, 3);
        assertEquals(1, checked(list)); // VOX on, ASR off
        list.getChildAt(2).performClick();
        // Natural voice must set both setting 4 and setting 27 to 1.
        waitFor(() -> headset.getSetting(4)[0] == 1 && headset.getSetting(27)[0] == 1);
        settle();
        assertEquals(2, checked(list));
        list.getChildAt(0).performClick();
        // Off must clear both settings and also disable the cached VOX activity config.
        waitFor(() -> headset.getSetting(4)[0] == 0 && headset.getSetting(27)[0] == 0
                && !app().getHeadsetConfigsHelper().getVOXActivityConfig().isEnabled());
        assertEquals(0, checked(openList(SettingsVoxFC4PlusActivity.class, 3)));
    }
}
