/*
 * Checks how ConnectivityService sorts a connectivity frame by its module byte at index 5 into a
 * phone, intercom or one-to-one part. It also checks what happens with short frames and unknown
 * modules. The last test checks that ServiceMessagesHandler puts connected one-to-one channels
 * into the slots of the supported channels by channel.
 */
package com.weldetro.bluetooth.packet.messeges.services;

import com.weldetro.bluetooth.packet.messeges.Channel;
import com.weldetro.bluetooth.packet.messeges.services.modules.O2OConnectivityService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Connectivity service frame: 09 LEN 82 02 00 module ... (1 HFP, 3 intercom). */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityServiceTest {

    @Test
    public void phoneFrameCarriesItsPriority() {
        // Module 1 gives the phone part, with the priority taken from byte 8 (5); no one-to-one
        // part is made.
        ConnectivityService service = new ConnectivityService(new byte[]{9, 6, (byte) 0x82, 2, 0, 1, 0, 0, 5, 0});
        assertEquals(5, service.getHFPConnectivityService().getPriority());
        assertNull(service.getO2OConnectivityService());
    }

    /** An intercom frame with a rider's address is a one-to-one link on the channel at byte 7. */
    @Test
    public void intercomFrameWithAnAddressIsOneToOne() {
        // Channel byte 1 at index 7 gives Channel.B. With an address present, only the one-to-one
        // part is set and there is no intercom part.
        ConnectivityService service = new ConnectivityService(new byte[]{9, 16, (byte) 0x82, 2, 0, 3, 12, 1, 0,
                0, 0x0A, (byte) 0x9B, 0x11, 0x22, 0x33, 0, 0x41, 0x42, 0});
        assertEquals(Channel.B, service.getO2OConnectivityService().getChannel());
        assertNull(service.getHFPConnectivityService());
        assertNull(service.getICConnectivityService());
    }

    @Test
    public void shortOrUnknownFramesGiveNoChannel() {
        // An 8-byte intercom frame still gives an intercom part, but its channel stays null even
        // though byte 7 is 2.
        ConnectivityService shortIc = new ConnectivityService(new byte[]{9, 5, (byte) 0x82, 2, 0, 3, 0, 2});
        assertNotNull(shortIc.getICConnectivityService());
        assertNull(shortIc.getICConnectivityService().getChannel());
        // fifteen bytes: no room for a one-to-one address, an intercom frame on an unknown channel
        ConnectivityService unknown = new ConnectivityService(new byte[]{9, 12, (byte) 0x82, 2, 0, 3, 9, 3, 0, 0, 0x0A, (byte) 0x9B, 0x11, 0x22, 0x33});
        assertNull(unknown.getO2OConnectivityService());
        assertNull(unknown.getICConnectivityService().getChannel());
        // Module 4 matches none of the three parts, so all stay null.
        ConnectivityService other = new ConnectivityService(new byte[]{9, 4, (byte) 0x82, 2, 0, 4, 0});
        assertNull(other.getHFPConnectivityService());
        assertNull(other.getICConnectivityService());
        assertNull(other.getO2OConnectivityService());
    }

    /** Each connected channel takes its own slot among the supported ones, whatever the order. */
    @Test
    public void channelsConnectedOutOfOrderFillTheirSlots() {
        ServiceMessagesHandler handler = new ServiceMessagesHandler();
        handler.addSupportedChannels(Arrays.asList(Channel.A, Channel.B, Channel.C));
        // Channels arrive as 2, then 0, out of order; slots 0 and 2 fill and slot 1 stays
        // disconnected.
        for (int channel : new int[]{2, 0}) {
            handler.addConnectedChannels(new ConnectivityService(new byte[]{9, 16, (byte) 0x82, 2, 0, 3, 12, (byte) channel, 0,
                    0, 0x0A, (byte) 0x9B, 0x11, 0x22, 0x33, 0, 0x41, 0x42, 0}).getO2OConnectivityService());
        }
        List<O2OConnectivityService> slots = handler.getAllAvailableChannels();
        assertTrue(slots.get(0).isConnected());
        assertFalse(slots.get(1).isConnected());
        assertTrue(slots.get(2).isConnected());
    }
}
