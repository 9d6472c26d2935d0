/*
 * Formats playback times as minutes and zero-padded seconds, and saves the current song's details
 * and playback position to shared preferences. The two formatters differ only in their input unit.
 * Minutes are not capped, so an hour shows as 60:00. Saving reads everything from the AIDLDumper
 * instance for the given context.
 */
package com.weldetro.smartset.music.utils;

import android.content.Context;

import com.weldetro.smartset.music.AIDLDumper;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Helper methods for the musicPlayer.
 */
public class MusicUtils {

    /**
     * @return Song duration formated in Minutes:Seconds
     */
    public static String getFormatTimeMillis(long milliseconds) {
        // Seconds are total seconds minus whole minutes in seconds. For example, 125000 ms gives 2
        // minutes and 125 - 120 = 5, printed as 2:05; toMinutes truncates, so leftover
        // milliseconds are dropped.
        return String.format(
                Locale.getDefault(),
                "%d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(milliseconds),
                TimeUnit.MILLISECONDS.toSeconds(milliseconds)
                        - TimeUnit.MINUTES.toSeconds(
                        TimeUnit.MILLISECONDS.toMinutes(milliseconds)
                )
        );
    }

    /**
     * Works like the millisecond version but takes whole seconds, so 59 gives 0:59.
     */
    public static String getFormatTimeSeconds(long seconds) {
        return String.format(
                Locale.getDefault(),
                "%d:%02d",
                TimeUnit.SECONDS.toMinutes(seconds),
                TimeUnit.SECONDS.toSeconds(seconds)
                        - TimeUnit.MINUTES.toSeconds(
                        TimeUnit.SECONDS.toMinutes(seconds)
                )
        );
    }

    public static void saveCurrentSongToPreferencess(Context context){

        // When no song is current, nothing is written and earlier saved values stay.
        if (AIDLDumper.getInstance(context).getCurrentSong() != null) {

            // apply() updates preferences in memory at once and writes them to disk in the
            // background.
            UserDefaults.getStaticInstance(context).getPreferences().edit()
                    .putLong("Id", AIDLDumper.getInstance(context).getCurrentSong().getId())
                    .putString("Title", AIDLDumper.getInstance(context).getCurrentSong().getTitle())
                    .putString("Album", AIDLDumper.getInstance(context).getCurrentSong().getAlbum())
                    .putLong("AlbumId", AIDLDumper.getInstance(context).getCurrentSong().getAlbumId())
                    .putString("Artist", AIDLDumper.getInstance(context).getCurrentSong().getArtist())
                    .putString("FilePath", AIDLDumper.getInstance(context).getCurrentSong().getFilePath())
                    .putLong("Duration", AIDLDumper.getInstance(context).getCurrentSong().getDuration())
                    .putLong("CurrentDuration", AIDLDumper.getInstance(context).getCurrentSongPosition())
                    .apply();

        }

    }
}
