/*
 * Tests the FM radio screen against the simulated headset: power, seek, presets played, stored,
 * edited, deleted and discarded, frequency validation, and FM sharing with a paired rider.
 * openRadio reaches the screen from a connected home screen and waits until all six preset rows
 * are laid out. The helpers read the current frequency label, fetch row views by position, and
 * tell whether a preset is playing from its text color. Results are checked as received frames
 * matched by prefix, as bytes of headset record 13, and as the rows shown.
 */
package com.weldetro.smartset.ui.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldetro.smartset.HeadsetTestBase;
import com.weldetro.smartset.R;

import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.Channel;
import com.weldetro.bluetooth.packet.messeges.intercom.ICPairRider;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RadioActivityTest extends HeadsetTestBase {

    private RadioActivity openRadio() throws Exception {
        android.app.Activity home = startConnected();
        click(home, R.id.radio_button);
        RadioActivity radio = next(home);
        // Six children means every preset row is laid out, so preset() can find each one by
        // position.
        waitFor(() -> presets(radio).getChildCount() == 6);
        return radio;
    }

    private static RecyclerView presets(RadioActivity radio) {
        return radio.findViewById(R.id.activity_radio_presets_rv);
    }

    private static View preset(RadioActivity radio, int index, int id) {
        // findViewByPosition returns null for a row that isn't laid out, and this call then
        // throws.
        return presets(radio).getLayoutManager().findViewByPosition(index).findViewById(id);
    }

    private static String frequency(RadioActivity radio) {
        return ((TextView) radio.findViewById(R.id.activity_radio_current_frequency_tv)).getText().toString();
    }

    private static boolean playing(RadioActivity radio, int index) {
        // A preset counts as playing when its frequency text is drawn in backgroundWhite.
        return ((TextView) preset(radio, index, R.id.radio_preset_item_frequency_tv)).getCurrentTextColor()
                == radio.getResources().getColor(R.color.backgroundWhite);
    }

    private int sentCount(int... prefix) {
        byte[] p = new byte[prefix.length];
        // Values are cast to bytes, so 0xBB becomes -69 and matches the same byte in a frame.
        for (int i = 0; i < prefix.length; i++) p[i] = (byte) prefix[i];
        // A frame matches when its first prefix.length bytes equal the prefix, whatever follows.
        // Frames shorter than the prefix are skipped.
        return (int) headset.getReceivedFrames().stream()
                .filter(f -> f.length >= p.length && Arrays.equals(Arrays.copyOf(f, p.length), p)).count();
    }

    // radio on, seek up and down, play a preset, radio off
    @Test
    public void powerSeekPresetAndOff() throws Exception {
        RadioActivity radio = openRadio();
        click(radio, R.id.activity_radio_start_stop_radio_btn);
        waitFor(() -> sent(0x09, 0x03, 0x20, 0x00, 0x02, 0x00));
        // Power-on is expected to land on 87.5 with preset 0 lit.
        waitFor(() -> frequency(radio).equals("87.5"));
        waitFor(() -> playing(radio, 0));

        click(radio, R.id.activity_radio_next_station_btn);
        waitFor(() -> frequency(radio).equals("87.6"));
        // Only five bytes are matched here, so any trailing byte of the seek frame is accepted.
        assertTrue(sent(0x09, 0x03, 0x20, 0x00, 0x07));
        click(radio, R.id.activity_radio_previous_station_btn);
        waitFor(() -> frequency(radio).equals("87.5"));
        assertTrue(sent(0x09, 0x03, 0x20, 0x00, 0x06));

        // Row index 2 goes out as 3 in the frame below, and row 4 later as 5: frames number
        // presets from 1.
        preset(radio, 2, R.id.item_radio_non_empty_preset_parent_layout).performClick();
        waitFor(() -> frequency(radio).equals("95.0") && playing(radio, 2));
        assertTrue(sent(0x09, 0x03, 0x20, 0x00, 0xBB, 3));
        assertFalse(playing(radio, 0));

        click(radio, R.id.activity_radio_start_stop_radio_btn);
        waitFor(() -> sent(0x09, 0x03, 0x20, 0x00, 0x03, 0x00));
        waitFor(() -> !playing(radio, 2));
    }

    // a preset tapped while the radio is off powers it on, then plays that station
    @Test
    public void presetWhileOffPowersOnFirst() throws Exception {
        RadioActivity radio = openRadio();
        preset(radio, 4, R.id.item_radio_non_empty_preset_parent_layout).performClick();
        waitFor(() -> frequency(radio).equals("104.0"));
        assertTrue(sent(0x09, 0x03, 0x20, 0x00, 0x02, 0x00));
        assertTrue(sent(0x09, 0x03, 0x20, 0x00, 0xBB, 5));
    }

    // a long press on an empty preset stores the playing frequency there
    @Test
    public void longPressEmptyPresetSavesPlayingFrequency() throws Exception {
        // Two bytes per preset start at index 3, so row n sits at 3 + 2n. Row 3 is bytes 9 and 10,
        // zero here to make it an empty slot, and row 1 is bytes 5 and 6.
        headset.setSetting(13, new byte[]{0, 0, 0, 0x22, 0x2E, 0x23, 0x28, 0, 0, 0, 0, 0, 0, 0, 0});
        RadioActivity radio = openRadio();
        click(radio, R.id.activity_radio_next_station_btn); // not on: powers on at 87.5
        waitFor(() -> playing(radio, 0));
        click(radio, R.id.activity_radio_next_station_btn);
        waitFor(() -> frequency(radio).equals("87.6"));

        preset(radio, 3, R.id.item_radio_empty_preset_parent_layout).performLongClick();
        // Storing into row 3 sends preset number 4 and two frequency bytes, and the headset must
        // then hold those bytes at indexes 9 and 10.
        waitFor(() -> sent(0x09, 0x05, 0x20, 0x00, 0xB9, 4, 0x22, 0x38));
        waitFor(() -> headset.getSetting(13)[9] == 0x22 && headset.getSetting(13)[10] == 0x38);
        waitFor(() -> presets(radio).getLayoutManager().findViewByPosition(3)
                .findViewById(R.id.radio_preset_item_frequency_tv) != null
                && "87.6".equals(((TextView) preset(radio, 3, R.id.radio_preset_item_frequency_tv)).getText().toString()));
    }

    // edit mode, change one preset, delete another, Save sends the station config
    @Test
    public void editPresetsAndSave() throws Exception {
        RadioActivity radio = openRadio();
        // A long press on a filled preset enters edit mode, which shows the delete buttons.
        preset(radio, 1, R.id.item_radio_non_empty_preset_parent_layout).performLongClick();
        settle();
        assertEquals(View.VISIBLE, preset(radio, 1, R.id.radio_preset_item_delete_btn).getVisibility());

        preset(radio, 1, R.id.item_radio_non_empty_preset_parent_layout).performClick();
        EditText edit = (EditText) preset(radio, 1, R.id.radio_preset_item_frequency);
        edit.setText("99.9");
        edit.clearFocus();
        settle(); // ButterKnife drops a click that comes before the last one's looper turn
        // Deleting row 5 must leave bytes 13 and 14 of record 13 at zero once saved.
        preset(radio, 5, R.id.radio_preset_delete_btn_big_touch_area).performClick();
        settle();
        // In edit mode the toolbar's right text acts as Save.
        radio.findViewById(R.id.activity_radio_material_toolbar_view).findViewById(R.id.material_design_toolbar_right_text).performClick();

        // Frames starting 09 11 02 with record 13 are the save. The discard and invalid-frequency
        // tests assert that none was sent.
        waitFor(() -> sent(0x09, 0x11, 0x02, 13, 15));
        waitFor(() -> headset.getSetting(13)[5] == 0x27 && headset.getSetting(13)[6] == 0x06
                && headset.getSetting(13)[13] == 0 && headset.getSetting(13)[14] == 0);
        waitFor(() -> "99.9".equals(((TextView) preset(radio, 1, R.id.radio_preset_item_frequency_tv)).getText().toString()));
        waitFor(() -> preset(radio, 1, R.id.radio_preset_item_delete_btn).getVisibility() == View.GONE);
        assertTrue(preset(radio, 5, R.id.item_radio_empty_preset_parent_layout) != null);
    }

    // back in edit mode with changes asks to discard; discarding restores and sends nothing
    @Test
    public void discardEditedPresets() throws Exception {
        RadioActivity radio = openRadio();
        preset(radio, 0, R.id.item_radio_non_empty_preset_parent_layout).performLongClick();
        settle();
        preset(radio, 0, R.id.radio_preset_delete_btn_big_touch_area).performClick();
        settle();
        // Back with unsaved edits opens a dialog instead of closing, and its positive button
        // discards.
        radio.onBackPressed();
        com.afollestad.materialdialogs.MaterialDialog dialog =
                (com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        settle();
        assertEquals("87.5", ((TextView) preset(radio, 0, R.id.radio_preset_item_frequency_tv)).getText().toString());
        assertEquals(View.GONE, preset(radio, 0, R.id.radio_preset_item_delete_btn).getVisibility());
        assertFalse(radio.isFinishing());
        // Zero frames with the save prefix proves that discarding sent nothing.
        assertEquals(0, sentCount(0x09, 0x11, 0x02, 13));
    }

    // an out-of-range frequency blocks Save and shows the error hint
    @Test
    public void invalidFrequencyIsNotSaved() throws Exception {
        RadioActivity radio = openRadio();
        preset(radio, 2, R.id.item_radio_non_empty_preset_parent_layout).performLongClick();
        settle();
        preset(radio, 2, R.id.item_radio_non_empty_preset_parent_layout).performClick();
        EditText edit = (EditText) preset(radio, 2, R.id.radio_preset_item_frequency);
        // 120.0 must be rejected: no save frame is sent and the toolbar hint shows the
        // invalid-station text.
        edit.setText("120.0");
        edit.clearFocus();
        radio.findViewById(R.id.activity_radio_material_toolbar_view).findViewById(R.id.material_design_toolbar_right_text).performClick();
        settle();
        assertEquals(0, sentCount(0x09, 0x11, 0x02, 13));
        assertEquals(radio.getString(R.string.fmMiscInvalidStation), ((TextView) radio
                .findViewById(R.id.activity_radio_material_toolbar_view).findViewById(R.id.material_design_toolbar_hint)).getText().toString());
    }

    // share FM with the rider on channel A (radio off: it is powered on first), then stop
    @Test
    public void shareFmWithRiderOnChannelA() throws Exception {
        headset.setSetting(19, new byte[]{0}); // Bluetooth intercom mode, not DMC
        headset.addRider("Bob");
        android.app.Activity home = startConnected();
        PacketHandler.sendPacketToHeadset(app(), new ICPairRider(Channel.A));
        waitFor(() -> app().getServiceMessagesHandler().getConnectedChannelsTypes().contains(Channel.A));
        click(home, R.id.radio_button);
        RadioActivity radio = next(home);
        View share = radio.findViewById(R.id.activity_radio_sharing_button);
        ImageView icon = radio.findViewById(R.id.activity_radio_sharing_icon);
        TextView hint = radio.findViewById(R.id.activity_radio_material_toolbar_view).findViewById(R.id.material_design_toolbar_hint);
        // Waits until the share button is enabled, which needs the channel A pairing to reach the
        // screen.
        waitFor(share::isEnabled);

        share.performClick();
        waitFor(() -> radio.getString(R.string.musicSharingSharingModeActivated).equals(hint.getText().toString()));
        // The radio was off, so both the power-on frame and the 09 00 28 share frame are expected.
        assertTrue(sent(0x09, 0x03, 0x20, 0x00, 0x02, 0x00));
        assertTrue(sent(0x09, 0x00, 0x28));
        assertTrue(icon.getColorFilter() != null && share.isEnabled());

        settle();
        share.performClick();
        // Stopping sends a second frame with the 09 00 28 prefix and clears the icon's color
        // filter. The count of 2 separates it from the first.
        waitFor(() -> sentCount(0x09, 0x00, 0x28) == 2 && icon.getColorFilter() == null);
    }
}
