/*
 * Robolectric tests of AlarmAzan scheduling and the prayer time helpers it uses. Tests that depend
 * on the hour set the default zone so the local clock reads a chosen time, and restoreZone puts
 * the original zone back after each test. alarms() turns the shadow AlarmManager's schedule into a
 * map from "extra=value" to trigger time, so each test checks which alarms exist and when they
 * fire. The prayer offset tests use Add_Hour to move every prayer days ahead or back, making the
 * next prayer fixed whatever time the test runs.
 */
package com.braretro.islamic.abdallah.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.braretro.islamic.abdallah.AbdallahAppParameters;
import com.braretro.islamic.abdallah.azan.PrayerTimes;
import com.braretro.islamic.abdallah.azan.TimeCalculator;
import com.braretro.islamic.abdallah.azan.types.AngleCalculationType;
import com.braretro.islamic.abdallah.azan.types.PrayersType;
import com.braretro.islamic.abdallah.locationPackage.LocaleLocation;
import com.braretro.islamic.abdallah.reciever.AbdallahAppReciever;
import com.braretro.islamic.abdallah.ui.mainscreen.MainActivity_;

import java.util.Calendar;
import java.util.HashMap;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class AlarmAzanTest {
    private final Application ctx = RuntimeEnvironment.getApplication();
    private final AbdallahAppParameters p = new AbdallahAppParameters(ctx);
    /**
     * The zone in force when the test starts, restored after each test.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** a zone whose local clock now reads hh:mm, so the next prayer does not depend on the hour the test runs */
    private static void setLocalClock(int hh, int mm) {
        long dayMs = 86400000L, now = System.currentTimeMillis() % dayMs;
        // Offset = floorMod(target - now + half day, day) - half day, kept within plus or minus
        // twelve hours; e.g. 22:00 UTC with target 00:30 gives floorMod(-34,200,000, 86,400,000) -
        // 43,200,000 = 9,000,000 ms, that is +2:30.
        long offset = Math.floorMod(hh * 3600000L + mm * 60000L - now + dayMs / 2, dayMs) - dayMs / 2;
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "local"));
    }

    /** "extra=value" to trigger time of each scheduled alarm to the receiver */
    static Map<String, Long> alarms(Context ctx) {
        Map<String, Long> out = new HashMap<>();
        for (ScheduledAlarm a : shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            // Each alarm's intent must target AbdallahAppReciever; only its first extra key forms
            // the map key, and two alarms with the same key and value would keep only the last.
            Intent i = shadowOf(a.operation).getSavedIntent();
            assertEquals(AbdallahAppReciever.class.getName(), i.getComponent().getClassName());
            String key = i.getExtras().keySet().iterator().next();
            out.put(key + "=" + i.getIntExtra(key, 0), a.getTriggerAtMs());
        }
        return out;
    }

    @Test
    public void schedulesNextAzanAndItsReminder() {
        // At 00:30 local time fajr is the next prayer.
        setLocalClock(0, 30);
        // Morning azkar are turned off before scheduling; the count below expects only the azan
        // and its reminder.
        p.setBoolean(Constants.enable_amAzkar, false);
        new AlarmAzan(ctx).startAlarmForAzan();
        long fajr = new com.braretro.islamic.abdallah.azan.calculatePrayerTimes.PrayerTime().getNextPrayer().getTime();
        Map<String, Long> a = alarms(ctx);
        assertEquals(2, a.size());
        // Both times allow 999 ms; the reminder is expected 16 minutes before the azan.
        assertEquals(fajr, a.get("prayerIndex=11"), 999);
        assertEquals(fajr - 16 * 60000, a.get("alarmBeforePrayer=11"), 999);
        // the alarm clock indicator opens the app, it does not fire the azan early
        for (ScheduledAlarm alarm : shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
            assertEquals(MainActivity_.class.getName(), shadowOf(alarm.showIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void parseDateGivesTheCalendarYear() {
        assertEquals("2024", Utils.parseDate("01 01 2024 00:00:00"));
    }

    @Test
    public void twelveAmIsMidnightAndTwelvePmIsNoon() {
        // A fixed local clock keeps the parsed times from depending on the hour the test runs.
        setLocalClock(3, 0);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(new com.braretro.islamic.abdallah.azan.calculatePrayerTimes.PrayerTime().getTimeOfPrayer("12:05 AM"));
        assertEquals(0, c.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, c.get(Calendar.MINUTE));
        c.setTimeInMillis(new com.braretro.islamic.abdallah.azan.calculatePrayerTimes.PrayerTime().getTimeOfPrayer("12:05 PM"));
        assertEquals(12, c.get(Calendar.HOUR_OF_DAY));
    }

    @Test
    public void eveningAzkarInAnHourAndSilentAfterAzanThenBack() {
        // Silent mode is enabled before silentMobileAfterAzan is called.
        p.setBoolean(Constants.enable_silent, true);
        AlarmAzan alarmAzan = new AlarmAzan(ctx);
        long now = System.currentTimeMillis();
        alarmAzan.startAlarmForEveningAzkar();
        alarmAzan.silentMobileAfterAzan(Constants.maghrib_index);
        alarmAzan.normalMobileAfterSilent();
        Map<String, Long> a = alarms(ctx);
        assertEquals(3, a.size());
        // Evening azkar fire an hour from now; silent starts 5 minutes and normal mode returns 15
        // minutes from now, each within 5 s.
        assertEquals(now + 60 * 60000, a.get("prayerIndex=18"), 5000);
        assertEquals(now + 5 * 60000, a.get("enable_silent=110"), 5000);
        assertEquals(now + 15 * 60000, a.get("enable_silent=111"), 5000);
    }

    private long fajr(AlarmAzan a) {
        return a.getPrayerTimes().getPrayTime(PrayersType.FAJR).getTime();
    }

    @Test
    public void nextPrayerIsFajrWithItsMinutesWhenAllAreAhead() {
        // +48 hours puts every prayer ahead of now, so fajr comes first, at today's fajr + 48 h +
        // its 3 extra minutes.
        p.setInt(Constants.Add_Hour, 48);
        p.setInt(Constants.fajar_update, 3);
        AlarmAzan a = new AlarmAzan(ctx);
        assertEquals(Constants.fajar_index, a.azanItem.prayerIndex);
        assertEquals(fajr(a) + 48 * 3600000L + 3 * 60000, a.azanItem.timeStamp);
    }

    @Test
    public void nextPrayerRollsOverToTomorrowsFajrAfterIsha() {
        p.setInt(Constants.Add_Hour, -48);
        // -48 hours puts every prayer behind now, so the next is tomorrow's fajr: fajr - 48 h + 24
        // h = fajr - 24 h.
        AlarmAzan a = new AlarmAzan(ctx);
        assertEquals(Constants.fajar_index, a.azanItem.prayerIndex);
        assertEquals(fajr(a) - 24 * 3600000L, a.azanItem.timeStamp);
    }

    @Test
    public void prayerMinutesOffsetCanMakeZuhrTheNext() {
        p.setInt(Constants.Add_Hour, -48);
        // 96 × 60 minutes pushes zuhr 96 hours, so it alone lands 48 hours ahead and becomes the
        // next prayer.
        p.setInt(Constants.zuhr_update, 96 * 60);
        AlarmAzan a = new AlarmAzan(ctx);
        assertEquals(Constants.zuhr_index, a.azanItem.prayerIndex);
        assertEquals(a.getPrayerTimes().getPrayTime(PrayersType.ZUHR).getTime() + 48 * 3600000L - 75_000, a.azanItem.timeStamp);
    }

    @Test
    public void hourOffsetAndCairoShift() {
        LocaleLocation alex = LocaleLocation.getCairoLocation();
        // The saved longitude is 2 degrees west of the 31.25 used in the calculation, and at 4
        // minutes per degree that gives the 8-minute shift asserted when the flag is true.
        alex.setLng(29.25);
        Utils.saveLocation(ctx, alex);
        GregorianCalendar day = new GregorianCalendar(TimeZone.getTimeZone("GMT+2"));
        day.set(2024, 0, 15, 10, 0);
        PrayerTimes t = new TimeCalculator().date(day).location(30.06, 31.25, 0, 0)
                .timeCalculationMethod(AngleCalculationType.EGYPT).calculateTimes();
        long zuhr = t.getPrayTime(PrayersType.ZUHR).getTime();
        assertEquals(8 * 60000, t.getPrayTimeOfLocation(PrayersType.ZUHR, ctx, true, 0).getTime() - zuhr);
        assertEquals(zuhr, t.getPrayTimeOfLocation(PrayersType.ZUHR, ctx, false, 0).getTime());
        // With no shift, the last argument of 1 adds one hour to fajr.
        assertEquals(3600000, t.getPrayTimeOfLocation(PrayersType.FAJR, ctx, false, 1).getTime() - t.getPrayTime(PrayersType.FAJR).getTime());
    }
}
