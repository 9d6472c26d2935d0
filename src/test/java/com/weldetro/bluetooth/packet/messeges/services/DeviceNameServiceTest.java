/*
 * Builds name service frames with a helper and checks that DeviceNameService reads the name from
 * byte 6 up to, not including, the trailing byte. It also reads the default flag from byte 5 and
 * gives a null name when the frame has no name bytes.
 */
package com.weldetro.bluetooth.packet.messeges.services;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Name service frame: 09 LEN 82 15 00 default name... 00 (the last byte is not part of the name). */
@RunWith(RobolectricTestRunner.class)
public class DeviceNameServiceTest {

    private static byte[] frame(int isDefault, String name) {
        byte[] text = name.getBytes(StandardCharsets.US_ASCII);
        // Frame size is the name plus 7 bytes: 6 header bytes and one trailing zero. The length
        // byte is the name plus 4, so "PT Rider" (8 chars) gives a 15-byte frame with length 12.
        byte[] frame = new byte[text.length + 7];
        frame[0] = 9;
        frame[1] = (byte) (text.length + 4);
        frame[2] = (byte) 0x82;
        frame[3] = 21;
        frame[5] = (byte) isDefault;
        System.arraycopy(text, 0, frame, 6, text.length);
        return frame;
    }

    @Test
    public void nameOfEitherLengthAndTheDefaultFlag() {
        // Names of 11 and 8 characters check that both odd and even lengths come back whole.
        DeviceNameService odd = new DeviceNameService(frame(1, "My Headset1"));
        assertEquals("My Headset1", odd.getDeviceName());
        assertTrue(odd.isDefault());
        DeviceNameService even = new DeviceNameService(frame(0, "PT Rider"));
        assertEquals("PT Rider", even.getDeviceName());
        assertFalse(even.isDefault());
        // A 7-byte frame with no name bytes gives a null name, not an empty string.
        assertNull(new DeviceNameService(new byte[]{9, 4, (byte) 0x82, 21, 0, 0, 0}).getDeviceName());
    }
}
