/*
 * Keeps one serial link to the headset and reports everything about it only as Handler messages,
 * so callers never block on the socket. connect() cancels any old link and starts a ConnectThread.
 * If the socket connects, that thread hands it to connected(), which starts a ConnectedThread to
 * read frames until the stream ends or fails. The two thread fields are read and replaced only
 * under this object's lock. mNextReadWhat is shared between write callers and the reader thread
 * without the lock. Calls go connect, then write; stop or reStart drop the link.
 */
package com.weldetro.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Owns the RFCOMM (serial port profile) link to the headset. A reader thread cuts the input into
 * frames [version, length, opcode, length bytes], the length read unsigned, and posts each whole
 * frame to the handler. Codes posted: 2 connecting, 10 connected, 11 connect failed or link lost,
 * 12 link closed by the headset, 3 bytes written, 6 frame read, or the id given to write(bytes, id)
 * for the next frame.
 */
public class BluetoothService {

    private static final String TAG = "BluetoothService";
    /**
     * createRfcommSocketToServiceRecord looks up the headset's service record under this id to
     * find the RFCOMM channel.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private static final int STATE_CONNECTING = 2;
    private static final int MESSAGE_WRITE = 3;
    private static final int MESSAGE_READ = 6;
    private static final int STATE_CONNECTED = 10;
    private static final int STATE_RECONNECT = 11;
    private static final int STATE_DISCONNECT = 12;

    /**
     * A frame is these 3 header bytes plus as many payload bytes as the byte at LENGTH_INDEX says.
     * For example, header 09 03 20 is followed by 3 payload bytes, making a 6-byte frame.
     */
    private static final int HEADER_SIZE = 3;
    private static final int LENGTH_INDEX = 1;

    private final Handler mHandler;
    private ConnectThread mConnectThread;
    private ConnectedThread mConnectedThread;
    /**
     * What the next read frame is posted under; reset to MESSAGE_READ once used.
     */
    private final AtomicInteger mNextReadWhat = new AtomicInteger(MESSAGE_READ);

    public BluetoothService(Handler handler) {
        mHandler = handler;
    }

    /**
     * Drops any link and pending reply id, ready for connect.
     */
    public synchronized void reStart() {
        Log.d(TAG, "reStart");
        cancelThreads();
        // Clearing the pending id here means a reply id whose answer never came cannot tag the
        // first frame of the next link. stop() leaves it set.
        mNextReadWhat.set(MESSAGE_READ);
    }

    public synchronized void stop() {
        Log.d(TAG, "stop");
        cancelThreads();
    }

    public synchronized void connect(BluetoothDevice device) {
        Log.d(TAG, "connect to: " + device);
        // Cancelling first keeps at most one attempt alive. The CONNECTING message is queued
        // before the thread starts, so it always reaches the handler ahead of that attempt's
        // CONNECTED or RECONNECT.
        cancelThreads();
        mHandler.obtainMessage(STATE_CONNECTING).sendToTarget();
        mConnectThread = new ConnectThread(device);
        mConnectThread.start();
    }

    public void write(byte[] out) {
        ConnectedThread connectedThread;
        synchronized (this) {
            // Only the reference is read under the lock. The blocking socket write then runs
            // outside it, so connect and stop are not held up by a slow write.
            connectedThread = mConnectedThread;
        }
        if (connectedThread == null) {
            Log.d(TAG, "write: not connected");
            return;
        }
        connectedThread.write(out);
    }

    /**
     * Writes and posts the next frame read under replyWhat instead of MESSAGE_READ.
     */
    public void write(byte[] out, int replyWhat) {
        // The id is set before the bytes go out, so even a fast reply is tagged. Only one id is
        // pending at a time: a second tagged write before the reply replaces it. If there is no
        // link, the id still stays set until a frame arrives or reStart runs.
        mNextReadWhat.set(replyWhat);
        write(out);
    }

    private void cancelThreads() {
        // Called only from synchronized methods. Each cancel sets the thread's isCanceled flag
        // before closing its socket, so the blocked connect or read that then fails posts no error
        // message.
        if (mConnectThread != null) {
            mConnectThread.cancel();
            mConnectThread = null;
        }
        if (mConnectedThread != null) {
            mConnectedThread.cancel();
            mConnectedThread = null;
        }
    }

    private synchronized void connected(ConnectThread connectThread, BluetoothSocket socket) {
        // A stop or a newer connect while this one was pending wins.
        if (mConnectThread != connectThread) {
            closeSocket(socket);
            return;
        }
        // Cleared before the socket changes owner. Otherwise a later cancelThreads would close the
        // new link's socket through the old ConnectThread, which still holds it.
        mConnectThread = null;
        try {
            mConnectedThread = new ConnectedThread(socket);
        } catch (IOException e) {
            Log.e(TAG, "streams not available", e);
            closeSocket(socket);
            mHandler.obtainMessage(STATE_RECONNECT).sendToTarget();
            return;
        }
        // The reader is running before CONNECTED is posted, so no frame sent right after that
        // message can be missed.
        mConnectedThread.start();
        mHandler.obtainMessage(STATE_CONNECTED).sendToTarget();
    }

    private static void closeSocket(BluetoothSocket socket) {
        try {
            // Null is accepted because cancel() can run before ConnectThread has created its
            // socket, and when socket creation itself throws. A failed close is only logged.
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "close() of socket failed", e);
        }
    }

    private class ConnectThread extends Thread {
        private final BluetoothDevice mDevice;
        private BluetoothSocket mSocket;
        /**
         * Volatile because cancel() writes it on the caller's thread and run() reads it on this
         * one.
         */
        private volatile boolean isCanceled = false;

        ConnectThread(BluetoothDevice device) {
            mDevice = device;
        }

        @Override
        public void run() {
            setName("ConnectThread");
            try {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (adapter != null) {
                    // Discovery slows a connection down.
                    adapter.cancelDiscovery();
                }
            } catch (SecurityException e) {
                // A missing permission for cancelDiscovery is logged but does not stop the
                // connection attempt.
                Log.e(TAG, "cancelDiscovery not allowed", e);
            }
            try {
                mSocket = mDevice.createRfcommSocketToServiceRecord(SPP_UUID);
                // connect() blocks. Closing the socket from cancel() makes it throw, and
                // isCanceled then keeps a deliberate stop from being reported as a failure.
                mSocket.connect();
            } catch (IOException | SecurityException e) {
                Log.e(TAG, "connect failed", e);
                closeSocket(mSocket);
                if (!isCanceled) {
                    mHandler.obtainMessage(STATE_RECONNECT).sendToTarget();
                }
                return;
            }
            // If cancel() ran before mSocket was assigned, it closed nothing and the connect could
            // still succeed. connected() then sees this thread is no longer current and closes the
            // socket.
            connected(this, mSocket);
        }

        void cancel() {
            isCanceled = true;
            closeSocket(mSocket);
        }
    }

    private class ConnectedThread extends Thread {
        private final BluetoothSocket mSocket;
        private final InputStream mInStream;
        private final OutputStream mOutStream;
        private volatile boolean isCanceled = false;

        /**
         * Throws so that connected() can close the socket and report the failure instead of
         * starting a thread with no streams.
         */
        ConnectedThread(BluetoothSocket socket) throws IOException {
            mSocket = socket;
            mInStream = socket.getInputStream();
            mOutStream = socket.getOutputStream();
        }

        @Override
        public void run() {
            setName("ConnectedThread");
            // The header buffer is reused for every frame. Each frame gets its own new array, so
            // an array already posted to the handler is never overwritten.
            byte[] header = new byte[HEADER_SIZE];
            try {
                while (true) {
                    if (!readFully(header, 0, HEADER_SIZE)) {
                        break;
                    }
                    // The mask reads the length unsigned: a length byte of 0xC8 gives 200, not
                    // -56. A frame is therefore at most 3 + 255 = 258 bytes.
                    int length = header[LENGTH_INDEX] & 0xFF;
                    byte[] frame = new byte[HEADER_SIZE + length];
                    System.arraycopy(header, 0, frame, 0, HEADER_SIZE);
                    // With length 0, readFully returns true at once, and a frame of just the 3
                    // header bytes is posted.
                    if (!readFully(frame, HEADER_SIZE, length)) {
                        break;
                    }
                    // getAndSet takes the pending reply id and resets it in one atomic step, so
                    // exactly one frame carries a given reply id.
                    mHandler.obtainMessage(mNextReadWhat.getAndSet(MESSAGE_READ), frame).sendToTarget();
                }
                // The headset closed the link.
                if (!isCanceled) {
                    Log.d(TAG, "link closed by the headset");
                    mHandler.obtainMessage(STATE_DISCONNECT).sendToTarget();
                }
            } catch (IOException e) {
                // cancel() closing the socket makes the blocked read throw, and isCanceled keeps
                // that from being posted as a lost link.
                if (!isCanceled) {
                    Log.e(TAG, "link lost", e);
                    mHandler.obtainMessage(STATE_RECONNECT).sendToTarget();
                }
            }
            // Reached after end of stream and after a read error alike, so the socket is closed on
            // both paths.
            closeSocket(mSocket);
        }

        /**
         * False when the stream ends first.
         */
        private boolean readFully(byte[] buffer, int offset, int count) throws IOException {
            int done = 0;
            while (done < count) {
                // read may return fewer bytes than asked, so the loop continues from offset + done
                // until count bytes are in. A -1 in the middle of a frame drops that partial
                // frame.
                int read = mInStream.read(buffer, offset + done, count - done);
                if (read < 0) {
                    return false;
                }
                done += read;
            }
            return true;
        }

        /**
         * Synchronized on this thread object, so two callers' buffers never interleave on the
         * stream. MESSAGE_WRITE is posted only after flush succeeds; a failed write is logged and
         * posts nothing.
         */
        synchronized void write(byte[] buffer) {
            try {
                mOutStream.write(buffer);
                mOutStream.flush();
                mHandler.obtainMessage(MESSAGE_WRITE, buffer).sendToTarget();
            } catch (IOException e) {
                Log.e(TAG, "Exception during write", e);
            }
        }

        void cancel() {
            isCanceled = true;
            closeSocket(mSocket);
        }
    }
}
