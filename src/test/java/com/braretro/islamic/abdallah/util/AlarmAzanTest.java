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

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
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
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** a zone whose local clock now reads hh:mm, so the next prayer does not depend on the hour the test runs */
    public static void setLocalClock(int hh, int mm) {
        long dayMs = 86400000L, now = System.currentTimeMillis() % dayMs;
        long offset = Math.floorMod(hh * 3600000L + mm * 60000L - now + dayMs / 2, dayMs) - dayMs / 2;
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "local"));
    }

    /** "extra=value@time" of each scheduled alarm to the receiver */
    static List<String> alarms(Context ctx) {
        List<String> out = new ArrayList<>();
        for (ScheduledAlarm a : shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Intent i = shadowOf(a.operation).getSavedIntent();
            assertEquals(AbdallahAppReciever.class.getName(), i.getComponent().getClassName());
            String key = i.getExtras().keySet().iterator().next();
            out.add(key + "=" + i.getIntExtra(key, 0) + "@" + a.getTriggerAtMs() / 60000);
        }
        return out;
    }

    @Test
    public void schedulesNextAzanAndItsReminder() {
        setLocalClock(0, 30);
        p.setBoolean(Constants.enable_amAzkar, false);
        new AlarmAzan(ctx).startAlarmForAzan();
        long fajr = new com.braretro.islamic.abdallah.azan.calculatePrayerTimes.PrayerTime().getNextPrayer().getTime() / 60000;
        List<String> a = alarms(ctx);
        assertEquals(2, a.size());
        assertEquals(true, a.contains("prayerIndex=11@" + fajr));
        assertEquals(true, a.contains("alarmBeforePrayer=11@" + (fajr - 16)));
    }

    @Test
    public void eveningAzkarInAnHourAndSilentAfterAzanThenBack() {
        p.setBoolean(Constants.enable_silent, true);
        AlarmAzan alarmAzan = new AlarmAzan(ctx);
        long now = System.currentTimeMillis() / 60000;
        alarmAzan.startAlarmForEveningAzkar();
        alarmAzan.silentMobileAfterAzan(Constants.maghrib_index);
        alarmAzan.normalMobileAfterSilent();
        List<String> a = alarms(ctx);
        assertEquals(3, a.size());
        assertEquals(true, a.contains("prayerIndex=18@" + (now + 60)));
        assertEquals(true, a.contains("enable_silent=110@" + (now + 5)));
        assertEquals(true, a.contains("enable_silent=111@" + (now + 15)));
    }

    private long fajr(AlarmAzan a) {
        return a.getPrayerTimes().getPrayTime(PrayersType.FAJR).getTime();
    }

    @Test
    public void nextPrayerIsFajrWithItsMinutesWhenAllAreAhead() {
        p.setInt(Constants.Add_Hour, 48);
        p.setInt(Constants.fajar_update, 3);
        AlarmAzan a = new AlarmAzan(ctx);
        assertEquals(Constants.fajar_index, a.azanItem.prayerIndex);
        assertEquals(fajr(a) + 48 * 3600000L + 3 * 60000, a.azanItem.timeStamp);
    }

    @Test
    public void nextPrayerRollsOverToTomorrowsFajrAfterIsha() {
        p.setInt(Constants.Add_Hour, -48);
        AlarmAzan a = new AlarmAzan(ctx);
        assertEquals(Constants.fajar_index, a.azanItem.prayerIndex);
        assertEquals(fajr(a) - 24 * 3600000L, a.azanItem.timeStamp);
    }

    @Test
    public void prayerMinutesOffsetCanMakeZuhrTheNext() {
        p.setInt(Constants.Add_Hour, -48);
        p.setInt(Constants.zuhr_update, 96 * 60);
        AlarmAzan a = new AlarmAzan(ctx);
        assertEquals(Constants.zuhr_index, a.azanItem.prayerIndex);
        assertEquals(a.getPrayerTimes().getPrayTime(PrayersType.ZUHR).getTime() + 48 * 3600000L - 75_000, a.azanItem.timeStamp);
    }

    @Test
    public void hourOffsetAndCairoShift() {
        LocaleLocation alex = LocaleLocation.getCairoLocation();
        alex.setLng(29.25);
        Utils.saveLocation(ctx, alex);
        GregorianCalendar day = new GregorianCalendar(TimeZone.getTimeZone("GMT+2"));
        day.set(2024, 0, 15, 10, 0);
        PrayerTimes t = new TimeCalculator().date(day).location(30.06, 31.25, 0, 0)
                .timeCalculationMethod(AngleCalculationType.EGYPT).calculateTimes();
        long zuhr = t.getPrayTime(PrayersType.ZUHR).getTime();
        assertEquals(8 * 60000, t.getPrayTimeOfLocation(PrayersType.ZUHR, ctx, true, 0).getTime() - zuhr);
        assertEquals(zuhr, t.getPrayTimeOfLocation(PrayersType.ZUHR, ctx, false, 0).getTime());
        assertEquals(3600000, t.getPrayTimeOfLocation(PrayersType.FAJR, ctx, false, 1).getTime() - t.getPrayTime(PrayersType.FAJR).getTime());
    }
}
