package com.braretro.islamic.abdallah.azan;

import android.content.Context;

import com.braretro.islamic.abdallah.azan.types.PrayersType;
import com.braretro.islamic.abdallah.util.Utils;

import java.util.Date;
import java.util.EnumMap;

/**
 * One day's prayer times as computed by TimeCalculator.
 */
public class PrayerTimes {

    private final EnumMap<PrayersType, Date> times;
    private boolean useSecond;

    PrayerTimes(EnumMap<PrayersType, Date> times) {
        this.times = times;
    }

    /** false (the default) rounds every time to the nearest minute */
    public void setUseSecond(boolean useSecond) {
        this.useSecond = useSecond;
    }

    public Date getPrayTime(PrayersType type) {
        long t = times.get(type).getTime();
        return new Date(useSecond ? t : Math.round(t / 60000.0) * 60000);
    }

    /**
     * The time plus timeUpdate whole hours; when accordingCairo, these are Cairo's times and are
     * shifted by the longitude difference to the user's location (Utils.getDifferentTime minutes).
     */
    public Date getPrayTimeOfLocation(PrayersType type, Context context, boolean accordingCairo, int timeUpdate) {
        long t = getPrayTime(type).getTime() + timeUpdate * 3600000L;
        if (accordingCairo) {
            t += Math.round(Utils.getDifferentTime(context) * 60000);
        }
        return new Date(t);
    }
}
