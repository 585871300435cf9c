/*
 * Shows a two-tab help screen: one tab reveals a feature panel, the other a troubleshooting panel
 * whose button either reports no problem or opens a battery-permission alert, depending on the
 * device maker. onCreate builds the preference store that afterViews reads to decide whether an
 * interstitial ad may load. afterViews also defers tab creation until after layout, because
 * initTabs sizes each tab from the measured width of rlLayout. The tab listener toggles linFeature
 * and linHelp so that after a user selection one panel is VISIBLE and the other GONE.
 */
package com.braretro.islamic.abdallah.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.tabs.TabLayout;
import com.braretro.islamic.abdallah.AbdallahAppParameters;
import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.ui.base.BaseActivity;
import com.braretro.islamic.abdallah.util.AdUtils;
import com.braretro.islamic.abdallah.util.BatteryPermissionUtils;
import com.braretro.islamic.abdallah.util.Utils;

import java.util.Calendar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_help)
public class HelpActivity extends BaseActivity {

    @ViewById
    TextView txtActivityTitle, backIcon, tv_solveBtn, tv_help3, tv_help2, tv_help1, tv_help,
            tv_helpEfta, tv_prayerH1, tv_azanH1, tv_azkarH1, tv_azanH2, tv_quranH1, tv_quranH2,
            tv_prayerH2, tv_prayerH3, tv_prayerTimeEfta, tv_QuranEfta, tv_azkarEfta, tv_azanEfta;
    @ViewById
    LinearLayout linFeature, linHelp;

    @ViewById
    RelativeLayout rlLayout;
    @ViewById
    TabLayout tabHelp;
    /**
     * Measured width of rlLayout in pixels; stays 0 until the posted runnable in afterViews runs,
     * so initTabs called any earlier would give every tab width 0.
     */
    int width = 0;
    private InterstitialAd mInterstitialAd;
    AbdallahAppParameters appParameters;

    @Click
    void tv_solveBtn() {
        try {
            // The alert is offered only when Build.MANUFACTURER matches one of the five listed
            // makers, compared case-insensitively; any other maker gets a short toast instead.
            // Exceptions from either branch are caught and only printed.
            if (!"samsung".equalsIgnoreCase(Build.MANUFACTURER) && !"xiaomi".equalsIgnoreCase(Build.MANUFACTURER)
                    && !"asus".equalsIgnoreCase(Build.MANUFACTURER) && !"oppo".equalsIgnoreCase(Build.MANUFACTURER)
                    && !"huawei".equalsIgnoreCase(Build.MANUFACTURER)) {
                Toast.makeText(HelpActivity.this, "لا يوجد اخطاء في هاتفك", Toast.LENGTH_SHORT).show();
            } else
                BatteryPermissionUtils.alertSolveProblem(this);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Click
    void backIcon() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appParameters = new AbdallahAppParameters(this);


    }

    @AfterViews
    void afterViews() {
        changeFonts();
        rlLayout.post(new Runnable() {
            // Run after layout so the tab width can be derived from the parent's width
            public void run() {
                width = rlLayout.getWidth();
                initTabs();

            }
        });
        // Ads are limited to one per five minutes: with the last show stored at 1,000,000 ms and
        // now at 1,400,000 ms, the gap of 400,000 exceeds 300,000, so a load starts. If nothing
        // was stored, the default of 1 makes the gap nearly the whole epoch time, so a first visit
        // qualifies.
        final long current_time = Calendar.getInstance().getTimeInMillis();
        long sinceLastAd = current_time - appParameters.getLong(AdUtils.last_show_ad, 1L);
        if (Utils.isOnline(this) && sinceLastAd > 5 * 60 * 1000) {
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.help_intertitial_unit_id));
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The ad is shown as soon as it loads, and the stored timestamp is the time
                    // the screen opened, not the moment the ad appeared.
                    if (mInterstitialAd != null) {
                        mInterstitialAd.show();
                        appParameters.setLong(AdUtils.last_show_ad, current_time);

                    }
                }
            });
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }

    }

    void changeFonts() {
        backIcon.setTypeface(Utils.setFontAwesome(this));
    }

    /**
     * Each custom tab view is centered and gets half the measured width, e.g. 1080 px gives 540 px
     * per tab; integer division drops a pixel on odd widths.
     */
    void initTabs() {
        int colorField;
        // Context.getColor(int) exists only from API 23, so older releases use the Resources call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            colorField = getColor(R.color.offwhite);
        } else {
            colorField = getResources().getColor(R.color.offwhite);
        }
        TextView tv1 = new TextView(this);
        tv1.setGravity(Gravity.CENTER);
        tv1.setWidth(width / 2);
        tv1.setTextSize(20);
        tv1.setText("مميزات التطبيق");
        tv1.setTypeface(Utils.changeFontLocal(this));
        tv1.setTextColor(colorField);

        tabHelp.addTab(tabHelp.newTab().setCustomView(tv1));
        TextView tv2 = new TextView(this);
        tv2.setGravity(Gravity.CENTER);
        tv2.setWidth(width / 2);
        tv2.setTextSize(20);
        tv2.setText("حل مشكلة");
        tv2.setTypeface(Utils.changeFontLocal(this));
        tv2.setTextColor(colorField);
        tabHelp.addTab(tabHelp.newTab().setCustomView(tv2));
        // The listener is attached after this selection, so only later selections toggle the
        // panels.
        tabHelp.getTabAt(0).select();
        tabHelp.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    linFeature.setVisibility(View.VISIBLE);
                    linHelp.setVisibility(View.GONE);
                } else {
                    linFeature.setVisibility(View.GONE);
                    linHelp.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });


    }
}
