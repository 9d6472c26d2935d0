/*
 * Robolectric tests of the device info screen, reached through the settings list of a connected
 * simulated headset. They cover renaming, which must reach the headset and then the settings list;
 * the name filter and when Save is allowed; and factory reset behind a confirmation dialog.
 * openDeviceInfo keeps the settings list in mSettings so tests can read the name it shows
 * afterwards. save finds the toolbar's right-hand text that acts as the Save button.
 */
package com.weldetro.smartset.ui.activities;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.weldetro.smartset.HeadsetTestBase;
import com.weldetro.smartset.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static com.weldetro.smartset.ui.activities.SettingsActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SettingsDeviceInfoActivityTest extends HeadsetTestBase {

    /**
     * Assigned by openDeviceInfo and read after the device info screen has acted, to see what the
     * settings list displays.
     */
    private SettingsActivity mSettings;

    private SettingsDeviceInfoActivity openDeviceInfo() throws Exception {
        Activity home = startConnected();
        click(home, R.id.settings_icon);
        mSettings = next(home);
        click(mSettings, R.id.device_info_container);
        return next(mSettings);
    }

    /**
     * Looked up again on each call, inside the toolbar, so its current enabled state is read every
     * time.
     */
    private static View save(Activity info) {
        return info.findViewById(R.id.toolbar).findViewById(R.id.material_design_toolbar_right_text);
    }

    // rename the headset; the new name comes back from the headset into the settings list
    @Test
    public void renameHeadset() throws Exception {
        SettingsDeviceInfoActivity info = openDeviceInfo();
        EditText name = info.findViewById(R.id.device_name);
        assertEquals("My Headset", name.getText().toString());
        name.requestFocus();
        name.setText("My Bike 2");
        assertTrue(save(info).isEnabled());
        save(info).performClick();

        // The name goes to the headset first, then comes back into the settings list and the app's
        // stored device name.
        waitFor(() -> "My Bike 2".equals(headset.getName()));
        waitFor(() -> "My Bike 2".equals(text(mSettings, R.id.device_name)));
        assertEquals("My Bike 2", app().getDeviceName());
        assertFalse(name.hasFocus());
    }

    // the name rules: Latin letters, digits and spaces only, at most 14; Save, and the
    // keyboard's Done, stay off for an empty name or the current one
    @Test
    public void nameRules() throws Exception {
        SettingsDeviceInfoActivity info = openDeviceInfo();
        EditText name = info.findViewById(R.id.device_name);
        name.requestFocus();
        name.setText("");
        assertFalse(save(info).isEnabled());
        // Done on an empty name must send nothing, so the headset keeps "My Headset".
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle();
        assertEquals("My Headset", headset.getName());
        // Characters outside the allowed set are dropped as typed: from "Bike-çЖ 1!" the hyphen,
        // ç, Ж and ! go, leaving "Bike 1".
        name.setText("Bike-\u00e7\u0416 1!");
        assertEquals("Bike 1", name.getText().toString());
        // Twenty letters are cut to the first 14, "ABCDEFGHIJKLMN", and the counter is formatted
        // with 14.
        name.setText("ABCDEFGHIJKLMNOPQRST");
        assertEquals("ABCDEFGHIJKLMN", name.getText().toString());
        assertEquals(String.format(info.getString(R.string.device_name_count), 14), text(info, R.id.device_name_count));
        name.setText("ABCD");
        // Clearing the Editable must disable Save again, both as enabled and as clickable.
        name.getText().clear();
        assertFalse(save(info).isEnabled() || save(info).isClickable());
    }

    // factory reset after confirmation; the headset's settings and name come back to defaults
    @Test
    public void factoryReset() throws Exception {
        // The name and the RDS setting are changed beforehand so the reset has values to put back.
        headset.setName("Old Name");
        headset.setSetting(5, new byte[]{0});
        SettingsDeviceInfoActivity info = openDeviceInfo();
        assertEquals(app().getHeadsetConfigsHelper().getHSTypeConfig().getDeviceType().getDeviceName(),
                text(info, R.id.material_design_toolbar_title));
        click(info, R.id.reset_to_factory);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        settle();
        // Cancelling leaves the headset's name untouched.
        assertEquals("Old Name", headset.getName());

        click(info, R.id.reset_to_factory);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> "My Headset".equals(text(mSettings, R.id.device_name)));
        // After reset, setting 5 is back to 1 and the cached RDS config must report enabled again.
        assertEquals(1, headset.getSetting(5)[0]);
        waitFor(() -> app().getHeadsetConfigsHelper().getRDSConfig().isEnabled());
    }
}
