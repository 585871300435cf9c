/*
 * Robolectric tests of the settings screen: each test opens one settings page by clicking its menu
 * entry, works its controls and dialogs, and checks both the values written to
 * AbdallahAppParameters and the text shown. click() idles the main looper after each press so
 * posted work has run. row() lays a RecyclerView out by hand so that a row at a given adapter
 * position exists to be clicked, and dialogList() finds a list in the newest dialog.
 */
package com.braretro.islamic.abdallah.ui.settingApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braretro.islamic.abdallah.AbdallahAppParameters;
import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.ui.AzanSettings_;
import com.braretro.islamic.abdallah.util.AlarmAzan;
import com.braretro.islamic.abdallah.util.Constants;
import com.braretro.islamic.abdallah.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsAppTest {
    /**
     * JUnit makes a new instance for each test, so every test gets a freshly set-up activity.
     */
    private final SettingsAppActivity a = Robolectric.buildActivity(SettingsAppActivity_.class).setup().get();
    /**
     * Reads the same preferences the screen writes, so the assertions see each saved value
     * directly.
     */
    private final AbdallahAppParameters p = new AbdallahAppParameters(a);

    private void click(int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View row(RecyclerView rv, int position) {
        rv.measure(0, 0);
        // A 1000 by 5000 layout is large enough to bind row 6 of the prayer list; an unbound
        // position would give a null view holder.
        rv.layout(0, 0, 1000, 5000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static RecyclerView dialogList(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void calculationSettings() {
        click(R.id.mCalculatePrayerTV);
        // Plus, plus, minus nets one hour, which must be both stored under Add_Hour and shown.
        click(R.id.tv_plusHour);
        click(R.id.tv_plusHour);
        click(R.id.tv_minusHour);
        assertEquals(1, p.getInt(Constants.Add_Hour, 0));
        assertEquals("1", text(R.id.tv_hour));

        click(R.id.rlSelectAzanMethod);
        // Row 1 picks the method at index 1; the stored index and the stored and shown name must
        // match entry 1 of the azan_method array.
        row(dialogList(R.id.mAzanMethodRV), 1).performClick();
        String method = a.getResources().getStringArray(R.array.azan_method)[1];
        assertEquals(1, p.getInt(Constants.AzanMethod, 0));
        assertEquals(method, p.getString(Constants.AzanMethodName));
        assertEquals(method, text(R.id.tv_azanMethod));

        click(R.id.rlSelectCity);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ev_city)).setText("الرياض");
        ((TextView) row(dialogList(R.id.recViewCities), 0).findViewById(R.id.txtGroupItem)).performClick();
        assertEquals("الرياض", Utils.getLocation(a).getName());
        assertEquals("الرياض", text(R.id.tv_City));
        // Saving a new city must leave an alarm scheduled.
        assertTrue(shadowOf((AlarmManager) a.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm() != null);

        RecyclerView minutes = a.findViewById(R.id.mPrayerTimesRV);
        // Row 0 opens the minutes dialog for fajr; two presses of plus then agree store 2.
        row(minutes, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_plus).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_plus).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.agree).performClick();
        assertEquals(2, p.getInt(Constants.fajar_update, 0));
        // Row 6 resets the prayer offsets: fajr goes back to 0 and row 0 shows the zero-minute
        // label.
        row(minutes, 6).performClick();
        assertEquals(0, p.getInt(Constants.fajar_update, 0));
        assertEquals("0 دقيقة ", ((TextView) row(minutes, 0).findViewById(R.id.mPrayerTime)).getText().toString());
    }

    @Test
    public void azkarFlagsCancelAlarmsAndAzanSettingsOpen() {
        // An evening azkar alarm is scheduled first, so the empty alarm list below shows that
        // unchecking the two boxes cancelled it.
        new AlarmAzan(a).startAlarmForEveningAzkar();
        click(R.id.mAzkarSettingsTV);
        click(R.id.checkAm_AzkarNotification);
        click(R.id.checkPm_AzkarNotification);
        assertEquals(false, p.getBoolean(Constants.enable_amAzkar, true));
        assertEquals(false, p.getBoolean(Constants.enable_pmAzkar, true));
        assertTrue(shadowOf((AlarmManager) a.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());
        // Checking the out-of-app box stores true and starts the overlay permission screen, whose
        // refusal is answered below.
        click(R.id.check_azkarOutApp);
        assertEquals(true, p.getBoolean(Constants.enableAzkarOutApp, false));
        Intent overlay = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        // refused: the settings screen hears the answer and unchecks the box
        shadowOf(a).receiveResult(overlay, Activity.RESULT_CANCELED, null);
        assertEquals(false, p.getBoolean(Constants.enableAzkarOutApp, true));

        // Back leaves the azkar page for the menu, where the azan entry starts AzanSettings_.
        a.onBackPressed();
        ShadowLooper.idleMainLooper();
        click(R.id.mAzanSettingsTV);
        assertEquals(AzanSettings_.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void quranSettingsRebuildText() {
        // Background tasks run inline, so the quran copy has ended before the toast is read.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        click(R.id.mQuranSettingTV);
        click(R.id.tv_configQuran);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("تم تهيئة القران الكريم", ShadowToast.getTextOfLatestToast());

        // leaving the screen before the copy ends is safe
        List<Runnable> later = new ArrayList<>();
        // The second copy's task is only collected; it runs after the screen is left, and the test
        // passes if nothing throws.
        ShadowPausedAsyncTask.overrideExecutor(later::add);
        click(R.id.tv_configQuran);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        a.onBackPressed();
        ShadowLooper.idleMainLooper();
        later.forEach(Runnable::run);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aRecreatedScreenKeepsItsSettingsPage() {
        ActivityController<SettingsAppActivity_> settings = Robolectric.buildActivity(SettingsAppActivity_.class).setup();
        settings.get().findViewById(R.id.mCalculatePrayerTV).performClick();
        ShadowLooper.idleMainLooper();
        settings.recreate();
        // After recreation two fragments are expected, so the calculation page opened before is
        // restored with the screen.
        assertEquals(2, settings.get().getSupportFragmentManager().getFragments().size());
    }
}
