/*
 * Checks how VersionChecker sorts a headset into SUPPORTED, OUT_DATED, IGNORE, NOT_SUPPORTED or
 * UKNOWN. It reads the hsType and firmware version records from a settings reply and takes a flag
 * for which app is asking. A second constructor takes only the protocol byte of the version reply.
 */
package com.weldetro.bluetooth.packet.messeges.settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelperTest.reply;
import static com.weldetro.bluetooth.packet.messeges.settings.VersionChecker.DeviceStatus.IGNORE;
import static com.weldetro.bluetooth.packet.messeges.settings.VersionChecker.DeviceStatus.NOT_SUPPORTED;
import static com.weldetro.bluetooth.packet.messeges.settings.VersionChecker.DeviceStatus.OUT_DATED;
import static com.weldetro.bluetooth.packet.messeges.settings.VersionChecker.DeviceStatus.SUPPORTED;
import static com.weldetro.bluetooth.packet.messeges.settings.VersionChecker.DeviceStatus.UKNOWN;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckerTest {

    /** hsType record (16) and publicHSVersion record (23, major, minor). */
    private static VersionChecker.DeviceStatus check(int type, int major, int minor, boolean otherApp) {
        // The reply holds type 16 with length 1 and the type byte, then type 23 with length 2,
        // major and minor.
        return new VersionChecker(new HeadsetConfigsHelper(reply(16, 1, type, 23, 2, major, minor)), otherApp).getDeviceStatus();
    }

    @Test
    public void eachFamilyHasItsMinimumFirmware() {
        // this app (otherApp false): type 30 from 1.0
        assertEquals(SUPPORTED, check(30, 1, 0, false));
        // Version 0.9 is below type 30's 1.0 minimum, so the headset is outdated rather than
        // unsupported.
        assertEquals(OUT_DATED, check(30, 0, 9, false));
        // the other app's families: freecom from 2.0, packtalk from 4.0
        assertEquals(SUPPORTED, check(21, 2, 0, true));
        assertEquals(OUT_DATED, check(33, 1, 9, true));
        assertEquals(SUPPORTED, check(28, 4, 0, true));
        assertEquals(OUT_DATED, check(16, 3, 9, true));
    }

    @Test
    public void otherTypesAreIgnoredNotSupportedOrUnknown() {
        // A type that passes for the other app is IGNORE when this app asks, and type 30 is IGNORE
        // when the other app asks (next line).
        assertEquals(IGNORE, check(21, 2, 0, false));
        assertEquals(IGNORE, check(30, 1, 0, true));
        // Type 10 is NOT_SUPPORTED when otherApp is true but IGNORE when it is false, so the flag
        // changes the outcome for a type as well.
        assertEquals(NOT_SUPPORTED, check(10, 9, 0, true));
        assertEquals(IGNORE, check(10, 9, 0, false));
        assertEquals(UKNOWN, check(99, 1, 0, false));
        // With no hsType record, the result is UKNOWN even though a version record is present.
        assertEquals(UKNOWN, new VersionChecker(new HeadsetConfigsHelper(reply(23, 2, 1, 0)), false).getDeviceStatus());
    }

    @Test
    public void aKnownFamilyWithoutVersionIsOutdated() {
        // A known type with no version record counts as outdated, not unknown.
        assertEquals(OUT_DATED, new VersionChecker(new HeadsetConfigsHelper(reply(16, 1, 30)), false).getDeviceStatus());
    }

    /** The version reply's first byte: protocol 8 and up. */
    @Test
    public void versionByteFromEight() {
        // The protocol byte alone decides the result: 8 passes and 7 does not.
        assertEquals(SUPPORTED, new VersionChecker(8, false).getDeviceStatus());
        assertEquals(NOT_SUPPORTED, new VersionChecker(7, false).getDeviceStatus());
    }
}
