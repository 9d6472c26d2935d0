/*
 * Checks that DisconnectService takes its status from byte 5 of a disconnect frame, and leaves it
 * null when the frame is short or the code is unknown. A headset is placed in the process-wide
 * BluetoothHelper with one connected channel. This shows that parsing leaves the channels alone.
 */
package com.weldetro.bluetooth.packet.messeges.services;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.bluetooth.packet.messeges.Channel;
import com.weldetro.bluetooth.packet.messeges.services.modules.O2OConnectivityService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Disconnect service frame: 09 04 82 03 00 status 00. */
@RunWith(RobolectricTestRunner.class)
public class DisconnectServiceTest {

    @Test
    public void statusAtByteFiveLeavesTheChannelsToTheHeadset() {
        BluetoothHeadset headset = new BluetoothHeadset(false);
        BluetoothHelper.getInstance().setBluetoothHeadset(headset);
        headset.getServiceMessagesHandler().addConnectedChannels(new O2OConnectivityService(Channel.A));
        DisconnectService.DisconnectStatus[] statuses = DisconnectService.DisconnectStatus.values();
        for (DisconnectService.DisconnectStatus status : statuses) {
            // Every enum constant's getValue() is put at byte 5 and must come back as that same
            // constant, so the mapping is checked both ways.
            assertEquals(status, new DisconnectService(new byte[]{9, 4, (byte) 0x82, 3, 0, (byte) status.getValue(), 0}).getStatus());
        }
        // parsing clears nothing: BluetoothHeadset keeps the channels for conference and pairing
        assertEquals(1, headset.getServiceMessagesHandler().getConnectedChannels().size());
        // The length byte says 3 and the frame stops at byte 5 with no trailing byte; the status
        // stays null.
        assertNull(new DisconnectService(new byte[]{9, 3, (byte) 0x82, 3, 0, 2}).getStatus());
        // A well-formed frame whose code 6 matches no DisconnectStatus also gives null.
        assertNull(new DisconnectService(new byte[]{9, 4, (byte) 0x82, 3, 0, 6, 0}).getStatus());
        BluetoothHelper.getInstance().setBluetoothHeadset(null);
    }
}
