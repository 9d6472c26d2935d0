/*
 * Checks that FMSharingService reads byte 7 as ACTIVE (1) or IDLE (0), and leaves the status null
 * otherwise.
 */
package com.weldetro.bluetooth.packet.messeges.services;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** FM sharing service frame: 09 05 82 12 00 12 01 status 00. */
@RunWith(RobolectricTestRunner.class)
public class FMSharingServiceTest {

    @Test
    public void statusAtByteSeven() {
        assertEquals(FMSharingService.FMSharingStatus.ACTIVE, new FMSharingService(new byte[]{9, 5, (byte) 0x82, 18, 0, 18, 1, 1, 0}).getStatus());
        assertEquals(FMSharingService.FMSharingStatus.IDLE, new FMSharingService(new byte[]{9, 5, (byte) 0x82, 18, 0, 18, 1, 0, 0}).getStatus());
        // The frame ends before byte 7, so there is no status to read.
        assertNull(new FMSharingService(new byte[]{9, 4, (byte) 0x82, 18, 0, 18, 1}).getStatus());
        // Code 2 is neither ACTIVE nor IDLE.
        assertNull(new FMSharingService(new byte[]{9, 5, (byte) 0x82, 18, 0, 18, 1, 2, 0}).getStatus());
    }
}
