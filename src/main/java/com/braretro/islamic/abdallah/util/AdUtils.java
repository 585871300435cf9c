/*
 * Shows full-screen interstitial ads under per-day limits kept in AbdallahAppParameters, and can
 * fall back to custom in-app ads stored there as a JSON list. Each load method reads today's date
 * and stored counters and returns early when a limit or the online check says no. Otherwise it
 * builds an InterstitialAd on AbdallahAPP.context, which must already be set. The listener shows
 * the ad once it loads and only then writes the counter, so a load that fails uses up none of the
 * daily quota.
 */
package com.braretro.islamic.abdallah.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braretro.islamic.abdallah.AbdallahAPP;
import com.braretro.islamic.abdallah.AbdallahAppParameters;
import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.model.data.CustomAd;
import com.braretro.islamic.abdallah.ui.AdUI.AdFullScreen;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class AdUtils {
    public static String Admob_appId="ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX";
    public static String AzanBanarUnitId="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String testUnitId="ca-app-pub-3940256099942544/6300978111";
    /**
     * num_show, last_day_ad, ad_for_day, First_install_day and AdListKey are the keys into
     * AbdallahAppParameters that the methods below read and write.
     */
    public static String num_show="num_show";
    public static String last_day_of_ad="last_day";
    public static String last_show_ad="last_show";
    /**
     * Daily cap checked by loadAd against the num_show counter.
     */
    public static int max_show=1;
    public static int maxShow_CustomAd=1;
    public static String DayOfShow="DayOfShow";
    /**
     * Compared with CustomAd.getType(); only ads of this type are ever displayed.
     */
    public static String FullScreen="fullscreen";
    public static String Banner="banner";
    public final static String AdListKey="AdListKey";
    public static String ad_for_day="ad_for_day";
    public static String ads_friday="ads_friday";
    public static String num_display_ad="num_display_ad";
    public static int display_ad=2;
    public static String numShowInDay="numShowInDay";
    public static String last_day_ad="day_ad";
    public static String first_set_ads="first_set_ads";
    public static String First_install_day="first_install_day";


    /**
     * Shows at most max_show interstitials per day. The day is tracked only by day of month under
     * last_day_ad, and the count is kept under num_show.
     */
    public static void loadAd(final Activity activity){
        try {
            AbdallahAppParameters parameters = new AbdallahAppParameters(AbdallahAPP.context);
            Calendar calendar = Calendar.getInstance();
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // The default -2 never equals a day of month, so the first call ever counts as a new
            // day.
            int lastday = parameters.getInt(last_day_ad, -2);
            int num = parameters.getInt(num_show, 0);
            if(Utils.isOnline(AbdallahAPP.context)) {
                // At most max_show interstitials per day; the counter resets on a new day
                if (day == lastday) {
                    // Example with max_show 1: stored day 5 and num 1, today the 5th, so it
                    // returns. If today is the 6th, num resets to 0, and after a shown ad it
                    // stores 6 and 1.
                    if (num >= max_show)
                        return;
                } else {
                    num = 0;
                }
                final InterstitialAd mInterstitialAd = new InterstitialAd(AbdallahAPP.context);
                mInterstitialAd.setAdUnitId(AbdallahAPP.context.getString(R.string.help_intertitial_unit_id));
                // The listener needs a final copy, because num is reassigned above.
                final int finalNum = num;
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        if (mInterstitialAd != null) {
                            mInterstitialAd.show();
                            // The day is read again at show time rather than reusing day, so an ad
                            // that loads after midnight is counted for the new day.
                            parameters.setInt(last_day_ad, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                            parameters.setInt(num_show, finalNum + 1);
                        }

                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        // When the interstitial fails, a random stored custom ad is shown instead,
                        // but only if it is a full-screen one.
                        CustomAd customAd = AdUtils.getAdToShow(activity);
                        if (customAd != null) {
                            if (customAd.getType().equals(AdUtils.FullScreen)) {
                                AdFullScreen adFullScreen = new AdFullScreen(activity);
                                adFullScreen.loadAd(customAd);
                                adFullScreen.show();
                            }
                        }
                    }
                });
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Shows at most one interstitial per day, and only on Thursday, Friday or Saturday. The day
     * shown is recorded by day of month under ad_for_day.
     */
    public static void loadAdPerDay(final Activity activity) {
        try {
            AbdallahAppParameters parameters = new AbdallahAppParameters(AbdallahAPP.context);
            Calendar calendar = Calendar.getInstance();
            final int day = calendar.get(Calendar.DAY_OF_MONTH);
            int currentDay = calendar.get(Calendar.DAY_OF_WEEK);
            // The default 0 never equals a day of month, so the first qualifying day always tries
            // to show an ad.
            int lastDay_ad = parameters.getInt(ad_for_day, 0);

            if ((currentDay == Calendar.FRIDAY || currentDay == Calendar.THURSDAY || currentDay == Calendar.SATURDAY)) {
                if (lastDay_ad != day) {
                    if(Utils.isOnline(AbdallahAPP.context)) {
                        final InterstitialAd mInterstitialAd = new InterstitialAd(AbdallahAPP.context);
                        mInterstitialAd.setAdUnitId(AbdallahAPP.context.getString(R.string.help_intertitial_unit_id));
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {

                                if (mInterstitialAd != null) {
                                    mInterstitialAd.show();
                                    // Written only after a successful show, so a failed load lets
                                    // a later call retry the same day.
                                    parameters.setInt(ad_for_day, day);
                                }
                            }

                            @Override
                            public void onAdFailedToLoad(int i) {
                                super.onAdFailedToLoad(i);
                                CustomAd customAd = AdUtils.getAdToShow(activity);
                                if (customAd != null) {
                                    if (customAd.getType().equals(AdUtils.FullScreen)) {
                                        AdFullScreen adFullScreen = new AdFullScreen(activity);
                                        adFullScreen.loadAd(customAd);
                                        adFullScreen.show();
                                    }
                                }
                            }
                        });
                        AdRequest adRequest = new AdRequest.Builder().build();
                        mInterstitialAd.loadAd(adRequest);

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


            /**
             * Like loadAdPerDay but on any weekday. It skips the install day only from Sunday to
             * Wednesday, and a failed load has no custom-ad fallback.
             */
            public static void loadAdPerDay2(final Activity activity) {
        try {
            AbdallahAppParameters parameters = new AbdallahAppParameters(AbdallahAPP.context);
            Calendar calendar = Calendar.getInstance();
            final int day = calendar.get(Calendar.DAY_OF_MONTH);
            int currentDay = calendar.get(Calendar.DAY_OF_WEEK);
            int lastDay_ad = parameters.getInt(ad_for_day, 0);
            // Example: if First_install_day is 12 and the 12th is a Monday, it returns. If a later
            // 12th falls on a Thursday, it goes on to the daily check.
            int FirstDay=parameters.getInt(First_install_day,0);

            // From Sunday to Wednesday no ad is shown on the day of first install
            if(      (currentDay == Calendar.SUNDAY ||
                            currentDay == Calendar.MONDAY ||
                            currentDay == Calendar.TUESDAY ||
                            currentDay == Calendar.WEDNESDAY)
                            &&
                                 ( (day==FirstDay) &&
                                   (parameters.getInt(First_install_day,0)!=0)

                                 )      )
                return;


                // The once-a-day limit is shared with loadAdPerDay through the same ad_for_day
                // key.
                if (lastDay_ad != day) {

                    if(Utils.isOnline(AbdallahAPP.context)) {
                        final InterstitialAd mInterstitialAd = new InterstitialAd(AbdallahAPP.context);
                        mInterstitialAd.setAdUnitId(AbdallahAPP.context.getString(R.string.help_intertitial_unit_id));
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                Log.d("myTag", "onAdLoaded: sucess interstitial ");
                                if (mInterstitialAd != null) {
                                    mInterstitialAd.show();
                                    parameters.setInt(ad_for_day, day);
                                }
                            }

                            @Override
                            public void onAdFailedToLoad(int i) {
                                super.onAdFailedToLoad(i);
                                Log.d("myTag", "onAdFailedToLoad: failed interstitial ");
                            }
                        });
                        AdRequest adRequest = new AdRequest.Builder().build();
                        mInterstitialAd.loadAd(adRequest);
                    }
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Displays the given custom ad at once if its type is FullScreen; null or any other type does
     * nothing.
     */
    public static void loadCustomAd(Context context, final CustomAd customAd){
        try {
            if (customAd != null) {
                if (customAd.getType().equals(AdUtils.FullScreen)) {
                    AdFullScreen adFullScreen = new AdFullScreen(context);
                    adFullScreen.loadAd(customAd);
                    adFullScreen.show();

                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Picks one stored custom ad. It returns the only entry, a uniformly random entry when there
     * are several, or null when the list is empty.
     */
    public static CustomAd getAdToShow(Context context){
            AbdallahAppParameters parameters=new AbdallahAppParameters(context);
            Type adListType = new TypeToken<List<CustomAd>>() { }.getType();
            // A missing key reads as an empty JSON array, which gives an empty list and so a null
            // result.
            List<CustomAd> adList=new Gson().fromJson(parameters.getString(AdListKey,"[]"), adListType);
            if(adList.size()==1)
                return adList.get(0);
            else if(adList.size()>1){
                // nextInt(size) returns 0 to size - 1, so the index is always in range. For
                // example, with 3 ads it is 0, 1 or 2.
                int index=new Random().nextInt(adList.size());
                return adList.get(index);
            }
            return null;
    }
}
