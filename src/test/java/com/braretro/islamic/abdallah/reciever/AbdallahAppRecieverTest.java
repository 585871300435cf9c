/*
 * Calls AbdallahAppReciever.onReceive directly with hand-built intents and checks what Robolectric
 * records: started activities and services, posted notifications, ringer mode, widget broadcasts
 * and the saved location. Each test sends one of the intents the receiver handles: a prayerIndex
 * extra, an alarmBeforePrayer extra, the enable_silent extra, boot, a time-zone change or the
 * restart action. The default time zone is captured for each instance and restored after each
 * test, because one test changes it for the whole process.
 */
package com.braretro.islamic.abdallah.reciever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.braretro.islamic.abdallah.AbdallahAppParameters;
import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.reciever.widget.NextPrayerWidget;
import com.braretro.islamic.abdallah.service.NextPrayerService;
import com.braretro.islamic.abdallah.ui.AzanActivity_;
import com.braretro.islamic.abdallah.util.Constants;
import com.braretro.islamic.abdallah.util.Utils;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AbdallahAppRecieverTest {
    /**
     * JUnit makes a new instance for each test, so these fields are fresh every time.
     */
    private final Application ctx = RuntimeEnvironment.getApplication();
    private final AbdallahAppParameters p = new AbdallahAppParameters(ctx);
    /**
     * Captured before any test body runs, so restoreZone puts back the zone the run started with.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private void send(Intent intent) {
        new AbdallahAppReciever().onReceive(ctx, intent);
    }

    /**
     * Reads the notification posted under id 0. The second send in the first test must replace it,
     * as its changed channel shows.
     */
    private Notification lastNotification() {
        return shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
    }

    @Test
    public void prayerAlarmOpensAzanScreenAndReminderNotifies() {
        // zuhr_index opens the azan screen with the prayer's Arabic name and posts on the
        // abdullah_normal channel, which must also exist.
        send(new Intent().putExtra("prayerIndex", Constants.zuhr_index));
        Intent azan = shadowOf(ctx).getNextStartedActivity();
        assertEquals(AzanActivity_.class.getName(), azan.getComponent().getClassName());
        assertEquals("الظهر", azan.getStringExtra("prayerName"));
        assertEquals("abdullah_normal", lastNotification().getChannelId());
        assertNotNull(((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel("abdullah_normal"));
        assertEquals("حان الان موعد اذان الظهر", shadowOf(lastNotification()).getContentText());

        // The reminder before a prayer uses the salaty channel instead.
        send(new Intent().putExtra("alarmBeforePrayer", Constants.zuhr_index));
        assertEquals("salaty", lastNotification().getChannelId());
        assertEquals("اقترب موعد أذان الظهر", shadowOf(lastNotification()).getContentText());
    }

    @Test
    public void silentAlarmSetsVibrateAndBackToNormal() {
        AudioManager audio = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        // request_silent sets vibrate rather than full silence; request_general_audio restores
        // normal.
        send(new Intent().putExtra(Constants.enable_silent, Constants.request_silent));
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        send(new Intent().putExtra(Constants.enable_silent, Constants.request_general_audio));
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
    }

    @Test
    public void bootStartsNextPrayerServiceAndRefreshesWidgets() {
        // With the ongoing notification enabled, boot must start NextPrayerService.
        p.setBoolean(Constants.enableOngingNontification, true);
        // Registers one NextPrayerWidget so the refresh has an id to carry.
        int id = shadowOf(AppWidgetManager.getInstance(ctx)).createWidget(NextPrayerWidget.class, R.layout.next_prayer_widget);
        // Earlier broadcasts are cleared, so index 0 below is the receiver's widget update.
        shadowOf(ctx).clearBroadcastIntents();
        send(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(NextPrayerService.class.getName(), shadowOf(ctx).getNextStartedService().getComponent().getClassName());
        Intent update = shadowOf(ctx).getBroadcastIntents().get(0);
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, update.getAction());
        assertEquals(id, update.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)[0]);
    }

    @Test
    public void timeZoneChangeTakesLocationFromZone() {
        // Stores the current location first, so the later read shows what the receiver wrote.
        Utils.saveLocation(ctx, Utils.getLocation(ctx));
        // With the default zone set to Riyadh, the zone change must set Makkah as the location.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Riyadh"));
        send(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        assertEquals("مكة المكرمة", Utils.getLocation(ctx).getName());
    }

    @Test
    public void restartActionStartsNextPrayerService() {
        p.setBoolean(Constants.enableOngingNontification, true);
        // The restart action also starts the service when the ongoing notification is enabled.
        send(new Intent(Constants.RESTARTFOREGROUND_ACTION));
        assertEquals(NextPrayerService.class.getName(), shadowOf(ctx).getNextStartedService().getComponent().getClassName());
    }
}
