/*
 * Downloads a quick guide PDF over HTTP into the Downloads folder under the external storage root,
 * choosing the source URL from the guide key and locale. getLocale narrows a requested locale to
 * one the app supports, and getQuidePath builds the remote location for every key except one
 * device type, which has a fixed link.
 */
package com.weldetro.smartset.utils;

import android.os.Environment;
import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.configs.HSTypeConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloadHelper {

    private static final String TAG = "FileDownloadHelper";

    /**
     * Performs the network and disk work on the calling thread, so it must run off the main
     * thread. It returns nothing, so callers cannot tell success from a logged IOException.
     * fileKey must be non-null, because equals is called on it directly.
     */
    public static void downloadQuigeGuideFile(String fileKey, String locale) {
        try {
            String pdfUrl;
            if (fileKey.equals(HSTypeConfig.DeviceType.TERRANO_XT.name())) {
                pdfUrl = "https://www.maker-one.example/wp-content/uploads/manuals/xt-manual.pdf";
            } else {
                pdfUrl = getQuidePath(fileKey, locale);
            }

            // For locale "de" and key "abc" the file is saved as de_abc.pdf. An existing file of
            // that name is overwritten, because the output stream opens it for writing from the
            // start.
            String fileName = locale + "_" + fileKey + ".pdf";

            String PATH = Environment.getExternalStorageDirectory().toString();
            URL url = new URL(pdfUrl);
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.connect();
            InputStream in = c.getInputStream();
            File file = new File(PATH, Environment.DIRECTORY_DOWNLOADS);
            if (!file.exists()) {
                file.mkdir();
            }

            File outputFile = new File(file, fileName);
            try {
                if (!outputFile.exists()) {
                    outputFile.createNewFile();
                    Log.e("Created", "File Created");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            FileOutputStream fos = new FileOutputStream(outputFile);
            c.getContentLength();

            byte[] buffer = new byte[1024];
            int len;
            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            while ((len = in.read(buffer)) > 0) {
                fos.write(buffer, 0, len);
            }
            fos.close();
            in.close();
            c.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "IOException " + e.getMessage());
        }
    }

    public static String getQuidePath(String fileKey, String locale) {
        return "https://www.maker-two.example/wp-content/uploads/guides/pocket/" + locale + "/" + fileKey;
    }

    /**
     * An unsupported value such as "xx" falls back to "en", and a supported one is returned
     * unchanged.
     */
    public static String getLocale(String locale) {
        if(AppConstants.supportedLocales.contains(locale)) {
            return locale;
        } else {
            return "en"; // default
        }
    }

}
