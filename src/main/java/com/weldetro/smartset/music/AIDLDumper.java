package com.weldetro.smartset.music;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.weldetro.smartset.music.model.SongBean;

import java.util.List;

/**
 * The client side of PlayerService: holds the bound PlayerServiceAIDL and forwards every call to
 * it. Before binding, or when a call fails, it answers false, -1 or null and does nothing, since
 * callers use it before the service is bound.
 */
public class AIDLDumper {

    private static final String TAG = "AIDLDumper";
    private static AIDLDumper sInstance;

    private PlayerServiceAIDL mService;

    private AIDLDumper() {
    }

    /**
     * One instance for the process, whatever context asks for it.
     */
    public static synchronized AIDLDumper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AIDLDumper();
        }
        return sInstance;
    }

    public void setService(PlayerServiceAIDL service) {
        mService = service;
    }

    public PlayerServiceAIDL getService() {
        return mService;
    }

    /**
     * Loads the songs again once bound, so a playlist exists when the storage permission was
     * granted after the service was created.
     */
    public void onServiceBinded() {
        if (mService == null) return;
        try {
            mService.fetchSongs();
        } catch (RemoteException e) {
            Log.e(TAG, "fetchSongs failed", e);
        }
    }

    public boolean isPlaying() {
        if (mService == null) return false;
        try {
            return mService.isPlaying();
        } catch (RemoteException e) {
            Log.e(TAG, "isPlaying failed", e);
            return false;
        }
    }

    public int getIndex() {
        if (mService == null) return -1;
        try {
            return mService.getIndex();
        } catch (RemoteException e) {
            Log.e(TAG, "getIndex failed", e);
            return -1;
        }
    }

    @SuppressWarnings("unchecked")
    public List<SongBean> getPlayList() {
        if (mService == null) return null;
        try {
            return (List<SongBean>) mService.getPlayList();
        } catch (RemoteException e) {
            Log.e(TAG, "getPlayList failed", e);
            return null;
        }
    }

    public SongBean getCurrentSong() {
        if (mService == null) return null;
        try {
            return mService.getCurrentSong();
        } catch (RemoteException e) {
            Log.e(TAG, "getCurrentSong failed", e);
            return null;
        }
    }

    /**
     * Playback position of the current song in ms, -1 when unknown.
     */
    public int getCurrentSongPosition() {
        if (mService == null) return -1;
        try {
            return mService.getCurrentPosition();
        } catch (RemoteException e) {
            Log.e(TAG, "getCurrentPosition failed", e);
            return -1;
        }
    }

    public void next() {
        if (mService == null) return;
        try {
            mService.next();
        } catch (RemoteException e) {
            Log.e(TAG, "next failed", e);
        }
    }

    public void previous() {
        if (mService == null) return;
        try {
            mService.previous();
        } catch (RemoteException e) {
            Log.e(TAG, "previous failed", e);
        }
    }

    public void pause() {
        if (mService == null) return;
        try {
            mService.pause();
        } catch (RemoteException e) {
            Log.e(TAG, "pause failed", e);
        }
    }

    public void requestFocus() {
        if (mService == null) return;
        try {
            mService.requestFocus();
        } catch (RemoteException e) {
            Log.e(TAG, "requestFocus failed", e);
        }
    }

    /**
     * A null song plays the first song of the playlist.
     */
    public void play(SongBean song) {
        if (mService == null) return;
        try {
            mService.play(song);
        } catch (RemoteException e) {
            Log.e(TAG, "play failed", e);
        }
    }

    /**
     * A null song resumes the prepared player.
     */
    public void resume(SongBean song) {
        if (mService == null) return;
        try {
            mService.resume(song);
        } catch (RemoteException e) {
            Log.e(TAG, "resume failed", e);
        }
    }
}
