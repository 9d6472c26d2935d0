package com.weldetro.smartset.music.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The player's preferences file, holding the last song (Id, Title, Album, AlbumId, Artist,
 * FilePath, Duration) and its position (CurrentDuration).
 */
public class UserDefaults {

    private static final String PREFERENCES_NAME = "music_player";
    private static UserDefaults sInstance;

    private SharedPreferences mPreferences;

    private UserDefaults(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized UserDefaults getStaticInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UserDefaults(context);
        }
        return sInstance;
    }

    public SharedPreferences getPreferences() {
        return mPreferences;
    }
}
