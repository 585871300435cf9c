package com.braretro.islamic.abdallah.ui.mainscreen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.*;
import android.provider.Settings;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braretro.islamic.abdallah.AbdallahAPP;
import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.TestSupport;
import com.braretro.islamic.abdallah.locationPackage.LocaleLocation;
import com.braretro.islamic.abdallah.quran.ui.main.view.QuranActivity_;
import com.braretro.islamic.abdallah.ui.*;
import com.braretro.islamic.abdallah.ui.azkar.allAzkar.AzkarActivity;
import com.braretro.islamic.abdallah.ui.azkar.variousu650Azkar.VariousAzkarActivity;
import com.braretro.islamic.abdallah.ui.settingApp.SettingsAppActivity_;
import com.braretro.islamic.abdallah.util.Constants;
import com.braretro.islamic.abdallah.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.*;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Order matters: mainPageTiles pairs index i with screens[i], and indexes 0 and 2 must carry
     * the morning and prayer azkar keys.
     */
    static final int[] TILES = {R.id.linAmAzkar, R.id.linPmAzkar, R.id.linPrayerAzkar, R.id.linSeb7a,
            R.id.linAboutApp, R.id.linQuran};
    /**
     * Paired by index with the screens array in drawerMenu; entries 3 and 4 both open
     * SettingsAppActivity_ and differ only in the "type" extra.
     */
    static final int[] NAV = {R.id.nav_quran, R.id.nav_help, R.id.nav_aboutApp, R.id.nav_elftar,
            R.id.nav_sohor, R.id.nav_azkar};
    /**
     * Written as "country,locality": CityGeocoder splits it at the comma, and locationByGps
     * expects the saved name to be the whole string again.
     */
    static final String CITY = "مصر,الإسكندرية";
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.startStandIns();
        // The flag is static, so it is set false before each test; prayerTimesPage relies on it
        // staying false until the prayer times page is shown.
        MainActivity.loadBanner = false;
    }

    MainActivity_ main() {
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // Activities started while the screen is set up are dropped here, so the first intent
        // click() reads is the one its press started.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Intent click(Activity main, int id) {
        main.findViewById(id).performClick();
        // Click handlers that post delayed work get up to 300 ms of looper time before the started
        // activity is read.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        return shadowOf(main).getNextStartedActivity();
    }

    static IntentForResult settings(MainActivity main) {
        click(main, R.id.nav_settings);
        // The settings entry uses startActivityForResult, so its intent and request code are read
        // from the for-result record instead.
        return shadowOf(main).getNextStartedActivityForResult();
    }

    @Test
    public void launch() throws Exception {
        // The launcher activity is resolved from the manifest, so the test follows whatever
        // activity the manifest marks as the entry point.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
        Activity splash = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        // Two seconds of looper time let the splash's delayed start of the main screen run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity_.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertFalse(AbdallahAPP.context instanceof Activity); // the finished splash is not kept
        MainActivity main = Robolectric.buildActivity(MainActivity_.class, next).setup().get();
        assertEquals("بتوقيت القاهرة", text(main, R.id.txtCityTime));
        assertFalse(text(main, R.id.txtNextPrayer).isEmpty());
        // Two pages: the main page at index 0 and the prayer times page at index 1, which
        // mainPageTiles and prayerTimesPage switch to.
        assertEquals(2, main.pager.getAdapter().getCount());
        assertTrue(main.findViewById(R.id.imNorth).isShown() && main.findViewById(R.id.imQibla).isShown());
        assertNotNull(main.findViewById(R.id.imQibla).getAnimation()); // turned to the qibla with no compass sensor
        // Minutes plus seconds of the countdown are taken before and after two more seconds, so a
        // frozen timer fails the check.
        String left = text(main, R.id.txtReminte_M) + text(main, R.id.txtReminte_S);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNotEquals(left, text(main, R.id.txtReminte_M) + text(main, R.id.txtReminte_S));

        // a countdown reaching zero under a second before the prayer goes on to the next one
        MainFragment page = (MainFragment) ((MainActivity_) main).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainFragment).findFirst().get();
        // A target 500 ms ahead reaches zero within the next two seconds; the countdown must then
        // restart for the following prayer instead of resting on all zeros.
        page.getRemindTimeToPrayer(new Date(System.currentTimeMillis() + 500));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNotEquals("000000", text(main, R.id.txtReminte_H) + text(main, R.id.txtReminte_M) + text(main, R.id.txtReminte_S));
    }

    @Test
    public void mainPageTiles() {
        MainActivity_ main = main();
        Class<?>[] screens = {AzkarActivity.class, NightAzkar_.class, AzkarActivity.class, Seb7a_.class,
                AboutAbdallah_.class, QuranActivity_.class};
        for (int i = 0; i < TILES.length; i++) {
            Intent intent = click(main, TILES[i]);
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            if (i == 0 || i == 2) assertEquals(i == 0 ? Constants.amAzkarKey : Constants.prayerAzkarKey,
                    intent.getStringExtra(Constants.azkarType));
        }
        // The prayer times tile starts no activity; it only moves the pager to page 1.
        main.findViewById(R.id.linPrayerTimes).performClick();
        assertEquals(1, main.pager.getCurrentItem());
    }

    @Test
    public void drawerMenu() {
        MainActivity_ main = main();
        main.findViewById(R.id.txtSettings).performClick();
        // Twenty rounds of drawing a frame and idling 50 ms give the drawer's open animation one
        // second to finish.
        for (int i = 0; i < 20; i++) {
            main.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertTrue(main.drawer.isDrawerOpen(Gravity.END));
        Class<?>[] screens = {QuranActivity_.class, HelpActivity_.class, AboutAbdallah_.class,
                SettingsAppActivity_.class, SettingsAppActivity_.class, VariousAzkarActivity.class};
        for (int i = 0; i < NAV.length; i++) {
            Intent intent = click(main, NAV[i]);
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            if (i == 3 || i == 4) assertEquals(i == 3 ? "eftar" : "sohor", intent.getStringExtra("type"));
        }
        IntentForResult settings = settings(main);
        assertEquals(SettingsAppActivity_.class.getName(), settings.intent.getComponent().getClassName());
        assertEquals(10, settings.requestCode);
        // Fajr is read before the saved longitude is moved to 46.6753 and RESULT_OK is sent back
        // from settings; the screen must recompute, so the fajr text differs afterwards.
        String fajr = text(main, R.id.tv_fajarTime);
        LocaleLocation moved = Utils.getLocation(main);
        moved.setLng(46.6753);
        Utils.saveLocation(main, moved);
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertNotEquals(fajr, text(main, R.id.tv_fajarTime));
    }

    @Test
    public void locationByHand() {
        MainActivity_ main = main();
        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        // The next alarm clock is captured first so the end of the test can show that saving a new
        // city rescheduled it.
        long alarm = alarms.getNextAlarmClock().getTriggerTime();
        String fajr = text(main, R.id.tv_fajarTime);
        main.findViewById(R.id.txtCityTime).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.radio_manually).performClick();
        Dialog cities = ShadowDialog.getLatestDialog();
        // Choosing the manual option must close the chooser and leave only the city search dialog
        // showing.
        assertTrue(cities.isShowing() && !chooser.isShowing());
        ((EditText) cities.findViewById(R.id.ev_city)).setText("الرياض");
        RecyclerView list = cities.findViewById(R.id.recViewCities);
        // Robolectric does no layout pass here, so the list is measured and laid out by hand;
        // without it getChildAt(0) has no row to click.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // The typed name must filter the city list down to one match.
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.txtGroupItem).performClick();
        LocaleLocation saved = Utils.getLocation(app);
        assertEquals("الرياض", saved.getName());
        // The saved zone for the picked city is three hours.
        assertEquals(3, saved.getTimeZone(), 0);
        assertFalse(cities.isShowing());
        assertEquals("بتوقيت الرياض", text(main, R.id.txtCityTime));
        assertNotEquals(alarm, alarms.getNextAlarmClock().getTriggerTime());
        assertNotEquals(fajr, text(main, R.id.tv_fajarTime));
    }

    /**
     * Replaces Geocoder.getFromLocation in locationByGps: whatever the coordinates and limit, it
     * answers one Address built from CITY.
     */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            Address a = new Address(Locale.ROOT);
            a.setCountryName(CITY.split(",")[0]);
            a.setLocality(CITY.split(",")[1]);
            return Collections.singletonList(a);
        }
    }

    @Test
    @Config(shadows = CityGeocoder.class)
    public void locationByGps() {
        TimeZone zone = TimeZone.getDefault();
        // A zone with a half hour makes the check of 5.5 below prove that fractional hours reach
        // the saved location.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata")); // a half-hour zone
        MainActivity_ main = main();
        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        long alarm = alarms.getNextAlarmClock().getTriggerTime();
        LocationManager lm = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        String net = LocationManager.NETWORK_PROVIDER;
        // With the network provider off, the automatic choice must go through the dialog that
        // opens the location settings.
        shadowOf(lm).setProviderEnabled(net, false);
        String fajr = text(main, R.id.tv_fajarTime);
        main.findViewById(R.id.txtCityTime).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.radio_automaticly).performClick();
        assertEquals(1, shadowOf(main).getLastRequestedPermission().requestCode);
        String[] coarse = {Manifest.permission.ACCESS_COARSE_LOCATION};
        shadowOf(app).grantPermissions(coarse);
        // Robolectric does not call back by itself, so the permission is granted and the result
        // delivered by hand with request code 1.
        main.onRequestPermissionsResult(1, coarse, new int[]{PackageManager.PERMISSION_GRANTED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        IntentForResult gps = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, gps.intent.getAction());
        assertEquals(11, gps.requestCode);
        // The provider is turned on before the settings result is returned, so the location
        // request made on that result can be served.
        shadowOf(lm).setProviderEnabled(net, true);
        shadowOf(main).receiveResult(gps.intent, Activity.RESULT_OK, null);
        Location fix = new Location(net);
        fix.setLatitude(31.2001);
        fix.setLongitude(29.9187);
        // The fix is posted on the network provider; CityGeocoder turns its coordinates into CITY,
        // which becomes the saved name.
        shadowOf(lm).simulateLocation(fix);
        ShadowLooper.idleMainLooper();
        LocaleLocation saved = Utils.getLocation(app);
        assertEquals(CITY, saved.getName());
        assertArrayEquals(new double[]{31.2001, 29.9187}, new double[]{saved.getLat(), saved.getLng()}, 1e-6);
        // The default zone is restored before the assertions that follow.
        TimeZone.setDefault(zone);
        assertEquals(5.5, saved.getTimeZone(), 0);
        assertNotEquals(alarm, alarms.getNextAlarmClock().getTriggerTime());
        assertEquals("بتوقيت " + CITY, text(main, R.id.txtCityTime));
        assertEquals(CITY, main.dialog_city.getText().toString());
        assertNotEquals(fajr, text(main, R.id.tv_fajarTime));
    }

    @Test
    public void prayerTimesPage() {
        MainActivity_ main = main();
        // Each prayer time reads as digits, a colon with optional spaces, digits, then at least
        // one more character.
        for (int id : PrayerTimesFragment.TIME_IDS) assertTrue(text(main, id).matches("\\d+ ?: ?\\d+.+"));
        assertFalse(MainActivity.loadBanner);
        main.pager.setCurrentItem(1);
        // Moving to page 1 is what sets the banner flag, so the banner loads only when the prayer
        // times page is seen.
        assertTrue(MainActivity.loadBanner);
        assertTrue(main.findViewById(R.id.adViewPrayerTimes).isShown());
    }

    /** Every screen the tiles and the drawer open inflates (the dialogs: locationByHand). */
    @Test
    public void screenWalk() throws Exception {
        MainActivity_ main = main();
        // The intents come from the same clicks as the tile and drawer tests, so any screen added
        // there is also inflated here.
        for (int id : TILES) inflates(click(main, id));
        for (int id : NAV) inflates(click(main, id));
        inflates(settings(main).intent);
    }

    /**
     * Builds the named activity with the intent it was started with and checks its window is
     * shown; the message names the class that failed.
     */
    static void inflates(Intent intent) throws Exception {
        String name = intent.getComponent().getClassName();
        Activity a = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        assertTrue(name, a.getWindow().getDecorView().isShown());
    }
}
