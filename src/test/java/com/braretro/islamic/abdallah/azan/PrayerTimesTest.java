/*
 * Checks the prayer-time calculator against fixed clock times for Cairo and Makkah, and checks the
 * Umm al-Qura isha gap inside and outside Ramadan. It also checks the twelve-hour string list from
 * the library class. The times helper builds a calendar in a fixed GMT offset and runs the
 * TimeCalculator builder. assertNear turns each computed instant back into minutes of the local
 * day and compares it with the expected clock time.
 */
package com.braretro.islamic.abdallah.azan;

import static org.junit.Assert.assertEquals;

import com.braretro.islamic.abdallah.azan.library_azan.Lib_PrayerTime;
import com.braretro.islamic.abdallah.azan.types.AngleCalculationType;
import com.braretro.islamic.abdallah.azan.types.PrayersType;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.Test;

/**
 * Reference times from Debian's ipraytime (itools, rounded to the minute); its times run about 1.5
 * minutes earlier than the usual solar formulas (its zuhr too), hence the two-minute tolerance.
 */
public class PrayerTimesTest {

    /**
     * Month is a zero-based Calendar constant such as Calendar.JANUARY.
     */
    private static PrayerTimes times(int utcHours, double lat, double lng, AngleCalculationType method,
                                     boolean ramadanAdjustment, int year, int month, int day) {
        GregorianCalendar date = new GregorianCalendar(TimeZone.getTimeZone("GMT+" + utcHours));
        // set keeps the calendar's zone, so 10:00 is local time. For GMT+3 that is 07:00 UTC, the
        // same day in both zones.
        date.set(year, month, day, 10, 0);
        return new TimeCalculator().date(date).location(lat, lng, 0, 0).timeCalculationMethod(method)
                .umElQuraRamadanAdjustment(ramadanAdjustment).calculateTimes();
    }

    /** expected "H:mm" of fajr, sunrise, zuhr, asr, maghrib, isha, each within two minutes */
    private static void assertNear(PrayerTimes times, int utcHours, String expected) {
        // Entries are picked by enum ordinal, so the six space-separated times must follow
        // PrayersType's declaration order.
        String[] hm = expected.split(" ");
        for (PrayersType type : PrayersType.values()) {
            String[] e = hm[type.ordinal()].split(":");
            // Epoch millis become minutes, shifted by the fixed offset and wrapped into one day.
            // For example, a zuhr at 10:03 UTC is 603 minutes, plus 120 gives 723, which is 12:03
            // in Cairo.
            double minutes = (times.getPrayTime(type).getTime() / 60000.0 + utcHours * 60) % 1440;
            // Allows a two-minute difference, and the failure message names the prayer.
            assertEquals(type.name(), Integer.parseInt(e[0]) * 60 + Integer.parseInt(e[1]), minutes, 2.0);
        }
    }

    /**
     * Integer division gives whole minutes and drops leftover seconds.
     */
    private static long ishaAfterMaghrib(PrayerTimes times) {
        return (times.getPrayTime(PrayersType.ISHA).getTime() - times.getPrayTime(PrayersType.MAGHRIB).getTime()) / 60000;
    }

    @Test
    public void cairoEgyptianMethod() {
        // ipraytime -lat 30.0444 -lon 31.2357 -u 2 -a 8 -d 20240115 --dst 0
        assertNear(times(2, 30.0444, 31.2357, AngleCalculationType.EGYPT, false, 2024, Calendar.JANUARY, 15),
                2, "5:19 6:50 12:03 14:55 17:15 18:37");
    }

    @Test
    public void makkahUmmAlQura() {
        // ipraytime -lat 21.4225 -lon 39.8262 -u 3 -a 6 -fa 18.5 -d 20240620 --dst 0
        assertNear(times(3, 21.4225, 39.8262, AngleCalculationType.UMM_AL_QURA, false, 2024, Calendar.JUNE, 20),
                3, "4:10 5:37 12:21 15:41 19:04 20:34");
    }

    @Test
    public void ummAlQuraIshaIs90MinutesAfterMaghribOutsideRamadan() {
        // The Ramadan adjustment is switched on, but a June date outside Ramadan keeps the
        // 90-minute gap.
        assertEquals(90, ishaAfterMaghrib(times(3, 21.4225, 39.8262, AngleCalculationType.UMM_AL_QURA, true, 2024, Calendar.JUNE, 20)));
    }

    @Test
    public void ummAlQuraIshaIs120MinutesAfterMaghribInRamadan() {
        // 20 March 2024 is 10 Ramadan 1445
        assertEquals(120, ishaAfterMaghrib(times(3, 21.4225, 39.8262, AngleCalculationType.UMM_AL_QURA, true, 2024, Calendar.MARCH, 20)));
    }

    @Test
    public void libraryListsSevenTwelveHourTimesInOrder() {
        // Drives the library class directly, choosing its calculation method by number 5 and
        // passing the time zone as the last argument.
        Lib_PrayerTime lib = new Lib_PrayerTime();
        lib.setCalcMethod(5);
        // Seven zero offsets leave every time unshifted.
        lib.setOffsets(new int[7]);
        // Seven entries come back, and the fifth and sixth are both 05:17 PM.
        assertEquals(Arrays.asList("05:21 AM", "06:52 AM", "12:04 PM", "02:57 PM", "05:17 PM", "05:17 PM", "06:38 PM"),
                lib.getPrayerTimes(new GregorianCalendar(2024, Calendar.JANUARY, 15), 30.0444, 31.2357, 2));
    }
}
