/*
 * Carries one song's MediaStore fields, filled in through setters or rebuilt from a Parcel so it
 * can pass through the PlayerService interface. The Parcel constructor and writeToParcel must keep
 * the same field order and types, and equals and hashCode must both use only the id.
 */
package com.weldetro.smartset.music.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A song of the phone's music library. Two songs are equal when their MediaStore ids are equal,
 * so a song restored from preferences is found in the playlist.
 */
public class SongBean implements Parcelable {

    /**
     * Stays -1 until setId is called, so any two songs without an id compare equal.
     */
    private long mId = -1;
    private String mTitle;
    private String mAlbum;
    /**
     * Stays -1 until setAlbumId is called.
     */
    private long mAlbumId = -1;
    private String mArtist;
    private String mFilePath;
    private int mDuration;

    public SongBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: long, string, string, long, string, string,
     * int. If the two orders differ, every later field is read from the wrong slot.
     */
    protected SongBean(Parcel in) {
        mId = in.readLong();
        mTitle = in.readString();
        mAlbum = in.readString();
        mAlbumId = in.readLong();
        mArtist = in.readString();
        mFilePath = in.readString();
        mDuration = in.readInt();
    }

    /**
     * Parcelable types need this public static field named CREATOR to be rebuilt from a Parcel.
     */
    public static final Creator<SongBean> CREATOR = new Creator<SongBean>() {
        @Override
        public SongBean createFromParcel(Parcel in) {
            return new SongBean(in);
        }

        @Override
        public SongBean[] newArray(int size) {
            return new SongBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mId);
        dest.writeString(mTitle);
        dest.writeString(mAlbum);
        dest.writeLong(mAlbumId);
        dest.writeString(mArtist);
        dest.writeString(mFilePath);
        dest.writeInt(mDuration);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getAlbum() {
        return mAlbum;
    }

    public void setAlbum(String album) {
        mAlbum = album;
    }

    public long getAlbumId() {
        return mAlbumId;
    }

    public void setAlbumId(long albumId) {
        mAlbumId = albumId;
    }

    public String getArtist() {
        return mArtist;
    }

    public void setArtist(String artist) {
        mArtist = artist;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    public int getDuration() {
        return mDuration;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SongBean)) return false;
        return mId == ((SongBean) o).mId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing its high and low halves, which keeps it
        // consistent with equals. For example, id 5 gives 5, and id 2^32 + 1 gives (2^32 + 1) ^ 1
        // = 2^32, which becomes 0 when cast to int.
        return (int) (mId ^ (mId >>> 32));
    }
}
