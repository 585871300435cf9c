/*
 * Registers the app's notification channels and posts the ongoing next-prayer notification. The
 * constructor creates all channels, so an instance is ready to use right after construction.
 * showOngongNotification builds its own AlarmAzan to get the next prayer, and formats the
 * countdown with getRemindTimeToPrayer. getChannelId maps a numeric type to a channel ID.
 */
package com.braretro.islamic.abdallah.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.ui.mainscreen.MainActivity_;

import java.util.Calendar;
import java.util.Date;

public class NotifocationUtils {
    Context context;

    NotificationManager mNotificationManager;

    public NotifocationUtils(Context context) {
        this.context = context;
        CreateChannels();

    }

    /**
     * On API 26 and above this creates five channels, each with ringtone-usage audio. Below 26 it
     * only fetches the manager. A channel that already exists keeps its original sound, so sound
     * changes here do not reach devices that created it earlier.
     */
    void CreateChannels() {
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // create azan channel
            NotificationChannel mChannel = new NotificationChannel("abdullah_azan",
                    "azan_", NotificationManager.IMPORTANCE_DEFAULT);

            // Configure the notification channel.
            mChannel.enableLights(true);
            // Sets the notification light color for notifications posted to this
            // channel, if the device supports this feature.
            mChannel.setLightColor(Color.WHITE);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            AudioAttributes audioAttributes = new AudioAttributes.Builder()

                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .build();
            // Points at the raw resource azan5 inside this app's own package.
            mChannel.setSound(Uri.parse("android.resource://" +
                            context.getPackageName() + "/raw/azan5")
                    , audioAttributes);


            mNotificationManager.createNotificationChannel(mChannel);


            // create moring azkar
            NotificationChannel moringChannel = new NotificationChannel("abdullah_moring",
                    "moring_", NotificationManager.IMPORTANCE_DEFAULT);

            // Configure the notification moringChannel.
            moringChannel.enableLights(true);
            // Sets the notification light color for notifications posted to this
            // moringChannel, if the device supports this feature.
            moringChannel.setLightColor(Color.WHITE);
            moringChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            audioAttributes = new AudioAttributes.Builder()

                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .build();
            moringChannel.setSound(Uri.parse("android.resource://" +
                            context.getPackageName() + "/raw/bird1")
                    , audioAttributes);


            mNotificationManager.createNotificationChannel(moringChannel);



            // defult notification
            NotificationChannel defultChannel = new NotificationChannel("defult_chan",
                    "defult_chan", NotificationManager.IMPORTANCE_DEFAULT);



            defultChannel.enableLights(true);

            defultChannel.setLightColor(Color.WHITE);
            defultChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            audioAttributes = new AudioAttributes.Builder()

                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .build();
            // Uses the system's default notification sound instead of a bundled file.
            defultChannel.setSound( RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                    , audioAttributes);


            mNotificationManager.createNotificationChannel(defultChannel);

            // silent channel of an azan that the azan screen shows
            NotificationChannel normalChannel = new NotificationChannel("abdullah_normal",
                    "abdullah_normal", NotificationManager.IMPORTANCE_DEFAULT);
            // Passing null for both arguments leaves the channel with no sound.
            normalChannel.setSound(null, null);
            mNotificationManager.createNotificationChannel(normalChannel);

            // create salaty channel
            NotificationChannel beforAzanChannel = new NotificationChannel("salaty",
                    "salaty_", NotificationManager.IMPORTANCE_DEFAULT);




            beforAzanChannel.enableLights(true);

            beforAzanChannel.setLightColor(Color.WHITE);
            beforAzanChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            audioAttributes = new AudioAttributes.Builder()

                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .build();
            beforAzanChannel.setSound(Uri.parse("android.resource://" +
                            context.getPackageName() + "/raw/salaty")
                    , audioAttributes);


            mNotificationManager.createNotificationChannel(beforAzanChannel);



        }
    }

    /**
     * Returns null below API 26. Otherwise it returns whatever the system holds for that ID.
     */
    public NotificationChannel getNotificationChannel(String id) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)

            return mNotificationManager.getNotificationChannel(id);
        else
            return null;

    }


    /**
     * The countdown and name are fixed when the notification is posted. They stay the same until
     * this method is called again.
     */
    public void showOngongNotification() {

        AlarmAzan alarmAzan = new AlarmAzan(context);



        Intent statIntent = new Intent(context, MainActivity_.class);




        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.onong_next_prayer);

        remoteViews.setTextViewText(R.id.tv_remineTime, "" + getRemindTimeToPrayer(alarmAzan.azanItem.timeStamp));

        remoteViews.setTextViewText(R.id.tv_nextPrayer, "" + alarmAzan.azanItem.prayerName);

        Log.d("savealarm", "show alarm");




        // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier content intent with this
        // code.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                statIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            Notification notification;

            notification = new NotificationCompat.Builder(context,"next_prayer")

                    .setSmallIcon(R.drawable.logo_noti)


                    .setContentIntent(pendingIntent).setContentTitle("عبدالله").setCustomContentView(remoteViews).setCustomBigContentView(remoteViews).setAutoCancel(true).setOngoing(true).build();

            // Notification ID 5 is shared by both branches, so each call replaces the previous
            // notification.
            mNotificationManager.notify(5, notification);

        } else if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            // Covers API 17–25. On API 16 and below nothing is posted.
            Log.d("savealarm", "show alarm > JELLY_BEAN ");

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)

                    .setContentTitle("cutom title")
                    .setContentIntent(pendingIntent)
                    .setCustomContentView(remoteViews)
                    .setCustomBigContentView(remoteViews)
                    .setOngoing(true)
                    .setSmallIcon(R.drawable.logo_noti)

                    .setAutoCancel(true);

            mNotificationManager.notify(5, builder.build());


        }
    }


    /**
     * Formats the time left as HH:MM. A prayer 95 minutes away gives difference 95, h 1, m 35,
     * which becomes "01:35". Hours of 100 or more print in full.
     */
    public static String getRemindTimeToPrayer(long prayerTime) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(prayerTime);
        Date d = c.getTime();
        long currentTime = Calendar.getInstance().getTimeInMillis();

        // Integer division drops the seconds, so 95 min 59 s counts as 95 minutes.
        long difference = (d.getTime() - currentTime) / 1000 / 60;

        long h = difference / 60;

        long m = difference - (h * 60);
        String min = "" + m;
        String hour = "" + h;
        String remind = "";

        if (m < 10)
            min = "0" + m;

        if (h < 10)
            hour = "0" + h;


        remind = hour + ":" + min;
        return remind;

    }


    /**
     * Type 2 maps to the azan channel and type 1 to the morning channel. Any other type gets
     * "abdullah_evening".
     */
    String getChannelId(int type) {
        String channel_id = "abdullah_evening";

        if (type == 2) {

            channel_id = "abdullah_azan";
        } else if (type == 1) {

            channel_id = "abdullah_moring";

        }

        return channel_id;
    }
}
