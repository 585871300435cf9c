/*
 * Shows today's prayer times for the device's location on one screen, as 12-hour text with a
 * suffix for morning or evening, plus a banner ad when the device is online. Once the views are
 * bound, afterviews sets the fonts, then azan computes the times and fills the six time labels,
 * and only then is the ad loaded or hidden. azan picks the calculation method from the location's
 * time zone and builds a TimeCalculator for today. Each resulting time goes through
 * getTimeFromString, which rounds it to the minute. Every prayer row opens AzanSettings_, and the
 * back icon acts like the system back key.
 */
package com.braretro.islamic.abdallah.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.braretro.islamic.abdallah.AbdallahAppParameters;
import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.azan.PrayerTimes;
import com.braretro.islamic.abdallah.azan.TimeCalculator;
import com.braretro.islamic.abdallah.azan.types.AngleCalculationType;
import com.braretro.islamic.abdallah.azan.types.PrayersType;
import com.braretro.islamic.abdallah.locationPackage.LocaleLocation;
import com.braretro.islamic.abdallah.util.Utils;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_prayer_times)
public class PrayerTimesActivity extends Activity {


 /**
  * The *Time labels receive the formatted times from azan, while the *Efta labels only get a font
  * here. All of them are filled by view lookup before afterviews runs.
  */
 @ViewById
    TextView txtActivityTitle,backIcon,tv_fajarEfta,
            tv_sunrizeEfta,
            tv_zahrEfta,
            tv_asrEfta,
            tv_maghribEfta,
            tv_ishaEfta,
            tv_fajarTime,
            tv_sunrizeTime,
            tv_zahrTime,
            tv_asrTime,
            tv_maghribTime,
            tv_ishaTime;

    /**
     * One row container per time. Every row's click handler opens the same settings screen.
     */
    @ViewById
    RelativeLayout rlIsha,
            rlFajr,
            rlZuhr,
            rlSunrize,
            rlAsr,
            rlMaghrib;

    AbdallahAppParameters appParameters;
    /**
     * Holds the result of the latest azan() call. It is read only inside azan.
     */
    PrayerTimes prayerTimes;
    /**
     * Looked up with findViewById in afterviews rather than injected, so it is null until
     * afterviews has run.
     */
    AdView mAdView;

    /**
     * None of the row handlers puts extras in the Intent, so the settings screen cannot tell which
     * prayer was tapped.
     */
    @Click
    void rlIsha() {
        startActivity(new Intent(this, AzanSettings_.class));
    }

    @Click
    void rlFajr() {
        startActivity(new Intent(this, AzanSettings_.class));
    }

    @Click
    void rlZuhr() {
        startActivity(new Intent(this, AzanSettings_.class));
    }

    @Click
    void rlSunrize() {
        startActivity(new Intent(this, AzanSettings_.class));
    }

    @Click
    void rlAsr() {
        startActivity(new Intent(this, AzanSettings_.class));
    }

    @Click
    void rlMaghrib() {
        startActivity(new Intent(this, AzanSettings_.class));
    }

    @Click
    void backIcon() {
        // Tapping the back icon takes the same path as the hardware back key.
        onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout is set, so the field already exists when the views are bound and
        // afterviews runs.
        appParameters=new AbdallahAppParameters(this);
    }

    @AfterViews
    void afterviews()
    {
      // Fonts and times are set before any ad work, so a slow or failing ad cannot leave the
      // labels empty.
      changeFonts();
      azan();
        mAdView = (AdView) findViewById(R.id.adView11);

        // Any exception from the online check or the ad setup is caught and dropped, and the times
        // already filled stay on screen.
        try {
            // When offline, the ad view is set to GONE so it takes no space, and no request is
            // made.
            if (Utils.isOnline(this)) {
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                    }
                });
                mAdView.loadAd(adRequest);

            }
            else {
                mAdView.setVisibility(View.GONE);
            }
        }catch (Exception e){

        }

    }

    void changeFonts()
    {
        // Every label gets the locale font from Utils except backIcon, which gets
        // Utils.setFontAwesome instead.
        txtActivityTitle.setTypeface(Utils.changeFontLocal(this));
        backIcon.setTypeface(Utils.setFontAwesome(this));
        tv_ishaTime.setTypeface(Utils.changeFontLocal(this));
        tv_maghribTime.setTypeface(Utils.changeFontLocal(this));
        tv_asrTime.setTypeface(Utils.changeFontLocal(this));
        tv_zahrTime.setTypeface(Utils.changeFontLocal(this));
        tv_sunrizeTime.setTypeface(Utils.changeFontLocal(this));
        tv_fajarTime.setTypeface(Utils.changeFontLocal(this));
        tv_ishaEfta.setTypeface(Utils.changeFontLocal(this));
        tv_maghribEfta.setTypeface(Utils.changeFontLocal(this));
        tv_asrEfta.setTypeface(Utils.changeFontLocal(this));
        tv_zahrEfta.setTypeface(Utils.changeFontLocal(this));
        tv_sunrizeEfta.setTypeface(Utils.changeFontLocal(this));
        tv_fajarEfta.setTypeface(Utils.changeFontLocal(this));
    }

    public void azan() {
        // The location must be non-null here, because its time zone, latitude and longitude drive
        // the whole calculation.
        LocaleLocation localeLocation = Utils.getLocation(this);

        AngleCalculationType angleCalculationType = AngleCalculationType.UMM_AL_QURA;

        // Time zones of 2 or less switch to EGYPT. For example, zone 3 keeps UMM_AL_QURA, while
        // zone 2 or zone 0 uses EGYPT.
        if (localeLocation.getTimeZone() <= 2)
            angleCalculationType = AngleCalculationType.EGYPT;

        // Holds the current date and time in the default zone, and the calculator takes it as the
        // day to compute.
        GregorianCalendar calendar = new GregorianCalendar();
        System.out.println(calendar.getTimeInMillis());

        TimeCalculator timeCalculator = new TimeCalculator();
        // Each builder call returns the calculator, so the chain is assigned back. It sets the
        // date, the position with the last two arguments at 0, the chosen method, and turns the
        // Ramadan adjustment off.
        timeCalculator = timeCalculator.date(calendar).location(localeLocation.getLat(), localeLocation.getLng(), 0, 0).timeCalculationMethod(angleCalculationType)
                .umElQuraRamadanAdjustment(false);
        prayerTimes = timeCalculator.calculateTimes();
        prayerTimes.setUseSecond(true);

        // Prints the raw calculated times to the console, before any rounding or the Zuhr offset.
        System.out.println("----------------------------------------");
        System.out.println("Fajr ---> " + prayerTimes.getPrayTime(PrayersType.FAJR));
        System.out.println("sunrise --->" + prayerTimes.getPrayTime(PrayersType.SUNRISE));
        System.out.println("Zuhr --->" + prayerTimes.getPrayTime(PrayersType.ZUHR));
        System.out.println("Asr --->" + prayerTimes.getPrayTime(PrayersType.ASR));
        System.out.println("Maghrib --->" + prayerTimes.getPrayTime(PrayersType.MAGHRIB));
        System.out.println("ISHA  --->" + prayerTimes.getPrayTime(PrayersType.ISHA));
        System.out.println("----------------------------------------");
        // A single Calendar is reused for all six labels. Each setTime replaces the previous
        // instant completely, so the order of the blocks does not matter.
        Calendar calendar1 = Calendar.getInstance();

        calendar1.setTime(prayerTimes.getPrayTime(PrayersType.FAJR));
        // Hour and minute are passed as strings and parsed back in getTimeFromString. The second
        // is passed as an int so the minute can be rounded.
        tv_fajarTime.setText(getTimeFromString("" + calendar1.get(Calendar.HOUR_OF_DAY), "" + calendar1.get(Calendar.MINUTE), calendar1.get(Calendar.SECOND)));

        calendar1.setTime(prayerTimes.getPrayTime(PrayersType.SUNRISE));
        tv_sunrizeTime.setText(getTimeFromString("" + calendar1.get(Calendar.HOUR_OF_DAY), "" + calendar1.get(Calendar.MINUTE), calendar1.get(Calendar.SECOND)));

        // Zuhr is shown 65 seconds earlier than the calculated time
        calendar1.setTimeInMillis(prayerTimes.getPrayTime(PrayersType.ZUHR).getTime() - (60 * 1000)-5000);
        // Example: a calculated 12:00:40 becomes 11:59:35, which rounds up to 12:00 and gets the
        // evening suffix.
        tv_zahrTime.setText(getTimeFromString("" + calendar1.get(Calendar.HOUR_OF_DAY), "" + calendar1.get(Calendar.MINUTE), calendar1.get(Calendar.SECOND)));

        calendar1.setTime(prayerTimes.getPrayTime(PrayersType.ASR));
        tv_asrTime.setText(getTimeFromString("" + calendar1.get(Calendar.HOUR_OF_DAY), "" + calendar1.get(Calendar.MINUTE), calendar1.get(Calendar.SECOND)));

        calendar1.setTime(prayerTimes.getPrayTime(PrayersType.MAGHRIB));
        tv_maghribTime.setText(getTimeFromString("" + calendar1.get(Calendar.HOUR_OF_DAY), "" + calendar1.get(Calendar.MINUTE), calendar1.get(Calendar.SECOND)));

        calendar1.setTime(prayerTimes.getPrayTime(PrayersType.ISHA));
        tv_ishaTime.setText(getTimeFromString("" + calendar1.get(Calendar.HOUR_OF_DAY), "" + calendar1.get(Calendar.MINUTE), calendar1.get(Calendar.SECOND)));
    }

    // Formats a 24-hour time as 12-hour text, rounding up the minute past 30 seconds
    String getTimeFromString(String hourOfDay, String minuteOfHour, int second) {
        // The callers pass decimal strings built from Calendar fields, so parseInt gets digits
        // here. After parsing, hourOfDay and minuteOfHour are reused to build the output text.
        int hour = Integer.parseInt(hourOfDay);
        int minute = Integer.parseInt(minuteOfHour);
        // Exactly 30 seconds keeps the current minute, and 31 to 59 seconds move to the next
        // minute.
        if (second > 30){
          minute = minute +1;
        }

        // Carries into the hour. For example, 10:59:45 gives minute 60, which becomes 11:00, and
        // 23:59:45 becomes 00:00.
        if (minute>=60){
            minute = 0;
            hour = (hour + 1) % 24;
        }

        // Minutes are always two digits, so 5 becomes "05".
        if (minute < 10) {
            minuteOfHour = "0" + minute;
        }else {
            minuteOfHour = "" + minute;
        }

        String time;

        // Hours 13 to 23 have 12 subtracted and get the evening suffix. For example, 18:07 gives
        // "06:07" followed by that suffix.
        if (hour > 12) {

            hour = hour - 12;
            if (hour < 10) {
                hourOfDay = "0" + hour;
            } else {
                hourOfDay = "" + hour;
            }
            time = hourOfDay + ":" + minuteOfHour + " " + "مساء";
        } else if (hour == 12) {
            time = hour + ":" + minuteOfHour + " " + "مساء";
        } else {
            // Hours 0 to 11 get the morning suffix and single digits are zero-padded. For example,
            // 4:30 gives "04:30", and hour 0 shows as "00".
            if (hour < 10) {
                hourOfDay = "0" + hour;
            } else {
                hourOfDay = "" + hour;
            }


            time = hourOfDay + ":" + minuteOfHour + " " + "صباحا ";
        }

        return time;
    }
}
