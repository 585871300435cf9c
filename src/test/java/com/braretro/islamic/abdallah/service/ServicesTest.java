/*
 * Exercises the background services under Robolectric: the foreground next-prayer service and its
 * five-minute refresh, the zekr overlay, the media player service, and the Firebase and OneSignal
 * push handlers. Expected values are recomputed from AlarmAzan and PrayerTime when each test runs.
 * Service internals such as timer and mediaPlayer are read by reflection using their field names,
 * so renaming those fields breaks these tests. The ongoing notification is found by id 5 and
 * channels by their ids.
 */
package com.braretro.islamic.abdallah.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerImpl;
import android.widget.TextView;

import com.braretro.islamic.abdallah.AbdallahAppParameters;
import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.TestSupport;
import com.braretro.islamic.abdallah.azan.calculatePrayerTimes.PrayerTime;
import com.braretro.islamic.abdallah.reciever.fcm.MessageReceiverService;
import com.braretro.islamic.abdallah.ui.AdUI.AdFullScreen;
import com.braretro.islamic.abdallah.ui.mainscreen.MainActivity_;
import com.braretro.islamic.abdallah.util.AlarmAzan;
import com.braretro.islamic.abdallah.util.Constants;
import com.google.firebase.messaging.RemoteMessage;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OSNotificationReceivedResult;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Inflates the notification's RemoteViews against the application and reads the next-prayer
     * label. This checks what the notification would render, not its extras.
     */
    private String nextPrayerShown(Notification notification) {
        View view = notification.contentView.apply(app, null);
        return ((TextView) view.findViewById(R.id.tv_nextPrayer)).getText().toString();
    }

    @Test
    public void nextPrayerServiceKeepsTheOngoingNotification() {
        // startCommand(0, 1) passes flags 0 and start id 1. The service must go foreground with id
        // 5 on the next_prayer channel.
        NextPrayerService service = Robolectric.buildService(NextPrayerService.class).create().startCommand(0, 1).get();
        assertEquals(5, shadowOf(service).getLastForegroundNotificationId());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("next_prayer", notification.getChannelId());
        assertEquals(new AlarmAzan(app).azanItem.prayerName, nextPrayerShown(notification));
        // a second start replaces the refresh timer, so only one keeps running
        Timer first = ReflectionHelpers.getField(service, "timer");
        service.onStartCommand(null, 0, 2);
        // java.util.Timer.schedule throws IllegalStateException once the timer has been cancelled,
        // so the exception proves the old timer was stopped when it was replaced.
        assertThrows(IllegalStateException.class, () -> first.schedule(new TimerTask() { public void run() { } }, 1));
        service.onDestroy();
    }

    @Test
    public void mainScreenArmsTheFiveMinuteRefreshWhichPostsTheNotificationWhenOn() throws Exception {
        TestSupport.startStandIns();
        Robolectric.buildActivity(MainActivity_.class).setup();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        PendingIntent refresh = null;
        // The refresh alarm is picked by its 300000 ms interval (5 * 60 * 1000). If several alarms
        // share that interval the last one wins; if none does, refresh stays null and the next
        // check fails.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms())
            if (alarm.interval == 5 * 60 * 1000) refresh = alarm.operation;
        // The alarm must start a service rather than an activity or a broadcast; the check below
        // names which service.
        assertTrue(shadowOf(refresh).isServiceIntent());
        Intent intent = shadowOf(refresh).getSavedIntent();
        assertEquals(OngoingIntentService.class.getName(), intent.getComponent().getClassName());

        // The refresh only posts when enableOngingNontification is on, so the flag is set before
        // the alarm's saved intent is replayed.
        new AbdallahAppParameters(app).setBoolean(Constants.enableOngingNontification, true);
        // Runs the exact intent held by the alarm's PendingIntent, as the alarm would deliver it.
        Robolectric.buildIntentService(OngoingIntentService.class, intent).create().handleIntent();
        Notification notification = shadowOf(notifications).getNotification(5);
        assertEquals(new AlarmAzan(app).azanItem.prayerName, nextPrayerShown(notification));
    }

    @Test
    public void ongoingRefreshPostsNothingWhenOff() {
        // Nothing sets the flag here, so each test's fresh application keeps its default and no
        // notification with id 5 may appear.
        Robolectric.buildIntentService(OngoingIntentService.class, new Intent(app, OngoingIntentService.class)).create().handleIntent();
        assertNull(shadowOf(notifications).getNotification(5));
    }

    @Test
    public void drawZekrServiceShowsARandomZekrOverOtherApps() {
        // create() alone must add the overlay; no start command is sent.
        DrawZekrService service = Robolectric.buildService(DrawZekrService.class).create().get();
        WindowManagerImpl windows = (WindowManagerImpl) service.getSystemService(Context.WINDOW_SERVICE);
        // The first view added through the service's window manager is taken as the overlay.
        View overlay = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().get(0);
        // TYPE_APPLICATION_OVERLAY is the platform window type for drawing over other apps.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, ((WindowManager.LayoutParams) overlay.getLayoutParams()).type);
        String zekr = ((TextView) overlay.findViewById(R.id.mZekrTV)).getText().toString();
        // The zekr is picked at random, so the test only checks that it is one entry of
        // list_azker; the text is also the failure message.
        assertTrue(zekr, Arrays.asList(app.getResources().getStringArray(R.array.list_azker)).contains(zekr));
        // Tapping the zekr must make the service stop itself.
        overlay.findViewById(R.id.mZekrTV).performClick();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void mediaPlayerServicePlaysTheMediaExtra() {
        String media = "stubs/server/quran/reader_one/001.mp3";
        // Registers a 60000 ms duration with a preparation delay of 0 for that data source, so the
        // shadow player can prepare it without a real file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Intent intent = new Intent(app, MediaPlayerService.class).putExtra("media", media);
        MediaPlayerService service = Robolectric.buildService(MediaPlayerService.class, intent).create().startCommand(0, 1).get();
        // Lets the player's preparation callbacks run so playback can start.
        ShadowLooper.idleMainLooper();
        MediaPlayer player = ReflectionHelpers.getField(service, "mediaPlayer");
        assertEquals(DataSource.toDataSource(media), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        assertEquals("media_player", shadowOf(service).getLastForegroundNotification().getChannelId());

        // a new start releases the old player; a file that cannot be opened plays nothing and does not crash
        String broken = "stubs/server/quran/reader_one/002.mp3";
        // Setting this path as a data source throws IOException, which makes the second start fail
        // to open its file.
        ShadowMediaPlayer.addException(DataSource.toDataSource(broken), new IOException("unreadable"));
        service.onStartCommand(new Intent().putExtra("media", broken), 0, 2);
        // State END means the first player was released by the new start.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        // Read again by field name: the service must hold a different player after the restart.
        MediaPlayer second = ReflectionHelpers.getField(service, "mediaPlayer");
        ShadowLooper.idleMainLooper();
        assertFalse(second.isPlaying());
        service.onDestroy();
        // Destroying the service releases the current player as well.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
    }

    @Test
    public void firebasePushSendsTheRestartBroadcast() {
        MessageReceiverService service = Robolectric.buildService(MessageReceiverService.class).create().get();
        // A message with an empty bundle must still send the broadcast, so it cannot depend on any
        // payload field.
        service.onMessageReceived(new RemoteMessage(new Bundle()));
        Intent sent = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Constants.RESTARTFOREGROUND_ACTION, sent.getAction());
        // The broadcast must be explicit, aimed at the app receiver named by its full class name.
        assertEquals("com.braretro.islamic.abdallah.reciever.AbdallahAppReciever", sent.getComponent().getClassName());
    }

    /**
     * Wraps the given JSON as the OneSignal payload's additionalData, where MessageTypeKey picks
     * the action. The handler must return true, which is asserted before the service is returned.
     */
    private NotificationOnsignalService push(String json) throws Exception {
        NotificationOnsignalService service = Robolectric.buildService(NotificationOnsignalService.class).create().get();
        OSNotificationReceivedResult result = new OSNotificationReceivedResult();
        result.payload = new OSNotificationPayload();
        result.payload.additionalData = new JSONObject(json);
        assertTrue(service.onNotificationProcessing(result));
        return service;
    }

    @Test
    public void alarmPushReArmsTheAzanAlarm() throws Exception {
        push("{\"MessageTypeKey\":\"alarm\"}");
        PrayerTime next = new PrayerTime();
        // Only an alarm whose saved intent carries a prayerIndex extra counts as the azan alarm.
        // The first one found is checked and the test returns.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
            if (shadowOf(alarm.operation).getSavedIntent().hasExtra("prayerIndex")) {
                // Both trigger times are computed at slightly different moments, so they may
                // differ by up to 1000 ms.
                assertEquals(next.getNextPrayer().getTime(), alarm.triggerAtTime, 1000);
                assertEquals(next.getNextPrayer().getPrayerIndex(), shadowOf(alarm.operation).getSavedIntent().getIntExtra("prayerIndex", 0));
                return;
            }
        // Reached only when no scheduled alarm carries prayerIndex.
        throw new AssertionError("no azan alarm");
    }

    @Test
    public void openAppPushOpensTheMainScreen() throws Exception {
        Intent started = shadowOf(push("{\"MessageTypeKey\":\"openApp\"}")).getNextStartedActivity();
        assertEquals(MainActivity_.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void showAdPushShowsTheCustomAd() throws Exception {
        // Besides the type, the push carries the image path, the phone and the page field that the
        // ad is built from.
        push("{\"MessageTypeKey\":\"showAd\",\"imageUrl\":\"stubs/firebase/storage/quran/p1.png\",\"phone\":\"0100000001\",\"facebookUrl\":\"samplepage1\"}");
        // The latest dialog must be an AdFullScreen; a dialog of any other type fails the cast.
        AdFullScreen ad = (AdFullScreen) ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
    }
}
