package com.weldetro.bluetooth.packet.messeges.settings;

import com.weldetro.bluetooth.packet.messeges.settings.configs.AGCConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.FMStationConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Settings replies: 09 LEN 01 {type len payload}... 00, the last byte never part of a record. */
@RunWith(RobolectricTestRunner.class)
public class HeadsetConfigsHelperTest {

    static byte[] reply(int... records) {
        byte[] frame = new byte[records.length + 4];
        frame[0] = 9;
        frame[1] = (byte) (records.length + 1);
        frame[2] = 1;
        for (int i = 0; i < records.length; i++) frame[3 + i] = (byte) records[i];
        return frame;
    }

    @Test
    public void readsEachRecordAndStepsOverEmptyOnes() {
        HeadsetConfigsHelper helper = new HeadsetConfigsHelper(reply(
                2, 1, 1,                       // AGC low
                12, 0,                         // hotDial, empty
                13, 15, 0, 0, 0, 0x22, 0x2E, 0x23, 0x28, 0x25, 0x1C, 0x27, 0x10, 0x28, 0xA0, 0x29, 0xFE,
                0, 1, 0));                     // VCM, 0 = enabled
        assertEquals(AGCConfig.AGCStatus.LOW, helper.getAGCConfig().getStatus());
        assertEquals("", helper.getHotDialConfig().getPhoneNumber());
        assertArrayEquals(new double[]{87.5, 90.0, 95.0, 100.0, 104.0, 107.5}, helper.getFMStationConfig().getStationsArray(), 0.001);
        assertTrue(helper.getVCMConfig().isEnabled());
        assertFalse(helper.getHeadsetSettings().contains(SettingsType.VCM));
        assertTrue(helper.getHeadsetSettings().contains(SettingsType.CTL));

        // a station set back goes out rounded, not cut: 76.1 MHz is 7610 = 1D BA
        FMStationConfig stations = helper.getFMStationConfig();
        stations.setConfig(new double[]{76.1, 90.0, 95.0, 100.0, 104.0, 107.5}, 1);
        List<Byte> sent = stations.dataToSend();
        assertEquals(Byte.valueOf((byte) 0xBA), sent.get(6));
    }

    @Test
    public void stopsAtARecordNotSoughtOrRunningPastTheEnd() {
        HeadsetConfigsHelper helper = new HeadsetConfigsHelper(reply(2, 1, 1, 2, 1, 2, 0, 1, 0));
        assertNull("record after a repeated type", helper.getVCMConfig());
        helper = new HeadsetConfigsHelper(reply(2, 1, 1, 1, 5, 1));
        assertNull(helper.getCTLConfig());
        assertTrue(helper.getHeadsetSettings().contains(SettingsType.CTL));
    }

    /** A code that a record does not know leaves its value unset; the records after it are read. */
    @Test
    public void unknownCodesLeaveTheirValuesUnset() {
        HeadsetConfigsHelper helper = new HeadsetConfigsHelper(reply(
                2, 1, 5,                                                    // AGC 5
                8, 1, 0,                                                    // FM region 0
                18, 8, 'X', 1, 0, 0, 0, 1, 0, 0,                            // headset software, letter X
                25, 16, 0, 'X', 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0,   // CFP software, letter X
                0, 1, 0));
        assertNull(helper.getAGCConfig().getStatus());
        assertNull(helper.getFMRegionConfig().getRegion());
        assertNull(helper.getSWVersion().getDeviceLetter());
        assertEquals(1, helper.getSWVersion().getVersion());
        assertNull(helper.getCFPSWVersionConfig().getDeviceLetter());
        assertTrue(helper.getVCMConfig().isEnabled());
    }

    /** The second read fills in only the types still sought; a changed type is read again once asked. */
    @Test
    public void secondReadMergesTheMissingTypes() {
        HeadsetConfigsHelper helper = new HeadsetConfigsHelper(reply(2, 1, 1));
        helper.parseData(reply(0, 1, 0, 2, 1, 2));
        assertTrue(helper.getVCMConfig().isEnabled());
        assertEquals(AGCConfig.AGCStatus.LOW, helper.getAGCConfig().getStatus());

        helper.addHeadsetSettings(SettingsType.AGC);
        helper.parseData(reply(2, 1, 2));
        assertEquals(AGCConfig.AGCStatus.HIGH, helper.getAGCConfig().getStatus());
    }
}
