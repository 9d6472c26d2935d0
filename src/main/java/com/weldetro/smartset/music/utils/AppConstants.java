/*
 * Shared constants: a repeat setting value and four action strings for song-change, pause, play
 * and other-player broadcasts.
 */
package com.weldetro.smartset.music.utils;

/**
 * Holds the constants used in the application.
 */
public class AppConstants {

    public static final int RepeatAll = 563;

    public static final String broadcastSongChange = "com.weldetro.smartsetapp.songchanged";
    public static final String broadcastPauseState = "com.weldetro.smartsetapp.pause";
    public static final String broadcastPlayState = "com.weldetro.smartsetapp.play";
    public static final String broadcastAnotherPlayer = "com.weldetro.smartsetapp.another";


}
