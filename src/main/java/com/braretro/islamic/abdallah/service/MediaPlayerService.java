/*
 * Plays an audio file or URL given in the "media" extra while running as a foreground service with
 * a custom ongoing notification. onStartCommand reads the extra, builds a fresh MediaPlayer
 * through initMediaPlayer, and always shows the notification under id 5. Preparation runs
 * asynchronously, and the onPrepared callback starts playback. mediaPlayer and resumePosition are
 * shared between the pause and resume helpers, and onDestroy releases the player.
 */
package com.braretro.islamic.abdallah.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.ui.mainscreen.MainActivity_;

import java.io.IOException;

public class MediaPlayerService extends Service implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnBufferingUpdateListener, AudioManager.OnAudioFocusChangeListener {

    private String mediaFile;
    /**
     * Position in milliseconds, saved by pauseMedia and restored by resumeMedia.
     */
    private int resumePosition;

    @Override
    public void onAudioFocusChange(int focusChange) {

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        // Returning false means the error was not handled, so MediaPlayer goes on to call
        // onCompletion.
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as on a sticky restart, or missing extras throws NullPointerException,
        // which is caught and treated as no file.
        try {
            //An audio file is passed to the service
            mediaFile = intent.getExtras().getString("media");
        } catch (NullPointerException e) {
            mediaFile = null;
        }
        // A start without an extra clears the file, so only the notification is shown.
        if(mediaFile != null && !mediaFile.isEmpty())
            initMediaPlayer();
        showOngongNotification();
        // startForeground uses the same id 5 as the notify call, so the notification already
        // posted becomes the foreground one.
        if(notification != null)
            startForeground(5,notification);
        // START_STICKY: the system may restart the service later with a null intent.
        return START_STICKY;
    }
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        //Invoked when the media source is ready for playback.
        playMedia();
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
        // Returning false tells MediaPlayer the info event was not handled.
        return false;
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {

    }
    private MediaPlayer mediaPlayer;


    private void initMediaPlayer() {
        // A new start replaces the player of the previous one.
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnInfoListener(this);
        // reset leaves the player idle, the state that setDataSource requires.
        mediaPlayer.reset();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer.setDataSource(mediaFile);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Playback starts in onPrepared once preparation finishes. A failed setDataSource returns
        // above, so prepareAsync is never called in the wrong state.
        mediaPlayer.prepareAsync();
    }



    //Handle start Media Player
    private void playMedia() {
        // Only reached from onPrepared, after initMediaPlayer has created the player, so
        // mediaPlayer is non-null here; the check avoids calling start on a player that is already
        // playing.
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }
    private void stopMedia() {
        // Unlike pause and resume, this tolerates a service that never received a media file.
        if (mediaPlayer == null) return;
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    //Handle pause Media Player
    private void pauseMedia() {
        // The position is read after pausing, so a resume restarts exactly where playback stopped.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            resumePosition = mediaPlayer.getCurrentPosition();
        }
    }

    //Handle resume Media Player
    private void resumeMedia() {

        // Seeks back to the saved position before starting; if pauseMedia never ran,
        // resumePosition is 0 and playback starts from the beginning.
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.seekTo(resumePosition);
            mediaPlayer.start();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) mediaPlayer.release();
    }

    Notification notification;
    public void showOngongNotification() {
        Intent intent = new Intent(this, MainActivity_.class);
        RemoteViews contentViewBig = new RemoteViews(getPackageName(), R.layout.media_player_notification);

        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with request code 0 for this
        // intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        String channelId = "";
        // Below API 26 the channel id stays empty; NotificationCompat ignores it there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = createChannelNotification();
        }

        BitmapFactory.decodeResource(getResources(),
                R.drawable.app_logo);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // The same RemoteViews serves both the collapsed and expanded layouts, and setOngoing
        // keeps the user from swiping the notification away.
        notification = new NotificationCompat.Builder(this,channelId)
                .setSmallIcon(R.drawable.logo_noti)
                .setContentIntent(pendingIntent)
                .setContentTitle("عبدالله")
                .setStyle(new NotificationCompat.BigTextStyle().bigText(""))
                .setCustomContentView(contentViewBig)
                .setCustomBigContentView(contentViewBig)
                .setAutoCancel(true)
                .setOngoing(true)
                .build();
        notificationManager.notify(5, notification);

    }
    @RequiresApi(api = Build.VERSION_CODES.O)
    String createChannelNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            String channelId = "media_player";
            NotificationChannel channel = new NotificationChannel(channelId,
                    "next_prayer_notification", NotificationManager.IMPORTANCE_DEFAULT);
            // Configure the notification channel.
            channel.enableLights(true);
            channel.setLightColor(Color.WHITE);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            // A null sound makes the channel silent, so posting the notification plays no tone
            // over the media.
            channel.setSound(null, null);
            // Creating a channel whose id already exists changes nothing but its name and
            // description, so calling this on every start does no harm.
            notificationManager.createNotificationChannel(channel);
            return channelId;
        }
        return "media_player";
    }
}
