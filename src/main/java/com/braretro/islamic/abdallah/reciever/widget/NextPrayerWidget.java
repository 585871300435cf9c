/*
 * Drives a home-screen widget that shows the next prayer's name and a live countdown to it. Each
 * update reads the next prayer from AlarmAzan and builds views for each widget, with a tap that
 * opens the main screen. It then posts a runnable on a shared main-thread Handler that rewrites
 * the remaining time and reposts itself a minute later. The static handler lets a later update
 * clear the loops of an earlier one, and the countMin field caps how many times the loops run.
 */
package com.braretro.islamic.abdallah.reciever.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.RemoteViews;

import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.ui.mainscreen.MainActivity_;
import com.braretro.islamic.abdallah.util.AlarmAzan;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class NextPrayerWidget extends AppWidgetProvider {
    public static final String WIDGET_IDS_KEY ="AppWidgetNextPrayerH_Ids";
    /**
     * The handler and runnable are static so that a later update can cancel the loops an earlier
     * update started, even from another provider instance.
     */
    public static Handler handler;
    public static Runnable runnable;
    /**
     * Shared by every runnable this instance starts, so it counts ticks across all widgets
     * together, not per widget.
     */
    int countMin = 0;
    Timer timer;
    TimerTask timerTask;

    public NextPrayerWidget() {
    }

    void createTask() {
    }

    public void onReceive(Context context, Intent intent) {
        Log.d("WidgetExample","onrecive");
        if (intent.hasExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)) {
            int[] ids = intent.getExtras().getIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS);
            this.onUpdate(context, AppWidgetManager.getInstance(context), ids);
        } else {
            super.onReceive(context, intent);
        }
    }

    @Override
    public void onUpdate(final Context context, final AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Log.d("WidgetExample","ttt");

        final AlarmAzan alarmAzan = new AlarmAzan(context);
        int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(context,
                NextPrayerWidget.class));

        // Stops the previous update's countdowns before starting new ones, so two loops never
        // update a widget together.
        if(handler != null)
            handler.removeCallbacksAndMessages(null);
        // Created on the thread running onUpdate, which for a widget provider is the main thread,
        // so the runnables run there too.
        handler = new Handler();
        for(int widgetId : ids) {
            Random rndserver = new Random();
            int random = rndserver.nextInt(100);
            // APPWIDGET DESIGN OBJECT FROM LAYOUT
            final RemoteViews remoteViews = new RemoteViews(
                    context.getPackageName(),
                    R.layout.next_prayer_widget);

            Log.d("WidgetExample",String.valueOf(random));
            remoteViews.setTextViewText(R.id.tv_nextPrayer,alarmAzan.azanItem.prayerName +"");
            Intent clickIntent = new Intent( context, MainActivity_.class);

            PendingIntent clickPI = PendingIntent
                    .getActivity(context, 0,
                            clickIntent, 0);
            remoteViews.setOnClickPendingIntent(R.id.linNextPrayerWidget, clickPI);
            // Each widget overwrites the static field, so after the loop it refers only to the
            // last widget's runnable, while the handler still holds all of them.
            runnable = new Runnable() {

                @Override
                public void run() {
                    // Do something here on the main thread
                    countMin += 1;
                    remoteViews.setTextViewText(R.id.tv_remineTime,getRemindTimeToPrayer(alarmAzan.azanItem.timeStamp) + "");
                    appWidgetManager.updateAppWidget(widgetId, remoteViews);
                    Log.d("counterRunable",countMin + "");
                    // With one widget, the first run makes countMin 1 and each run below 29
                    // reposts, giving 29 runs over 28 minutes. With two widgets, the shared
                    // counter reaches 29 after about 15 runs of each.
                    if(countMin < 29) {
                        Log.d("counterRunable","xx " + countMin);
                        // Repeat this runnable code block again every minute
                        handler.postDelayed(this, AlarmManager.INTERVAL_FIFTEEN_MINUTES / 15);
                    }
                }
            };
            handler.post(runnable);
        }
    }

    /**
     * Formats the time from now until milisconds as hours and minutes, each zero-padded to two
     * digits, dropping seconds. For a timestamp 3,725,000 ms ahead: 3725 s, 62 min, then 1 hour
     * and 2 minutes, giving "01:02". Hours of 100 or more print with three digits.
     */
    String getRemindTimeToPrayer(long milisconds){
        Calendar alarmCalendar = Calendar.getInstance();
        alarmCalendar.setTimeInMillis(milisconds);
        Date alarmTime = alarmCalendar.getTime();
        Calendar nowCalendar = Calendar.getInstance();
        Date nowTime = nowCalendar.getTime();
        // A past timestamp shows "00:00".
        long diffMillisconds = Math.max(0, alarmTime.getTime() - nowTime.getTime());
        long diffSec = diffMillisconds/1000;
        long diffMin = diffSec/60; // minutes
        long remineHour = diffMin/60;
        long remineMin = diffMin - (remineHour * 60);
        String textMin = remineMin + "";
        String textHour = remineHour + "";
        if(remineMin < 10)
            textMin = "0" + String.valueOf(remineMin);
        if(remineHour < 10)
            textHour = "0" + remineHour;
        String remindTimeToPrayer = textHour + ":" + textMin;
        return remindTimeToPrayer;
    }
}
