/*
 * Turns a date, a place and a method into one day's prayer times. The setters only store fields
 * and return this, so calls can be chained. calculateTimes reads date and timeCalculationMethod
 * without a null check, so both must be set first. It finds the Julian day and takes the sun's
 * declination and equation of time near local noon. From these it derives zuhr, then the other
 * times as local clock hours through PrayerCalculator, and turns each into a Date with the zone
 * offset.
 */
package com.braretro.islamic.abdallah.azan;

import com.braretro.islamic.abdallah.azan.types.AngleCalculationType;
import com.braretro.islamic.abdallah.azan.types.PrayersType;
import com.braretro.islamic.abdallah.azan.util.JulianDayUtil;
import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;

import java.util.Calendar;
import java.util.Date;
import java.util.EnumMap;
import java.util.GregorianCalendar;

/**
 * Builder for one day's prayer times, in local clock time of the date's time zone.
 */
public class TimeCalculator {

    private GregorianCalendar date;
    private double lat, lng, elevation;
    private AngleCalculationType method;
    private boolean ramadanAdjustment;

    public TimeCalculator date(GregorianCalendar date) {
        this.date = date;
        return this;
    }

    /** The fourth argument is not used; callers pass 0. */
    public TimeCalculator location(double lat, double lng, double elevation, double unused) {
        this.lat = lat;
        this.lng = lng;
        this.elevation = elevation;
        return this;
    }

    public TimeCalculator timeCalculationMethod(AngleCalculationType method) {
        this.method = method;
        return this;
    }

    /** Umm al-Qura only: isha 120 instead of 90 minutes after maghrib in Ramadan. */
    public TimeCalculator umElQuraRamadanAdjustment(boolean ramadanAdjustment) {
        this.ramadanAdjustment = ramadanAdjustment;
        return this;
    }

    public PrayerTimes calculateTimes() {
        double jd = JulianDayUtil.julianDay(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH));
        // sun position at about local noon
        double noon = jd + 0.5 - lng / 360;
        double d = JulianDayUtil.declination(noon);
        // The offset in hours is taken at the noon instant, so on a day when the zone changes
        // offset, the midday value is used for all six times.
        double tz = date.getTimeZone().getOffset(toMillis(noon)) / 3600000.0;
        double zuhr = PrayerCalculator.zuhr(lng, tz, JulianDayUtil.equationOfTime(noon));
        double maghrib = PrayerCalculator.maghrib(zuhr, lat, d, elevation);
        double isha;
        // An ishaMinutes of 0 marks an angle-based method; otherwise isha is a fixed delay after
        // maghrib.
        if (method.ishaMinutes == 0) {
            isha = PrayerCalculator.isha(zuhr, lat, d, method.ishaAngle);
        } else {
            // Example: maghrib at 18.5 h with 90 minutes gives 20.0 h, or 20.5 h when the
            // adjustment is on and the date falls in Ramadan.
            isha = maghrib + (ramadanAdjustment && isRamadan() ? 120 : method.ishaMinutes) / 60.0;
        }

        EnumMap<PrayersType, Date> times = new EnumMap<>(PrayersType.class);
        times.put(PrayersType.FAJR, toDate(jd, tz, PrayerCalculator.fajr(zuhr, lat, d, method.fajrAngle)));
        times.put(PrayersType.SUNRISE, toDate(jd, tz, PrayerCalculator.sunrise(zuhr, lat, d, elevation)));
        times.put(PrayersType.ZUHR, toDate(jd, tz, zuhr));
        times.put(PrayersType.ASR, toDate(jd, tz, PrayerCalculator.asr(zuhr, lat, d, 1)));
        times.put(PrayersType.MAGHRIB, toDate(jd, tz, maghrib));
        times.put(PrayersType.ISHA, toDate(jd, tz, isha));
        return new PrayerTimes(times);
    }

    private boolean isRamadan() {
        UmmalquraCalendar hijri = new UmmalquraCalendar();
        hijri.setTime(date.getTime());
        return hijri.get(Calendar.MONTH) == UmmalquraCalendar.RAMADHAN;
    }

    private static long toMillis(double jd) {
        return Math.round((jd - 2440587.5) * 86400000);
    }

    /** local clock hours of the day that starts at Julian day jd (0h UT) */
    private static Date toDate(double jd, double tz, double hours) {
        // Example: hours 12.0 with tz 2 adds 10/24 of a day, which is 10:00 UT and reads as 12:00
        // in the zone.
        return new Date(toMillis(jd + (hours - tz) / 24));
    }
}
