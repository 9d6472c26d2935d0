package com.weldetro.bluetooth.packet.messeges.services;

import com.weldetro.bluetooth.packet.messeges.Channel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Connectivity service frame: 09 LEN 82 02 00 module ... (1 HFP, 3 intercom). */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityServiceTest {

    @Test
    public void phoneFrameCarriesItsPriority() {
        ConnectivityService service = new ConnectivityService(new byte[]{9, 6, (byte) 0x82, 2, 0, 1, 0, 0, 5, 0});
        assertEquals(5, service.getHFPConnectivityService().getPriority());
        assertNull(service.getO2OConnectivityService());
    }

    /** An intercom frame with a rider's address is a one-to-one link on the channel at byte 7. */
    @Test
    public void intercomFrameWithAnAddressIsOneToOne() {
        ConnectivityService service = new ConnectivityService(new byte[]{9, 16, (byte) 0x82, 2, 0, 3, 12, 1, 0,
                0, 0x0A, (byte) 0x9B, 0x11, 0x22, 0x33, 0, 0x41, 0x42, 0});
        assertEquals(Channel.B, service.getO2OConnectivityService().getChannel());
        assertNull(service.getHFPConnectivityService());
        assertNull(service.getICConnectivityService());
    }

    @Test
    public void shortOrUnknownFramesGiveNoChannel() {
        ConnectivityService shortIc = new ConnectivityService(new byte[]{9, 5, (byte) 0x82, 2, 0, 3, 0, 2});
        assertNotNull(shortIc.getICConnectivityService());
        assertNull(shortIc.getICConnectivityService().getChannel());
        ConnectivityService other = new ConnectivityService(new byte[]{9, 4, (byte) 0x82, 2, 0, 4, 0});
        assertNull(other.getHFPConnectivityService());
        assertNull(other.getICConnectivityService());
        assertNull(other.getO2OConnectivityService());
    }
}
