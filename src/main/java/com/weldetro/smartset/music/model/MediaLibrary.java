/*
 * Reads the phone's music rows from the MediaStore's external audio table into SongBean objects,
 * and builds album-art content URIs from album ids. One instance serves the whole process.
 */
package com.weldetro.smartset.music.model;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The songs on the phone, read from the MediaStore (needs READ_EXTERNAL_STORAGE).
 */
public class MediaLibrary {

    /**
     * getAllSongs order: by title. Any other value keeps the MediaStore's default order.
     */
    public static final int SORT_BY_TITLE = 1;

    private static final Uri ALBUM_ART_URI = Uri.parse("content://media/external/audio/albumart");
    private static MediaLibrary sInstance;

    private Context mContext;

    private MediaLibrary(Context context) {
        // Only the application context is kept, so the singleton does not hold on to the activity
        // or service that created it.
        mContext = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; contexts passed in later calls are ignored.
     */
    public static synchronized MediaLibrary getStaticInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MediaLibrary(context);
        }
        return sInstance;
    }

    public List<SongBean> getAllSongs(int sortOrder) {
        List<SongBean> songs = new ArrayList<>();
        // The column order fixes the indexes 0 to 6 read in the loop below, so adding or
        // reordering columns means changing those reads as well.
        String[] projection = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DURATION};
        // Only rows whose IS_MUSIC flag is not 0 are returned. With SORT_BY_TITLE the order
        // ignores case, so "abc" and "Abc" sort together.
        Cursor cursor = mContext.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection, MediaStore.Audio.Media.IS_MUSIC + " != ?", new String[]{"0"},
                sortOrder == SORT_BY_TITLE ? MediaStore.Audio.Media.TITLE + " COLLATE NOCASE ASC" : null);
        // The content resolver can return null, and the caller then gets an empty list rather than
        // null.
        if (cursor == null) {
            return songs;
        }
        try {
            while (cursor.moveToNext()) {
                SongBean song = new SongBean();
                song.setId(cursor.getLong(0));
                song.setTitle(cursor.getString(1));
                song.setAlbum(cursor.getString(2));
                song.setAlbumId(cursor.getLong(3));
                song.setArtist(cursor.getString(4));
                song.setFilePath(cursor.getString(5));
                song.setDuration(cursor.getInt(6));
                songs.add(song);
            }
        } finally {
            // The cursor is closed in finally, so it is released even if a read throws.
            cursor.close();
        }
        return songs;
    }

    public String getCoverUriByAlbumId(long albumId) {
        return ContentUris.withAppendedId(ALBUM_ART_URI, albumId).toString();
    }
}
