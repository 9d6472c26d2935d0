package com.weldetro.bluetooth.packet.messeges.services;

import com.weldetro.bluetooth.BluetoothHeadset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Grouping service frames: 09 LEN 82 05 00 sub n payload(n)... 00 (2 header, 3 rider, 5 name or notice). */
@RunWith(RobolectricTestRunner.class)
public class GroupingRecordTest {

    private static byte[] frame(int sub, int... payload) {
        byte[] frame = new byte[payload.length + 8];
        frame[0] = 9;
        frame[1] = (byte) (payload.length + 5);
        frame[2] = (byte) 0x82;
        frame[3] = 5;
        frame[5] = (byte) sub;
        frame[6] = (byte) payload.length;
        for (int i = 0; i < payload.length; i++) frame[7 + i] = (byte) payload[i];
        return frame;
    }

    @Test
    public void headerThenRidersThenNotices() {
        BluetoothHeadset headset = new BluetoothHeadset(false);
        List<GroupingRecord.GroupNotificationType> notices = new ArrayList<>();
        headset.addGroupNotificationListener(notices::add);
        // member 0 of a group with riders 0 and 2 (riders word 00 05), name mask 36 01
        GroupingRecord record = new GroupingRecord(frame(2, 0, 2, 15, 0x36, 0x01, 0, 5, 0, 0), headset);
        assertEquals(Arrays.asList(0, 2), record.getRiderIdsWithMe());
        assertEquals(Arrays.asList(2), record.getRiderIds());
        assertEquals(0, record.getGroupHeader().getMemberID());

        // a rider reply: address 11 22 33, id 2, capabilities 01 0A 03, "Bob", one spare byte
        record.parseRiders(frame(3, 0x11, 0x22, 0x33, 2, 1, 10, 3, 3, 'B', 'o', 'b', 0));
        assertEquals("Bob", record.getRiderList().get(0).getRiderName());
        assertEquals(10, record.getRiderList().get(0).getCapabilities().getMaxGroupMembers());

        // a zero address carries a notice in the name field: told, never a rider
        record.parseRiders(frame(5, 0, 0, 0, 0, 0, 2, 0x41, 15, 4, 6, 'j', 'o', 'i', 'n', 'e', 'd', 0));
        assertEquals(Arrays.asList(GroupingRecord.GroupNotificationType.JOINED), notices);
        assertEquals(1, record.getRiderListWithMe().size());
    }

    /** A rider update carries two extra bytes at 3 and 4, and its name may end with the payload. */
    @Test
    public void riderUpdateReadsEachFieldInItsPlace() {
        GroupingRecord record = new GroupingRecord(frame(2, 0, 2, 15, 0x36, 0x01, 0, 5, 0, 0), new BluetoothHeadset(false));
        // address 11 22 33, extra bytes 33 11 (values the address holds too), id 2,
        // capabilities 41 90 8A, "Bobby" up to the end
        record.parseRiders(frame(5, 0x11, 0x22, 0x33, 0x33, 0x11, 2, 0x41, 0x90, 0x8A, 5, 'B', 'o', 'b', 'b', 'y'));
        Rider bob = record.getRiderList().get(0);
        assertEquals("[17, 34, 51]", bob.getBdAddress());
        assertEquals(2, bob.getRiderId());
        assertEquals("Bobby", bob.getRiderName());
        assertEquals(1, bob.getCapabilities().getDmcVersion());
        assertEquals(0x90, bob.getCapabilities().getMaxGroupMembers());
        assertEquals(2, bob.getCapabilities().getMaxMembers());
    }
}
