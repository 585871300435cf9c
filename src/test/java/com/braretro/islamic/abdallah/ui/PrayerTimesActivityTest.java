/*
 * Saves a location with a chosen time-zone offset, then opens the prayer-times screen. It checks
 * the six shown times, the isha rule that changes with the zone, and the row that leads to azan
 * settings.
 */
package com.braretro.islamic.abdallah.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.locationPackage.LocaleLocation;
import com.braretro.islamic.abdallah.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrayerTimesActivityTest {
    static final int[] TIMES = {R.id.tv_fajarTime, R.id.tv_sunrizeTime, R.id.tv_zahrTime,
            R.id.tv_asrTime, R.id.tv_maghribTime, R.id.tv_ishaTime};

    /**
     * Saves the same coordinates and name with the given zone before building a fresh activity, so
     * the zone is the only input that changes between calls.
     */
    static Activity open(int zone) {
        LocaleLocation l = new LocaleLocation();
        l.setName("الرياض");
        l.setLat(24.7136);
        l.setLng(46.6753);
        l.setTimeZone(zone);
        Utils.saveLocation(RuntimeEnvironment.getApplication(), l);
        return Robolectric.buildActivity(PrayerTimesActivity_.class).setup().get();
    }

    static int minutes(Activity a, int id) {
        String t = ((TextView) a.findViewById(id)).getText().toString();
        // Turns "hh:mm ..." into minutes past twelve by taking the hours modulo 12: "12:30" gives
        // 30 and "07:45" gives 465. Only the first five characters are read.
        return Integer.parseInt(t.substring(0, 2)) % 12 * 60 + Integer.parseInt(t.substring(3, 5));
    }

    @Test
    public void showsSixTimesUmmAlQuraAboveZoneTwoAndRowOpensAzanSettings() {
        Activity a = open(3);
        for (int id : TIMES) assertTrue(((TextView) a.findViewById(id)).getText().toString().matches("\\d\\d:\\d\\d .+"));
        // With zone 3, isha must come exactly 90 minutes after maghrib, as with 06:20 and 07:50.
        // Times on both sides of twelve would break this subtraction.
        assertEquals(90, minutes(a, R.id.tv_ishaTime) - minutes(a, R.id.tv_maghribTime));
        Activity egypt = open(2);
        // With zone 2, the fixed 90-minute gap must not hold.
        assertNotEquals(90, minutes(egypt, R.id.tv_ishaTime) - minutes(egypt, R.id.tv_maghribTime));
        a.findViewById(R.id.rlFajr).performClick();
        assertEquals(AzanSettings_.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
