package com.braretro.islamic.abdallah.azan.library_azan;

import com.braretro.islamic.abdallah.azan.PrayerTimes;
import com.braretro.islamic.abdallah.azan.TimeCalculator;
import com.braretro.islamic.abdallah.azan.types.AngleCalculationType;
import com.braretro.islamic.abdallah.azan.types.PrayersType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.SimpleTimeZone;

import static com.braretro.islamic.abdallah.azan.types.AngleCalculationType.*;

/**
 * Prayer times of a day as "hh:mm AM" strings, in the order fajr, sunrise, zuhr, asr, sunset,
 * maghrib, isha, computed by TimeCalculator.
 */
public class Lib_PrayerTime {

    /** method numbers: 1 Karachi, 2 ISNA, 3 MWL, 4 Umm al-Qura, 5 Egypt, 8 Turkey, 10 Germany */
    private static final AngleCalculationType[] METHODS = {null, KARACHI, ISNA, MWL, UMM_AL_QURA, EGYPT, null, null, Turkey, null, Germany};
    private static final PrayersType[] ORDER = {PrayersType.FAJR, PrayersType.SUNRISE, PrayersType.ZUHR,
            PrayersType.ASR, PrayersType.MAGHRIB, PrayersType.MAGHRIB, PrayersType.ISHA};

    private AngleCalculationType method = EGYPT;
    private int[] offsets = new int[7];

    /** only the 12-hour format (1) is written */
    public void setTimeFormat(int timeFormat) {
    }

    public void setCalcMethod(int calcMethod) {
        if (calcMethod < METHODS.length && METHODS[calcMethod] != null) {
            method = METHODS[calcMethod];
        }
    }

    /** asr is always by the shadow ratio 1 (juristic 0) */
    public void setAsrJuristic(int asrJuristic) {
    }

    /** no high-latitude rule is applied */
    public void setAdjustHighLats(int adjustHighLats) {
    }

    /** minutes added to each of the seven times */
    public void setOffsets(int[] offsets) {
        this.offsets = offsets;
    }

    public ArrayList<String> getPrayerTimes(Calendar date, double lat, double lng, double timeZone) {
        SimpleTimeZone zone = new SimpleTimeZone((int) Math.round(timeZone * 3600000), "");
        GregorianCalendar day = new GregorianCalendar(zone);
        day.clear();
        day.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        PrayerTimes times = new TimeCalculator().date(day).location(lat, lng, 0, 0)
                .timeCalculationMethod(method).umElQuraRamadanAdjustment(false).calculateTimes();

        SimpleDateFormat format = new SimpleDateFormat("hh:mm a", Locale.US);
        format.setTimeZone(zone);
        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < ORDER.length; i++) {
            result.add(format.format(new Date(times.getPrayTime(ORDER[i]).getTime() + offsets[i] * 60000L)));
        }
        return result;
    }
}
