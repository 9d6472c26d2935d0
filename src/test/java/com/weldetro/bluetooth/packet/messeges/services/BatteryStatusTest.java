/*
 * Checks that BatteryStatus maps the level code at byte 5 of a battery service frame to its
 * Status. An empty frame, or a code not in the table, leaves the status null.
 */
package com.weldetro.bluetooth.packet.messeges.services;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Battery service frame: 09 04 82 01 00 level 00. */
@RunWith(RobolectricTestRunner.class)
public class BatteryStatusTest {

    @Test
    public void levelCodeAtByteFive() {
        // Paired by index: 0 critical, 1 low, 3 medium, 5 medium_high, 7 high, 9 full.
        int[] codes = {0, 1, 3, 5, 7, 9};
        BatteryStatus.Status[] levels = {BatteryStatus.Status.critical, BatteryStatus.Status.low, BatteryStatus.Status.medium,
                BatteryStatus.Status.medium_high, BatteryStatus.Status.high, BatteryStatus.Status.full};
        for (int i = 0; i < codes.length; i++) {
            assertEquals(levels[i], new BatteryStatus(new byte[]{9, 4, (byte) 0x82, 1, 0, (byte) codes[i], 0}).getStatus());
        }
        // An empty array gives a null status and throws nothing.
        assertNull(new BatteryStatus(new byte[0]).getStatus());
        // a code between the known ones is no level
        assertNull(new BatteryStatus(new byte[]{9, 4, (byte) 0x82, 1, 0, 4, 0}).getStatus());
    }
}
