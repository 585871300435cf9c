/*
 * Fills a home-screen widget with the six daily prayer times and shades the row of the next
 * prayer. On each update it computes the times through PrayerTime. Then, for every widget of this
 * provider, it builds fresh RemoteViews, sets the six time texts, marks the next prayer through
 * setPrayerBk and pushes the views. The remoteViews field is state shared between onUpdate and
 * setPrayerBk, so setPrayerBk must run after the new views are assigned and before
 * updateAppWidget.
 */
package com.braretro.islamic.abdallah.reciever.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import com.braretro.islamic.abdallah.AbdallahAPP;
import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.azan.calculatePrayerTimes.PrayerTime;
import com.braretro.islamic.abdallah.model.data.CustomPrayerTime;
import com.braretro.islamic.abdallah.util.Constants;

import java.util.ArrayList;
import java.util.List;

public class AllPlayersWidget extends AppWidgetProvider {

    /**
     * Refilled on every update; indexes 0 to 5 are read as Fajr, sunrise, Zuhr, Asr, Maghrib and
     * Isha, in that order.
     */
    List<CustomPrayerTime> customPrayerTimes = new ArrayList<>();
    /**
     * Holds the views for the widget being filled in the current loop pass; setPrayerBk writes
     * into whatever this holds.
     */
    RemoteViews remoteViews;

    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // A broadcast carrying widget ids in its extras is handled as a direct update of those
        // widgets.
        if (intent.hasExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)) {
            int[] ids = intent.getExtras().getIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS);
            this.onUpdate(context, AppWidgetManager.getInstance(context), ids);
        } else {
            super.onReceive(context, intent);
        }
    }
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        super.onUpdate(context, appWidgetManager, appWidgetIds);
        AbdallahAPP.context = context;
        Log.d("WidgetExample","ttt");
        // The ids passed in are not used; every widget placed for this provider is refreshed.
        int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(context,
                AllPlayersWidget.class));
        PrayerTime prayer = new PrayerTime();
        customPrayerTimes = prayer.getCustomPrayerTimes();
        CustomPrayerTime next = prayer.getNextPrayer();
        for(int widgetId : ids) {
            remoteViews = new RemoteViews(
                    context.getPackageName(),R.layout.widget_all_prayer);
            Log.d("mytag","onUpdate: all prayer times + " + customPrayerTimes.get(0).getPrayerTimeText());
            // A failure here, such as a list shorter than six, is caught per widget. Since
            // updateAppWidget is the last step, that widget keeps its old content.
            try {
                remoteViews.setTextViewText(R.id.w_fajarTime, customPrayerTimes.get(0).getPrayerTimeText());
                remoteViews.setTextViewText(R.id.w_sunrizeTime, customPrayerTimes.get(1).getPrayerTimeText());
                remoteViews.setTextViewText(R.id.w_zohrTime, customPrayerTimes.get(2).getPrayerTimeText());
                remoteViews.setTextViewText(R.id.w_asrTime, customPrayerTimes.get(3).getPrayerTimeText());
                remoteViews.setTextViewText(R.id.w_maghribTime, customPrayerTimes.get(4).getPrayerTimeText());
                remoteViews.setTextViewText(R.id.w_ishaTime, customPrayerTimes.get(5).getPrayerTimeText());
                setPrayerBk(next.getPrayerIndex());
                appWidgetManager.updateAppWidget(widgetId, remoteViews);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Marks the row of the next prayer's index, 11 Fajr to 16 Isha.
     */
    void setPrayerBk(int index) {
        // Every row is reset to transparent first so at most one row ends up shaded; an index
        // matching none of the cases leaves all rows transparent.
        remoteViews.setInt(R.id.rlFajar, "setBackgroundResource", android.R.color.transparent);
        remoteViews.setInt(R.id.rlSunrize, "setBackgroundResource", android.R.color.transparent);
        remoteViews.setInt(R.id.rlZohr, "setBackgroundResource", android.R.color.transparent);
        remoteViews.setInt(R.id.rlAsr, "setBackgroundResource", android.R.color.transparent);
        remoteViews.setInt(R.id.rlMaghrib, "setBackgroundResource", android.R.color.transparent);
        remoteViews.setInt(R.id.rlIsha, "setBackgroundResource", android.R.color.transparent);
        Log.d("myTag","setPrayerBk: " + index);
        switch (index) {
            case Constants.isha_index:
                remoteViews.setInt(R.id.rlIsha, "setBackgroundResource", R.color.bk_gray2);
                break;
            case Constants.maghrib_index:
                remoteViews.setInt(R.id.rlMaghrib, "setBackgroundResource", R.color.bk_gray2);
                break;
            case Constants.asr_index:
                remoteViews.setInt(R.id.rlAsr, "setBackgroundResource", R.color.bk_gray2);
                break;
            case Constants.zuhr_index:
                remoteViews.setInt(R.id.rlZohr, "setBackgroundResource", R.color.bk_gray2);
                break;
            case Constants.sunrize_index:
                remoteViews.setInt(R.id.rlSunrize, "setBackgroundResource", R.color.bk_gray2);
                break;
            case Constants.fajar_index:
                remoteViews.setInt(R.id.rlFajar, "setBackgroundResource", R.color.bk_gray2);
                break;
        }
    }
}
