package com.braretro.islamic.abdallah.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ImageView;

import com.braretro.islamic.abdallah.AbdallahAppParameters;
import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.TestSupport;
import com.braretro.islamic.abdallah.ui.AdUI.AdFullScreen;
import com.braretro.islamic.abdallah.ui.mainscreen.MainScreenPersenter;
import com.braretro.islamic.abdallah.ui.mainscreen.MainscreenView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AdUtilsTest {
    private final AbdallahAppParameters p = new AbdallahAppParameters(RuntimeEnvironment.getApplication());
    private final int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    private final int weekday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    /**
     * Tests compare with this flag, so they hold on any day they run.
     */
    private final boolean thursdayToSaturday = weekday == Calendar.THURSDAY || weekday == Calendar.FRIDAY || weekday == Calendar.SATURDAY;
    private Activity activity;

    @Before
    public void cacheTheDatabaseAds() throws Exception {
        TestSupport.startStandIns();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous view record the callback; idling the looper
        // delivers it.
        final boolean[] done = new boolean[1];
        new MainScreenPersenter(new MainscreenView() {
            public void onSucess() { done[0] = true; }
            public void onError() { }
        }).getAds();
        ShadowLooper.idleMainLooper();
        assertTrue(done[0]);
    }

    private static boolean customAdShown() {
        // Idling first lets the queued no-fill answer run, after which the cached ad dialog is
        // shown.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AdFullScreen && dialog.isShowing();
    }

    @Test
    public void noInterstitialLoadsSoACachedDatabaseAdIsShownWithItsPictureAndNoneCounted() throws Exception {
        assertTrue(p.getString(AdUtils.AdListKey).contains("samplepage1"));
        AdUtils.loadAd(activity);
        assertTrue(customAdShown());
        // The custom ad shown in place of an interstitial does not raise the daily count.
        assertEquals(0, p.getInt(AdUtils.num_show, 0));
        ImageView image = ShadowDialog.getLatestDialog().findViewById(R.id.imageAd);
        // Polls up to 100 times 50 ms, five seconds, for the picture to arrive.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(50); // Glide decodes the ad's picture off the main thread
            ShadowLooper.idleMainLooper();
        }
        assertTrue(image.getHeight() > 0 && image.getDrawable() != null);
    }

    @Test
    public void interstitialsStopAtTheDailyMaximumAndStartAgainNextDay() {
        p.setInt(AdUtils.last_day_ad, today);
        // The count already at max_show for today blocks the next ad.
        p.setInt(AdUtils.num_show, AdUtils.max_show);
        AdUtils.loadAd(activity);
        assertNull(ShadowDialog.getLatestDialog());
        // Any other day of the month (1, or 2 when today is 1) makes the stored count stale, so an
        // ad is shown again.
        p.setInt(AdUtils.last_day_ad, today == 1 ? 2 : 1);
        AdUtils.loadAd(activity);
        assertTrue(customAdShown());
    }

    @Test
    public void dayAdOnlyThursdayToSaturdayAndOncePerDay() {
        // An ad already shown today blocks the day ad; 0 lets it through, and it shows only
        // Thursday to Saturday.
        p.setInt(AdUtils.ad_for_day, today);
        AdUtils.loadAdPerDay(activity);
        assertNull(ShadowDialog.getLatestDialog());
        p.setInt(AdUtils.ad_for_day, 0);
        AdUtils.loadAdPerDay(activity);
        assertEquals(thursdayToSaturday, customAdShown());
    }

    @Test
    public void mainScreenAdSkipsTheInstallDayFromSundayToWednesday() {
        p.setInt(AdUtils.First_install_day, today);
        AdUtils.loadAdPerDay2(activity);
        // an ad request leaves the stand-in's no-fill answer queued on the main looper
        assertEquals(thursdayToSaturday, !ShadowLooper.shadowMainLooper().isIdle());
        ShadowLooper.idleMainLooper();
        // Once the stored install day is not today, a request is made on any weekday.
        p.setInt(AdUtils.First_install_day, today == 1 ? 2 : 1);
        AdUtils.loadAdPerDay2(activity);
        assertTrue(!ShadowLooper.shadowMainLooper().isIdle());
    }
}
