/*
 * Checks that DMCUnicastService reads the status at byte 7 and two member words. A frame shorter
 * than the full 16 bytes leaves the fields unset.
 */
package com.weldetro.bluetooth.packet.messeges.services;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Unicast service frame: status [7], member word [8..9], configured member word [13..14]. */
@RunWith(RobolectricTestRunner.class)
public class DMCUnicastServiceTest {

    @Test
    public void membersAreTheLowestBitOfEachWord() {
        // Status byte 1 gives ACTIVE. Member word 0,4 (0x0004) gives 2 and configured word 1,0
        // (0x0100) gives 8, the index of the set bit in each word.
        DMCUnicastService service = new DMCUnicastService(new byte[]{9, 13, (byte) 0x82, 7, 0, 7, 8, 1, 0, 4, 0, 0, 0, 1, 0, 0});
        assertEquals(Status.ACTIVE, service.getStatus());
        assertEquals(2, service.getMemberId());
        assertEquals(8, service.getConfMemberId());
        // Status 0 gives IDLE, and an all-zero member word gives member 0.
        service = new DMCUnicastService(new byte[]{9, 13, (byte) 0x82, 7, 0, 7, 8, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        assertEquals(Status.IDLE, service.getStatus());
        assertEquals(0, service.getMemberId());
        // an unknown status leaves it unset, the members are still read
        service = new DMCUnicastService(new byte[]{9, 13, (byte) 0x82, 7, 0, 7, 8, 2, 0, 4, 0, 0, 0, 1, 0, 0});
        assertNull(service.getStatus());
        assertEquals(8, service.getConfMemberId());
    }

    @Test
    public void shortFrameSetsNothing() {
        // 14 bytes, two short of the 16 above, so not even the status is read.
        assertNull(new DMCUnicastService(new byte[]{9, 11, (byte) 0x82, 7, 0, 7, 8, 1, 0, 4, 0, 0, 0, 0}).getStatus());
    }
}
