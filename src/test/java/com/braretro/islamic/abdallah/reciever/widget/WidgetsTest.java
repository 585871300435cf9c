/*
 * Checks two home-screen widgets under Robolectric. Each test creates a widget through the shadow
 * AppWidgetManager and inflates its current views. It then compares the texts and colors shown
 * with values computed separately from PrayerTime or AlarmAzan at about the same moment.
 */
package com.braretro.islamic.abdallah.reciever.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.azan.calculatePrayerTimes.PrayerTime;
import com.braretro.islamic.abdallah.model.data.CustomPrayerTime;
import com.braretro.islamic.abdallah.util.AlarmAzan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppWidgetManager widgets = AppWidgetManager.getInstance(app);

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int background(View view, int id) {
        // The cast means even unmarked rows must carry a ColorDrawable; the test expects those
        // rows to hold color 0.
        return ((ColorDrawable) view.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void allPrayersWidgetShowsSixTimesAndMarksTheNextOne() {
        int id = shadowOf(widgets).createWidget(AllPlayersWidget.class, R.layout.widget_all_prayer);
        View view = shadowOf(widgets).getViewFor(id);
        PrayerTime prayers = new PrayerTime();
        List<CustomPrayerTime> times = prayers.getCustomPrayerTimes();
        int[] timeIds = {R.id.w_fajarTime, R.id.w_sunrizeTime, R.id.w_zohrTime, R.id.w_asrTime, R.id.w_maghribTime, R.id.w_ishaTime};
        // The six custom prayer times must come in the same order as timeIds, fajr first and isha
        // last.
        for (int i = 0; i < 6; i++) assertEquals(times.get(i).getPrayerTimeText(), text(view, timeIds[i]));
        int[] rows = {R.id.rlFajar, R.id.rlSunrize, R.id.rlZohr, R.id.rlAsr, R.id.rlMaghrib, R.id.rlIsha};
        // Prayer indexes run 11 higher than row positions: index 11 marks row 0 and index 16 marks
        // row 5. An index outside 11 to 16 marks no row, so all six must then be 0.
        int marked = prayers.getNextPrayer().getPrayerIndex() - 11;
        for (int i = 0; i < 6; i++)
            assertEquals(i == marked ? view.getContext().getColor(R.color.bk_gray2) : 0, background(view, rows[i]));
    }

    @Test
    public void nextPrayerWidgetShowsTheNextPrayerAndTimeLeft() {
        int id = shadowOf(widgets).createWidget(NextPrayerWidget.class, R.layout.next_prayer_widget);
        // Runs whatever was queued on the main looper while the widget was created, so the views
        // are read after that work.
        ShadowLooper.idleMainLooper();
        View view = shadowOf(widgets).getViewFor(id);
        assertEquals(new AlarmAzan(app).azanItem.prayerName, text(view, R.id.tv_nextPrayer));
        // The remaining time must be two digits, a colon and two digits, such as "01:07"; the
        // shown text doubles as the failure message.
        assertTrue(text(view, R.id.tv_remineTime), text(view, R.id.tv_remineTime).matches("\\d\\d:\\d\\d"));
        // a prayer time already past shows no time left, not minus signs
        assertEquals("00:00", new NextPrayerWidget().getRemindTimeToPrayer(System.currentTimeMillis() - 5 * 60000));
    }
}
