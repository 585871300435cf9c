/*
 * Keeps an ongoing notification with the next prayer's name and the time left until it, refreshed
 * once a minute. onStartCommand replaces the Timer and schedules MyTask, which rebuilds the
 * notification from a fresh AlarmAzan on the Timer's background thread. On API 26 and up each
 * refresh goes through startForeground, and below that through notify, both with id 5. onDestroy
 * stops the Timer and broadcasts the restart-foreground action to the app's receiver.
 */
package com.braretro.islamic.abdallah.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.braretro.islamic.abdallah.AbdallahAppParameters;
import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.reciever.AbdallahAppReciever;
import com.braretro.islamic.abdallah.ui.mainscreen.MainActivity_;
import com.braretro.islamic.abdallah.util.AlarmAzan;
import com.braretro.islamic.abdallah.util.Constants;
import com.braretro.islamic.abdallah.util.NotifocationUtils;

import java.util.Timer;
import java.util.TimerTask;

public class NextPrayerService extends Service {
    /**
     * One hour divided by 60: 3,600,000 / 60 = 60,000 ms, one minute.
     */
    public static long SERVICE_TASK_REPEAT_MILI = AlarmManager.INTERVAL_HOUR /60 ; //60 = minute in hour
    /**
     * Created once and kept across start commands.
     */
    AbdallahAppParameters p;
    Timer timer;
    MyTask mtask;
    AlarmAzan alarmAzan;
    PendingIntent pendingIntent;
    RemoteViews contentViewBig;
    Notification notification;
    RemoteViews remoteNotification;

    public NextPrayerService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command cancels the previous Timer before creating a new one, so only one
        // runs and onDestroy cancels it.
        if (timer != null) timer.cancel();
        timer = new Timer();
        if (p == null)
            p = new AbdallahAppParameters(this);
        // If the first showOngongNotification throws, the catch also skips scheduling, so no
        // refresh runs until the next start command.
        try {
            showOngongNotification();
            mtask = new MyTask();
            // The first run comes one second after the start, then one every 60,000 ms.
            timer.schedule(mtask, 1000,SERVICE_TASK_REPEAT_MILI);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // START_STICKY asks the system to recreate the service after it is killed and call
        // onStartCommand again, possibly with a null intent, which this method does not read.
        return START_STICKY;
    }
    @Override
    public void onDestroy() {
        if (timer != null) timer.cancel();
        timer = null;

        // Sent after the Timer is stopped, with the same action the Firebase receiver uses.
        Intent intent = new Intent(this, AbdallahAppReciever.class);
        intent.setAction(Constants.RESTARTFOREGROUND_ACTION);
        sendBroadcast(intent);
        super.onDestroy();
    }


    /**
     * Runs on the Timer's own thread, not the main thread.
     */
    class MyTask extends TimerTask {
        @Override
        public void run() {
            showOngongNotification();
        }
    }

    public void showOngongNotification() {
        AlarmAzan alarmAzan = new AlarmAzan(this);
        Intent intent = new Intent(this, MainActivity_.class);
        RemoteViews contentViewBig = new RemoteViews(getPackageName(), R.layout.onong_next_prayer);
        contentViewBig.setTextViewText(R.id.tv_remineTime,NotifocationUtils.getRemindTimeToPrayer(alarmAzan.azanItem.timeStamp) + "");
        contentViewBig.setTextViewText(R.id.tv_nextPrayer,alarmAzan.azanItem.prayerName + "");
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        String channelId = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = createChannelNotification();
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        notification = new NotificationCompat.Builder(this,channelId)
                    .setSmallIcon(R.drawable.logo_noti)
                    .setContentIntent(pendingIntent)
                    .setContentTitle("عبدالله")
                    .setCustomContentView(contentViewBig)
                    .setCustomBigContentView(contentViewBig)
                    .setAutoCancel(true)
                    .setOngoing(true)
                    .build();
        // On API 26 and up, repeating startForeground with the same id swaps in the new
        // notification; below that, notify with id 5 replaces the earlier one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if(notification != null)
                startForeground(5, notification);
        } else
            notificationManager.notify(5,notification);

    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    String createChannelNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // This channel id is separate from the media player's, though both channels share the
            // display name next_prayer_notification.
            String channelId = "next_prayer";
            NotificationChannel channel = new NotificationChannel(channelId,
                    "next_prayer_notification", NotificationManager.IMPORTANCE_DEFAULT);
            // Configure the notification channel.
            channel.enableLights(true);
            channel.setLightColor(Color.WHITE);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            // A silent channel, so the minute-by-minute refreshes make no sound.
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
            return channelId;
        }
        return "next_prayer";
    }
}
