/*
 * Builds the media-style notification from the session controller's current metadata and playback
 * state, and posts it as the given service's foreground notification. Each call rebuilds the
 * notification from scratch, so a change of song or play state needs another call. Each button is
 * a broadcast to SERVICECMD inside this package, with the command in the CMDNAME extra. The
 * channel is created the first time it is needed, on Android O and later.
 */
package com.weldetro.smartset.music.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.weldetro.smartset.R;
import com.weldetro.smartset.music.service.PlayerService;

/**
 * Shows the "now playing" notification of PlayerService: the song from the media session's
 * metadata and previous / play-pause / next buttons, which send PlayerService.SERVICECMD commands.
 */
public class NotificationUtil {

    /**
     * The channel is looked up by this id, so a changed id makes a new channel and leaves the
     * user's settings on the old one.
     */
    private static final String CHANNEL_ID = "music_playback";
    /**
     * Every call uses the same id, so startForeground replaces the shown notification instead of
     * adding another one.
     */
    private static final int NOTIFICATION_ID = 563;
    private static NotificationUtil sInstance;

    private Context mContext;

    private NotificationUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized NotificationUtil getStaticInstance(Context context) {
        if (sInstance == null) {
            sInstance = new NotificationUtil(context);
        }
        return sInstance;
    }

    public void showPlayingNotification(Service service, MediaSessionCompat mediaSession) {
        // From Android O on, a notification posted to a channel that does not exist is not shown,
        // so the channel is made first.
        createChannel();
        MediaControllerCompat controller = mediaSession.getController();
        MediaMetadataCompat metadata = controller.getMetadata();
        PlaybackStateCompat playbackState = controller.getPlaybackState();
        // A null playback state counts as not playing, so the button then shows the play icon.
        boolean isPlaying = playbackState != null && playbackState.getState() == PlaybackStateCompat.STATE_PLAYING;

        // setOnlyAlertOnce stops repeated updates with the same id from alerting again. The
        // actions are added as previous (0), play/pause (1) and next (2), which are the indexes
        // passed to setShowActionsInCompactView.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOnlyAlertOnce(true)
                .addAction(android.R.drawable.ic_media_previous, mContext.getString(R.string.musicNotificationPrevious),
                        commandIntent(PlayerService.CMDPREVIOUS, 1))
                .addAction(isPlaying ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play,
                        mContext.getString(R.string.musicNotificationPlayPause),
                        commandIntent(PlayerService.CMDTOGGLEPAUSE, 2))
                .addAction(android.R.drawable.ic_media_next, mContext.getString(R.string.musicNotificationNext),
                        commandIntent(PlayerService.CMDNEXT, 3))
                .setStyle(new android.support.v4.media.app.NotificationCompat.MediaStyle()
                        .setMediaSession(mediaSession.getSessionToken())
                        .setShowActionsInCompactView(0, 1, 2));
        // Without metadata, the notification has no title, text or large icon.
        if (metadata != null) {
            MediaDescriptionCompat description = metadata.getDescription();
            builder.setContentTitle(description.getTitle())
                    .setContentText(description.getSubtitle())
                    .setLargeIcon(description.getIconBitmap());
        }
        // Posts the notification and also keeps the service in the foreground while it plays.
        service.startForeground(NOTIFICATION_ID, builder.build());
    }

    /**
     * The intents differ only in their extra. Without a separate request code per button (1, 2 and
     * 3), all three would share one PendingIntent, and FLAG_UPDATE_CURRENT would leave every
     * button sending the last command set.
     */
    private PendingIntent commandIntent(String command, int requestCode) {
        // setPackage limits the broadcast to receivers inside this app.
        Intent intent = new Intent(PlayerService.SERVICECMD)
                .setPackage(mContext.getPackageName())
                .putExtra(PlayerService.CMDNAME, command);
        return PendingIntent.getBroadcast(mContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * NotificationChannel exists only from API 26. The lookup skips creating the channel when it
     * is already there, and IMPORTANCE_LOW keeps playback updates silent.
     */
    private void createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        mContext.getString(R.string.musicNotificationChannel), NotificationManager.IMPORTANCE_LOW));
            }
        }
    }
}
