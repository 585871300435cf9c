/*
 * Opens small single-purpose screens under Robolectric and checks them by tapping views and
 * reading texts: the tasbeeh counter, the about page, the help tabs with their battery advice, and
 * the qibla compass. Two help tests overwrite Build.MANUFACTURER by reflection before building the
 * screen. This decides whether the solve button shows a dialog or a toast.
 */
package com.braretro.islamic.abdallah.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.braretro.islamic.abdallah.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SmallScreensTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Searches the view tree depth first for a TextView whose text exactly equals the given
     * string. A view that is neither a TextView nor a ViewGroup gives false.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView) return text.contentEquals(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    @Test
    public void tasbeehCountsTapsAndResets() {
        Activity seb7a = Robolectric.buildActivity(Seb7a_.class).setup().get();
        View count = seb7a.findViewById(R.id.tv_seb7aCount);
        // Each tap adds one, so three taps must show "3"; reset then brings it back to "0".
        for (int i = 0; i < 3; i++) count.performClick();
        assertEquals("3", text(seb7a, R.id.tv_seb7aCount));
        seb7a.findViewById(R.id.tv_seb7aReset).performClick();
        assertEquals("0", text(seb7a, R.id.tv_seb7aCount));
    }

    @Test
    public void aboutShowsTheAppAndWhatItDoes() {
        Activity about = Robolectric.buildActivity(AboutAbdallah_.class).setup().get();
        View root = about.getWindow().getDecorView();
        assertEquals("عن التطبيق", text(about, R.id.txtActivityTitle));
        assertTrue(shows(root, about.getString(R.string.app_name)));
        assertTrue(shows(root, "مواقيت الصلاة والأذان والأذكار والقرآن الكريم في تطبيق واحد"));
    }

    @Test
    public void helpTabsSwitchBetweenFeaturesAndHelp() {
        Activity help = Robolectric.buildActivity(HelpActivity_.class).setup().get();
        ShadowLooper.idleMainLooper();
        TabLayout tabs = help.findViewById(R.id.tabHelp);
        assertEquals(2, tabs.getTabCount());
        // Selecting the second tab hides the feature section and shows the help section; selecting
        // the first tab reverses this.
        tabs.getTabAt(1).select();
        assertEquals(View.GONE, help.findViewById(R.id.linFeature).getVisibility());
        assertEquals(View.VISIBLE, help.findViewById(R.id.linHelp).getVisibility());
        tabs.getTabAt(0).select();
        assertEquals(View.VISIBLE, help.findViewById(R.id.linFeature).getVisibility());
        assertEquals(View.GONE, help.findViewById(R.id.linHelp).getVisibility());
    }

    @Test
    public void solveOpensTheBatteryDialogOnANamedMaker() {
        // Set before the activity is built. This maker name must be one the help screen handles,
        // so the tap opens an alert dialog and shows no toast.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Xiaomi");
        Activity help = Robolectric.buildActivity(HelpActivity_.class).setup().get();
        help.findViewById(R.id.tv_solveBtn).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void solveOnAnotherMakerOnlyToasts() {
        // A maker name the screen does not handle gets only the toast, and no alert dialog is
        // created.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "nokia");
        Activity help = Robolectric.buildActivity(HelpActivity_.class).setup().get();
        help.findViewById(R.id.tv_solveBtn).performClick();
        assertEquals("لا يوجد اخطاء في هاتفك", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void qiblaTurnsTheCompassWithTheOrientationSensor() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The orientation sensor must be added to the shadow manager before the activity starts,
        // so the screen has a sensor to register on.
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sensors).addSensor(orientation);
        Activity qibla = Robolectric.buildActivity(Quibla_.class).setup().get();
        // values[0] is the heading, and 89.6 must be shown rounded to 90.0.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(orientation).setValues(new float[]{89.6f, 0f, 0f}).build());
        assertEquals("Heading: 90.0 degrees", text(qibla, R.id.txtResultQuibla));
        RotateAnimation turn = (RotateAnimation) qibla.findViewById(R.id.imCompassBk).getAnimation();
        // mToDegrees is read by reflection: the compass turns to minus the heading, so 90 becomes
        // -90.
        assertEquals(-90f, (float) ReflectionHelpers.getField(turn, "mToDegrees"), 0f);
    }
}
