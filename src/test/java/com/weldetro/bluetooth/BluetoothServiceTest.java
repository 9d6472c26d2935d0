/*
 * Tests BluetoothService's reader by writing raw bytes from the stub's far end and recording every
 * message the service posts to its handler. A frame is 9, a length byte, then length + 1 more
 * bytes. So {9, 0, 2} is 3 bytes, and a 0xA9 length gives 169 + 3 = 172 bytes. The test checks
 * that frames are cut the same way whether a frame spans two reads or two frames share one read.
 */
package com.weldetro.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.weldetro.headsetstub.HeadsetShadows;
import com.weldetro.headsetstub.HeadsetStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The link's reader: frames cut by their unsigned length byte, whatever the reads deliver. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HeadsetShadows.class)
public class BluetoothServiceTest {

    /** The far end of the link as raw streams (the test writes bytes as a headset would). */
    private static class RawLink extends HeadsetStub {
        /**
         * Set in attach and read by the test thread's polling lambda without the lock, so volatile
         * makes the new value visible.
         */
        volatile OutputStream toApp;

        @Override
        public synchronized void attach(InputStream fromApp, OutputStream toApp) {
            this.toApp = toApp;
        }
    }

    /**
     * Holds copies from Message.obtain(msg), because the looper recycles each message after
     * handleMessage returns.
     */
    private final List<Message> mPosted = new ArrayList<>();

    @Test
    public void framesAreCutByTheUnsignedLengthAcrossReads() throws Exception {
        RawLink link = new RawLink();
        HeadsetShadows.install(link);
        BluetoothService service = new BluetoothService(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                mPosted.add(Message.obtain(msg));
            }
        });
        service.connect(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(HeadsetShadows.HEADSET_ADDRESS));
        // Connecting posts what 2 and then 10; the test also waits for the stream to be attached
        // before it writes anything.
        assertTrue(HeadsetShadows.idleUntil(() -> link.toApp != null && what().contains(10), 5000));
        assertEquals(Arrays.asList(2, 10), what());

        // As a signed byte 0xA9 is -87, so this frame passes only if the reader treats the length
        // as unsigned; the 0x55 at the end shows the frame arrived whole.
        byte[] big = new byte[3 + 0xA9];
        big[0] = 9;
        big[1] = (byte) 0xA9;
        big[2] = 1;
        big[big.length - 1] = 0x55;
        service.write(new byte[]{9, 0, 1}, 7);
        // a long frame in two pieces, then two short ones in a single write
        link.toApp.write(big, 0, 50);
        link.toApp.flush();
        Thread.sleep(50);
        link.toApp.write(big, 50, big.length - 50);
        // 7 bytes in one write must come out as a 4-byte and a 3-byte frame; the 0x82 is payload,
        // not a length.
        link.toApp.write(new byte[]{9, 1, (byte) 0x82, 7, 9, 0, 2});
        link.toApp.flush();
        assertTrue(HeadsetShadows.idleUntil(() -> mPosted.size() == 6, 5000));

        // Positions 3 to 5 are the three incoming frames in arrival order: the long one as what 7,
        // the two short ones as what 6.
        assertEquals(Arrays.asList(2, 10, 3, 7, 6, 6), what());
        assertArrayEquals(big, (byte[]) mPosted.get(3).obj);
        assertArrayEquals(new byte[]{9, 1, (byte) 0x82, 7}, (byte[]) mPosted.get(4).obj);
        assertArrayEquals(new byte[]{9, 0, 2}, (byte[]) mPosted.get(5).obj);

        // the headset closes the link
        link.toApp.close();
        // When the far end closes, the service posts what 12; stop releases the link afterwards.
        assertTrue(HeadsetShadows.idleUntil(() -> what().contains(12), 5000));
        service.stop();
    }

    private List<Integer> what() {
        List<Integer> what = new ArrayList<>();
        for (Message message : mPosted) what.add(message.what);
        return what;
    }
}
