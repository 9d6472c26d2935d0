// Test wiring: stands in for FileDownloadHelper's quick-guide download, which needs the network
// that the host does not have. It keeps each request instead and, as Android does, refuses one
// made on the main thread. HeadsetTestBase runs each of its tests with it.
package com.weldetro.smartset.utils;

import android.os.Looper;
import android.os.NetworkOnMainThreadException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Implements(FileDownloadHelper.class)
public class ShadowFileDownloadHelper {

    /** "<fileKey>_<locale>" of each download asked for; HeadsetTestBase empties it for each test. */
    public static final List<String> sRequests = new CopyOnWriteArrayList<>();

    @Implementation
    public static void downloadQuigeGuideFile(String fileKey, String locale) {
        if (Looper.getMainLooper().isCurrentThread()) {
            throw new NetworkOnMainThreadException();
        }
        sRequests.add(fileKey + "_" + locale);
    }
}
