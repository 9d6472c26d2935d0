/*
 * Checks that the records in a headset state frame are read one after another by module code and
 * length. A value code that its record does not know leaves that field null. It does not stop the
 * rest of the record or the records that follow. The HFP, A2DP and AUX records are also built
 * straight from byte lists and get the same check.
 */
package com.weldetro.bluetooth.packet.messeges.services;

import com.weldetro.bluetooth.packet.messeges.services.modules.A2DPRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.AUXRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.HFPRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** State service frame: 09 LEN 82 00 00 state {module length payload}... 00. */
@RunWith(RobolectricTestRunner.class)
public class HeadsetStateHelperTest {

    /** A code that a record does not know leaves its value unset; the records after it are read. */
    @Test
    public void unknownCodesLeaveTheirValuesUnset() {
        // The length byte is 33, which is the frame's 36 bytes minus the first two and the closing
        // 0.
        HeadsetStateHelper state = new HeadsetStateHelper(new byte[]{9, 33, (byte) 0x82, 0, 0, 1,
                6, 2, 5, 7,                         // DMC: mode 5, state 7
                7, 8, 3, 0, 4, 0, 0, 0, 0, 0,       // unicast: status 3, member 2
                8, 1, 4,                            // bridge
                9, 1, 6,                            // active grouping
                10, 1, 9,                           // equalizer
                18, 1, 2,                           // FM sharing
                45, 1, 2,                           // music sharing
                0});
        // DMC mode 5 and state 7 are not known values, so both getters return null.
        assertNull(state.getDMCRecord().getMode());
        assertNull(state.getDMCRecord().getState());
        assertNull(state.getDMCUnicastRecord().getStatus());
        // The member ID is still read although the status in the same record was unknown, so one
        // bad code does not end the record.
        assertEquals(2, state.getDMCUnicastRecord().getMemberID());
        // Bridge, grouping, equalizer, FM and music sharing records after the unicast one are all
        // reached, each with its own unknown code.
        assertNull(state.getDMCBridgeRecord().getBridgeState());
        assertNull(state.getDMCActiveGroupingRecord().getGroupingStatus());
        assertNull(state.getEqualizerProfile().getProfile());
        assertNull(state.getFMSharingRecord().getSharingStatus());
        assertNull(state.getMusicSharingRecord().getSharingStatus());

        // phone, music and AUX records
        HFPRecord phone = new HFPRecord(Arrays.asList((byte) 1, (byte) 2, (byte) 2, (byte) 3));
        // The byte lists go straight to the record constructors, with no frame around them; none
        // of these codes names a known call status.
        assertNull(phone.getPrimaryHFPCallStatus());
        assertNull(phone.getSecondaryHFPCallStatus());
        A2DPRecord music = new A2DPRecord(Arrays.asList((byte) 2, (byte) 2, (byte) 2, (byte) 3));
        assertNull(music.getPrimaryChannelStreaming());
        assertNull(music.getSecondaryChannelStreaming());
        // AUX module 5, length 1, code 2: the status stays null.
        assertNull(new AUXRecord(Arrays.asList((byte) 5, (byte) 1, (byte) 2)).getAUXStatus());
    }
}
