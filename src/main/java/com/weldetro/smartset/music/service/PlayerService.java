/*
 * Plays songs from an in-memory playlist through a single MediaPlayer, controlled from three entry
 * points: the AIDL binder, a media session that receives hardware media buttons, and command
 * intents. At creation, and only when read-storage permission is granted, it loads all songs
 * sorted by title and restores the last saved song and offset from preferences. mIndex, playlist,
 * currentSong and lastEndedSongPosition are shared by every navigation path. Each path resets the
 * player, sets a source and calls prepare(), then leaves seeking, start() and the progress ticker
 * to onPrepared. Changes are announced through broadcasts limited to this app's package, and audio
 * focus callbacks pause, duck or resume playback.
 */
package com.weldetro.smartset.music.service;

import android.Manifest;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaButtonReceiver;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.anthonycr.grant.PermissionsManager;
import com.weldetro.smartset.R;
import com.weldetro.smartset.music.PlayerServiceAIDL;
import com.weldetro.smartset.music.model.MediaLibrary;
import com.weldetro.smartset.music.model.SongBean;
import com.weldetro.smartset.music.utils.AppConstants;
import com.weldetro.smartset.music.utils.MusicUtils;
import com.weldetro.smartset.music.utils.NotificationUtil;
import com.weldetro.smartset.music.utils.UserDefaults;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The service is its own completion, prepared, error and audio-focus listener, so all playback
 * callbacks work on the same fields as the command methods.
 */
public class PlayerService extends MediaBrowserServiceCompat
        implements
        MediaPlayer.OnCompletionListener,
        AudioManager.OnAudioFocusChangeListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener {

    public static final String REFRESH = "com.naman14.timber.refresh";
    /**
     * handleCommandIntent reads the CMDNAME extra only from intents with this action; any other
     * action yields a null command, which matches no branch.
     */
    public static final String SERVICECMD = "com.weldetro.smartset.musicservicecommand";
    /**
     * Playlist position of the current song. onPlay sets it to -1 when its song is not in the
     * list, and onNext then advances from -1 to 0.
     */
    private int mIndex = 0;
    /**
     * Created once with the service; onBind hands this same binder to every client.
     */
    private final IBinder mBinder = new PlayerServiceBinder(this);
    private List<SongBean> playlist;
    private MediaPlayer mediaPlayer; //media player
    private AudioManager audioManager; //audio manager
    /**
     * initMediaSession replaces this field with a new session each time it runs, both from
     * onCreate and from requestFocus.
     */
    private MediaSessionCompat mediaSession;
    /*
     * Is audio focus lost previously?
     */
    private boolean isAudioFocusLost = false;
    private SongBean currentSong; //current running song
    private int repeatMode;
    /**
     * Offset in ms to seek to on the next prepare, or -1 for none. It is restored from the
     * "CurrentDuration" preference and cleared by seekToLastKnownPosition once applied.
     */
    private int lastEndedSongPosition = -1;
    /**
     * Compared with getCurrentPosition, which is in milliseconds, so this is a 10-second threshold
     * for onPrevious.
     */
    private static final int SECONDS_TO_SKIP_TRACK = 10000;
    /**
     * Bound to the looper of the thread that constructs the service, which for an Android service
     * is the main thread.
     */
    private Handler mProgressHandler = new Handler();
    /**
     * Key code last handled by the media button callback, used to drop repeated non-DOWN events of
     * the same key.
     */
    private int isPreviusKeyCodeState;
    /**
     * Last played song rebuilt from preference keys; it is used only to locate the starting index
     * in the playlist.
     */
    private SongBean lastSongAdded;

    /**
     * Extra key whose value must be one of the command strings below.
     */
    public static final String CMDNAME = "command";
    public static final String CMDPAUSE = "pause";
    public static final String CMDSTOP = "stop";
    public static final String CMDPLAY = "play";
    public static final String CMDTOGGLEPAUSE = "togglepause";
    public static final String CMDNEXT = "next";
    public static final String CMDPREVIOUS = "previous";

    public static final int cmdPause = 97;
    public static final int cmdNext = 98;
    public static final int cmdPrev = 99;
    public static final int cmdPlay = 96;
    public static final String FROM_MEDIA_BUTTON = "frommediabutton";

    /**
     * Runs every 1000 ms while the player is playing and saves the current song to preferences on
     * each tick. It stops rescheduling as soon as the player is not playing. onPause and onDestroy
     * also remove any pending tick.
     */
    public Runnable mUpdateProgress = new Runnable() {

        @Override
        public void run() {
            int position = getPosition();
            if (mediaPlayer.isPlaying()) {
                if (position >= 0) {
                    MusicUtils.saveCurrentSongToPreferencess(getApplicationContext());
                }
                mProgressHandler.postDelayed(mUpdateProgress, 1000);
            }
        }
    };

    /**
     * Maps hardware media keys onto the service's own playback methods instead of the session's
     * transport callbacks.
     */
    private final MediaSessionCompat.Callback mMediaSessionCallback =
            new MediaSessionCompat.Callback() {
                @Override
                public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
                    // Only media-button intents are inspected; anything else goes straight to the
                    // default handling.
                    if (Intent.ACTION_MEDIA_BUTTON.equals(mediaButtonEvent.getAction())) {
                        KeyEvent event = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                        if (null == event) {
                            // Without a KeyEvent there is nothing to map, so the default handling
                            // gets the intent.
                            return super.onMediaButtonEvent(mediaButtonEvent);
                        }
                        int keyCode = event.getKeyCode();
                        int keyAction = event.getAction();
                        Log.e("PlayService","event " + event.toString());
                        // Handle a key on its DOWN event, or when it differs from the last handled key.
                        if (keyAction == KeyEvent.ACTION_DOWN || isPreviusKeyCodeState != keyCode) {
                            // Any other key code, such as the play/pause toggle, is only passed on
                            // to super below.
                            switch (keyCode) {
                                // STOP only pauses, so the player keeps its source and a later
                                // PLAY can resume it.
                                case KeyEvent.KEYCODE_MEDIA_STOP:
                                    PlayerService.this.onPause();
                                    break;
                                case KeyEvent.KEYCODE_MEDIA_NEXT:
                                    onNext();
                                    break;
                                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                                    onPrevious();
                                    break;
                                case KeyEvent.KEYCODE_MEDIA_PLAY:

                                    // Example: with currentSong set and an id other than -1,
                                    // onResume(null) restarts the paused player. With currentSong
                                    // null, mIndex 2 and three songs, playlist.get(2) is prepared
                                    // and played. A currentSong with id -1, or no usable playlist,
                                    // goes to onPlay(null), which picks the first song.
                                    if (currentSong == null || currentSong.getId() == -1)
                                        if (currentSong == null && mIndex != -1 && playlist != null && playlist.size() != 0)
                                            PlayerService.this.onPlay(playlist.get(mIndex));
                                        //as a last resort try playing the first song.
                                        else
                                            PlayerService.this.onPlay(null);
                                    else
                                        onResume(null);
                                    break;
                                // Last case; it ends at the closing brace without a break.
                                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                                    PlayerService.this.onPause();

                            }
                            // Example: the DOWN event of NEXT is handled and stored here, so its
                            // matching UP event, which has the same key code, is skipped.
                            isPreviusKeyCodeState = keyCode;
                        }
                    }
                    // Every media-button intent is also handed to the default handling, whether or
                    // not a key was handled above.
                    return super.onMediaButtonEvent(mediaButtonEvent);
                }

            };


    /**
     * Forwards command broadcasts to handleCommandIntent.
     */
    private final BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getStringExtra(CMDNAME);
            handleCommandIntent(intent);

        }
    };


    public PlayerService() {
    }

    /**
     * Builds the one MediaPlayer, loads the library and creates the media session. Listeners are
     * set before any source is loaded, so onPrepared and onCompletion fire for the first song.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        repeatMode = AppConstants.RepeatAll;
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer = null;
        }
        mediaPlayer = new MediaPlayer();
        // The player holds a partial wake lock while playing so the CPU keeps decoding with the
        // screen off. This needs the WAKE_LOCK permission.
        mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK); //keep the CPU awake while playing
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        fetchAllSongs();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        initMediaSession();
    }

    /**
     * Without read-storage permission nothing changes, and playlist stays null on a first start.
     * With it, the list is replaced, the saved song and offset are read back and mIndex points at
     * the saved song.
     */
    private void fetchAllSongs() {
        if (PermissionsManager.hasAllPermissions(getApplicationContext(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})) {
            playlist = MediaLibrary.getStaticInstance(this).getAllSongs(MediaLibrary.SORT_BY_TITLE);

            lastSongAdded = new SongBean();
            SharedPreferences preferences = UserDefaults.getStaticInstance(this).getPreferences();

            lastSongAdded.setId(preferences.getLong("Id", -1));
            lastSongAdded.setTitle(preferences.getString("Title", ""));
            lastSongAdded.setAlbum(preferences.getString("Album", ""));
            lastSongAdded.setAlbumId(preferences.getLong("AlbumId", -1));
            lastSongAdded.setArtist(preferences.getString("Artist", ""));
            lastSongAdded.setFilePath(preferences.getString("FilePath", ""));

            // Duration is stored as a long and narrowed to int for SongBean.
            lastSongAdded.setDuration((int) preferences.getLong("Duration", 0));
            // The default of -1 means no seek happens on the next prepare.
            lastEndedSongPosition = (int) preferences.getLong("CurrentDuration", -1);

            // Matching uses SongBean.equals, so the fields it compares decide whether the saved
            // song is found. If it is not found, mIndex keeps its previous value (0 on first
            // create).
            if (playlist != null && lastSongAdded.getId() != -1 && playlist.contains(lastSongAdded))
                mIndex = playlist.indexOf(lastSongAdded);
        }

    }

    /**
     * Each call creates a session that takes media buttons and transport controls. A pending
     * broadcast to MediaButtonReceiver lets the system restart the service for button presses.
     */
    private void initMediaSession() {
        ComponentName mediaButtonReceiver = new ComponentName(getApplicationContext(), MediaButtonReceiver.class);
        mediaSession = new MediaSessionCompat(getApplicationContext(), "PlayerService");
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

        Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        mediaButtonIntent.setComponent(mediaButtonReceiver);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same pending intent across calls
        // rather than adding new ones.
        PendingIntent mbrIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, mediaButtonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mediaSession.setMediaButtonReceiver(mbrIntent);

        mediaSession.setCallback(mMediaSessionCallback);
    }

    /**
     * Advertises pause actions while playing and play actions in any other state. Position is
     * always reported as unknown at speed 0. Callers set PLAYING before the player has actually
     * started.
     */
    private void setMediaPlaybackState(int state) {
        PlaybackStateCompat.Builder playbackstateBuilder = new PlaybackStateCompat.Builder();
        if (state == PlaybackStateCompat.STATE_PLAYING) {
            playbackstateBuilder.setActions(PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_PLAY_PAUSE);
        } else {
            playbackstateBuilder.setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PLAY_PAUSE);
        }
        playbackstateBuilder.setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 0);
        mediaSession.setPlaybackState(playbackstateBuilder.build());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Routes media-button intents that started the service into the session, and so into
        // mMediaSessionCallback.
        MediaButtonReceiver.handleIntent(mediaSession, intent);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Called when a track ends; onNext wraps from the last song back to the first.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        onNext();
        Log.e("Tag", "onCompletion");
    }

    /**
     * Example with five songs: mIndex 2 becomes 3; mIndex 4 is set to -1 and then incremented to
     * 0. With a null or empty playlist it returns without touching the player.
     */
    private void onNext() {
        if (playlist == null || mIndex >= playlist.size() - 1) {
            if (playlist == null || playlist.size() == 0 || mIndex < playlist.size() - 1)
                return;
            else
                mIndex = -1;
        }
        // Clears any pending offset so the new track is not sought into.
        lastEndedSongPosition = -1;
        setMediaSesionTrue();
        setMediaPlaybackState(PlaybackStateCompat.STATE_PLAYING);
        mIndex++;
        // Stop and reset return the player to idle, which setDataSource requires.
        mediaPlayer.stop();
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(playlist.get(mIndex).getFilePath());
            // prepare() blocks the calling thread. currentSong is updated only after it succeeds,
            // so on IOException mIndex has advanced while currentSong has not.
            mediaPlayer.prepare();
            currentSong = playlist.get(mIndex);
            Intent intent = new Intent(AppConstants.broadcastSongChange);
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public int getIndex() {
        return mIndex;
    }

    /**
     * Runs on the thread that delivers the broadcast. Unlike the binder paths, these calls are not
     * posted through a Handler.
     */
    private void handleCommandIntent(Intent intent) {

        final String action = intent.getAction();
        final String command = SERVICECMD.equals(action) ? intent.getStringExtra(CMDNAME) : null;
        Log.d("TAG", "handleCommandIntent: action = " + action + ", command = " + command);
        //move to next song
        if (CMDNEXT.equals(command)) {
            onNext();
            //move to previous song in list
        } else if (CMDPREVIOUS.equals(command)) {
            onPrevious();
            //toggle pause
        } else if (CMDTOGGLEPAUSE.equals(command)) {
            // When paused, the toggle reloads currentSong through onPlay rather than resuming.
            // Playback therefore starts from the beginning unless lastEndedSongPosition holds an
            // offset.
            if (mediaPlayer.isPlaying())
                onPause();
            else
                onPlay(currentSong);
            //pause
        } else if (CMDPAUSE.equals(command)) {
            onPause();
            //play song
        } else if (CMDPLAY.equals(command)) {
            onPlay(currentSong);
            //stop
        } else if (CMDSTOP.equals(command)) {
            mediaPlayer.stop();
        }
    }

    /**
     * Example: mIndex 3 at 4,000 ms moves to 2, while at 15,000 ms it stays 3 and the same track
     * is reloaded from the start. At index 0 the first track is reloaded. Unlike onNext,
     * lastEndedSongPosition is not cleared, so a pending offset still applies.
     */
    private void onPrevious() {
        if (playlist == null)
            return;

        setMediaSesionTrue();
        setMediaPlaybackState(PlaybackStateCompat.STATE_PLAYING);
        if (mIndex <= 0) {
            mIndex = 0;
        } else {

            // The position is read before stop and reset, which would lose it.
            if (mediaPlayer.getCurrentPosition() < SECONDS_TO_SKIP_TRACK)
                mIndex--;
        }
        mediaPlayer.stop();
        mediaPlayer.reset();
        try {
            // An empty list is detected only after the reset, so the player is left idle with no
            // source.
            if (playlist == null || playlist.size() == 0) {
                return;
            }
            mediaPlayer.setDataSource(playlist.get(mIndex).getFilePath());
            mediaPlayer.prepare();
            currentSong = playlist.get(mIndex);
            Intent intent = new Intent(AppConstants.broadcastSongChange);
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * The playback state and ticker are updated even when already paused; the pause broadcast goes
     * out only if the player was actually playing.
     */
    private void onPause() {
        setMediaPlaybackState(PlaybackStateCompat.STATE_PAUSED);
        mProgressHandler.removeCallbacks(mUpdateProgress);
        if (mediaPlayer.isPlaying()) {

            mediaPlayer.pause();
            Intent intent = new Intent(AppConstants.broadcastPauseState);
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        }
    }

    /**
     * Stores the offset and applies it at once; if no source is loaded yet, onPrepared applies it
     * later.
     */
    private void onSeek(int position) {
        lastEndedSongPosition = position;
        seekToLastKnownPosition();
    }

    /**
     * Example: 42,000 restored from preferences makes the first prepare start at 42 s and resets
     * the field to -1, so later tracks start at 0.
     */
    private void seekToLastKnownPosition() {
        if (lastEndedSongPosition != -1) {
            mediaPlayer.seekTo(lastEndedSongPosition);
            lastEndedSongPosition = -1;
        }
    }

    /**
     * With a song, loads and prepares it only if nothing is playing, and onPrepared then starts
     * it. With null, it starts the already prepared, paused player directly. Because no prepare
     * happens in that case, the play broadcast and the ticker are started here.
     */
    private void onResume(SongBean songF) {
        setMediaPlaybackState(PlaybackStateCompat.STATE_PLAYING);
        setMediaSesionTrue();
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                SongBean song = songF;
                if (song != null) {
                    if (!mediaPlayer.isPlaying()) {
                        try {
                            mediaPlayer.reset();
                            mediaPlayer.setDataSource(song.getFilePath());
                            mediaPlayer.prepare();
                            currentSong = song;

                        } catch (IOException | IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // start() on a paused player continues from the paused position.
                    mediaPlayer.start();
                    Log.e("TAG", "Handler");
                    Intent intent = new Intent(AppConstants.broadcastPlayState);
                    intent.setPackage(getPackageName());
                    sendBroadcast(intent);
                    mProgressHandler.post(mUpdateProgress);
                }


                if (song == null) {
                    song = currentSong;
                }
            }
        });

    }

    public int getAudioSessionId() {
        synchronized (this) {
            return mediaPlayer.getAudioSessionId();
        }
    }

    /**
     * Requests music focus. On a grant the session is activated; otherwise requestFocus rebuilds
     * the session and asks again. Called before every play, next and previous.
     */
    private void setMediaSesionTrue() {
        int audioFocusRequestResult = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (audioFocusRequestResult != AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
            requestFocus();
        else
            mediaSession.setActive(true);
    }

    /**
     * Example with three songs: a null song gives mIndex -1, then 0, and the first song plays. A
     * song not in the list plays with mIndex -1, so getNextSong returns entry 0 and onNext moves
     * to index 0.
     */
    private void onPlay(SongBean song) {
        setMediaPlaybackState(PlaybackStateCompat.STATE_PLAYING);
        setMediaSesionTrue();
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (playlist == null)
                    mIndex = -1;
                else
                    mIndex = playlist.indexOf(song);

                // Only a playing player is stopped; reset then brings any state back to idle.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.reset();
                try {
                    if (song == null) {
                        if (playlist == null || playlist.size() == 0) {
                            // Returning here leaves the player reset with no source and sends no
                            // broadcast.
                            return;
                        }
                        mIndex = 0;
                        currentSong = playlist.get(mIndex);

                        mediaPlayer.setDataSource(playlist.get(0).getFilePath());
                    } else {

                        currentSong = song;
                        mediaPlayer.setDataSource(song.getFilePath());
                    }
                    //start playing
                    mediaPlayer.prepare();
                    // Announces the song change once prepared; the play-state broadcast comes from
                    // onPrepared.
                    Intent intent = new Intent(AppConstants.broadcastSongChange);
                    intent.setPackage(getPackageName());
                    sendBroadcast(intent);
                } catch (IOException | IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns the player position only within 0 up to, but not including, the duration, otherwise
     * 0. Example: at the very end, position equals duration and 0 is returned. An
     * IllegalStateException from the player also yields 0.
     */
    private int getPosition() {
        int pos = 0;
        try {
            if (mediaPlayer.getCurrentPosition() >= 0 && mediaPlayer.getCurrentPosition() < mediaPlayer.getDuration())
                pos = mediaPlayer.getCurrentPosition();
        } catch (IllegalStateException ignore) {
        }

        return pos;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d("bound", "bound");
        return mBinder;
    }

    @Nullable
    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, @Nullable Bundle rootHints) {
        // Only this app's own package gets a browse root; any other package gets null and is
        // refused.
        if (TextUtils.equals(clientPackageName, getPackageName())) {
            return new BrowserRoot(getString(R.string.commonAppAppName), null);
        }
        return null;
    }

    @Override
    public void onLoadChildren(@NonNull final String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        // Every browse request is answered with a null list.
        result.sendResult(null);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }


    /**
     * Unregistering a receiver that was never registered throws IllegalArgumentException, which is
     * caught here. The ticker is removed before the player is released, so no pending tick touches
     * a released player.
     */
    @Override
    public void onDestroy() {
        try {
            unregisterReceiver(mIntentReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        mProgressHandler.removeCallbacks(mUpdateProgress);
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Stops the service once the app's task is removed from recents.
        stopSelf();
    }

    /**
     * A focus gain restores full volume and resumes only if a loss had paused playback. Permanent
     * or transient loss pauses playback and broadcasts the pause state. Ducking lowers volume to
     * 0.3 until the next gain.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // resume playback
                if (mediaPlayer != null) {
                    mediaPlayer.setVolume(1.0f, 1.0f);
                    if (isAudioFocusLost) {
                        onResume(null);
                    }
                    isAudioFocusLost = false;
                }
                break;

            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Lost focus for an unbounded amount of time or temporarily
                // stop playback
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    isAudioFocusLost = true;
                }
                // The pause broadcast is sent even if the player was not playing.
                sendPauseStateToReciever();
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Lost focus for a short time, lower the volume

                if (mediaPlayer != null)
                    mediaPlayer.setVolume(0.3f, 0.3f);
                break;

            default:
                // Focus-loss constants are negative and gain constants positive, so any other loss
                // code pauses here.
                if (focusChange <= 0 && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    sendPauseStateToReciever();
                }
                break;
        }
    }

    /**
     * setPackage limits the broadcast to receivers inside this app.
     */
    private void sendPauseStateToReciever() {
        Intent intent = new Intent(AppConstants.broadcastPauseState);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    /**
     * Does nothing while playing. Otherwise it builds a fresh session, activates it and asks for
     * focus again without checking the result.
     */
    private void requestFocus() {
        if (!mediaPlayer.isPlaying()) {
            initMediaSession();
            mediaSession.setActive(true);
            audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    /**
     * Runs after each prepare. Seeking comes before start() so playback begins at a restored or
     * requested offset. The parameter shadows the field but refers to the same player.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        //set lastEndedSong if any
        seekToLastKnownPosition();

        mediaPlayer.start();
        Intent intent = new Intent(AppConstants.broadcastPlayState);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        mProgressHandler.post(mUpdateProgress);
    }


    /**
     * The artist goes under the album-artist key. Duration comes from the bean, not from the
     * player.
     */
    private MediaMetadataCompat getMediaMetaFrom(SongBean bean, Bitmap bitmap) {
        return new MediaMetadataCompat.Builder()
                .putText(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST, bean.getArtist())
                .putText(MediaMetadataCompat.METADATA_KEY_ALBUM, bean.getAlbum())
                .putText(MediaMetadataCompat.METADATA_KEY_TITLE, bean.getTitle())
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, bean.getDuration())
                .putBitmap(MediaMetadataCompat.METADATA_KEY_ART, bitmap).build();
    }

    /**
     * Loads the album cover at RGB_565. On success or failure it sets the session metadata and
     * shows the playing notification, and on failure the launcher icon stands in as art.
     */
    private void sendNotification(final SongBean bean) {
        if (bean == null)
            return;
        Picasso.with(getApplicationContext())
                .load(MediaLibrary.getStaticInstance(getApplicationContext()).getCoverUriByAlbumId(bean.getAlbumId()))
                .config(Bitmap.Config.RGB_565)
                .error(R.mipmap.ic_launcher).into(new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                MediaMetadataCompat meta = getMediaMetaFrom(bean, bitmap);
                mediaSession.setMetadata(meta);

                NotificationUtil.getStaticInstance(getApplicationContext()).showPlayingNotification(PlayerService.this, mediaSession);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher, options);
                MediaMetadataCompat meta = getMediaMetaFrom(bean, icon);
                mediaSession.setMetadata(meta);

                NotificationUtil.getStaticInstance(getApplicationContext()).showPlayingNotification(PlayerService.this, mediaSession);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        });
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not go on to call
     * onCompletion and skip to the next song.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return true;
    }


    /**
     * Calls can arrive on a binder thread. next, previous, pause and seek therefore post to the
     * main looper, while play and resume go through onPlay and onResume, which post themselves.
     */
    class PlayerServiceBinder extends PlayerServiceAIDL.Stub {
        WeakReference<PlayerService> mService;

        public PlayerServiceBinder(PlayerService service) {
            mService = new WeakReference<PlayerService>(service);
        }

        @Override
        public boolean isPlaying() throws RemoteException {
            return mediaPlayer.isPlaying();
        }

        @Override
        public List getPlayList() throws RemoteException {
            return playlist;
        }

        /**
         * Replaces the list without changing mIndex or currentSong, so mIndex may then point at a
         * different song or past the end.
         */
        @Override
        public void setPlayList(List<SongBean> songs) throws RemoteException {
            playlist = songs;
        }

        /**
         * While playing, returns the player's duration. Otherwise it returns the stored duration
         * of the playlist entry at mIndex, or -1 with no playlist or no entry at mIndex.
         */
        @Override
        public long getDuration() throws RemoteException {
            if (mediaPlayer.isPlaying())
                return mediaPlayer.getDuration();
            else if (playlist != null && playlist.size() > 0 && mIndex != -1)
                return playlist.get(mIndex).getDuration();
            else
                return -1;
        }

        /**
         * Returns 0 whenever the player is not playing, even when paused mid-track;
         * getCurrentPosition below returns the paused position instead.
         */
        @Override
        public long getCurrent() throws RemoteException {
            if (!mediaPlayer.isPlaying())
            return 0;
            return mediaPlayer.getCurrentPosition();
        }

        @Override
        public SongBean getCurrentSong() throws RemoteException {
            return currentSong;
        }

        /**
         * Only the repeat value is stored; the shuffle flag is not kept.
         */
        @Override
        public void updateSettings(int repeat, boolean shuffle) throws RemoteException {
            repeatMode = repeat;
        }

        /**
         * Returns the entry before mIndex, or null when mIndex is 0 or -1.
         */
        @Override
        public SongBean getPrevSong() {
            if (mIndex > 0 && playlist.size() != 0)
                return playlist.get(mIndex - 1);
            else
                return null;
        }

        /**
         * Example with four songs: mIndex 3 returns null, yet next() wraps to index 0. With mIndex
         * -1 it returns entry 0.
         */
        @Override
        public SongBean getNextSong() {
            if (playlist != null && mIndex < playlist.size() - 1 && playlist.size() != 0)
                return playlist.get(mIndex + 1);
            else
                return null;
        }

        @Override
        public void play(final SongBean song) throws RemoteException {
            onPlay(song);
        }

        @Override
        public void next() throws RemoteException {
            // Posting to the main looper keeps prepare and the state updates on the main thread,
            // in the order the commands arrive.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onNext();
                }
            });

        }

        @Override
        public void previous() throws RemoteException {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onPrevious();
                }
            });

        }

        @Override
        public void pause() throws RemoteException {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onPause();
                }
            });

        }

        @Override
        public void resume(SongBean song) throws RemoteException {
            // A null song continues the paused player; a non-null song is loaded and prepared if
            // nothing is playing.
            onResume(song);
        }

        @Override
        public void prepare(int index) throws RemoteException {
            // Only moves the index without loading anything. A later PLAY media key with no
            // current song plays the entry at this index.
            mIndex = index;

        }

        @Override
        public void seek(final int position) throws RemoteException {
            // The offset is in milliseconds and is applied on the main thread.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onSeek(position);
                }
            });

        }

        @Override
        public void requestFocus() throws RemoteException {
            PlayerService.this.requestFocus();
        }

        @Override
        public void fetchSongs() throws RemoteException {
            // Reloads the playlist and restores the saved index; without read-storage permission
            // nothing changes.
            fetchAllSongs();
        }

        @Override
        public int getIndex() throws RemoteException {
            return mIndex;
        }

        @Override
        public int getCurrentPosition() throws RemoteException {
            // Uses getPosition, so positions outside the track's range read as 0.
            return getPosition();
        }

        @Override
        public int getLastSongPosition() throws RemoteException {
            // The pending seek offset, or -1 once onPrepared or a seek has consumed it.
            return lastEndedSongPosition;
        }
    }
}
