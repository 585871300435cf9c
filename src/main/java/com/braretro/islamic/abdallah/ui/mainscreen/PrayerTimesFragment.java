/*
 * Main-pager page that shows today's six prayer times. onCreateView inflates the layout and keeps
 * the banner view, and onViewCreated fills the six time views. loadAd, when called, loads the
 * banner if online and sets MainActivity.loadBanner, or else hides the banner. The three parallel
 * arrays must stay in the same order, because index i pairs a prayer with its stored minute offset
 * and its view id.
 */
package com.braretro.islamic.abdallah.ui.mainscreen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.braretro.islamic.abdallah.AbdallahAppParameters;
import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.azan.types.PrayersType;
import com.braretro.islamic.abdallah.util.AlarmAzan;
import com.braretro.islamic.abdallah.util.Constants;
import com.braretro.islamic.abdallah.util.Utils;

import java.util.Calendar;

/**
 * Second page of the main pager: today's six prayer times for the saved location and settings,
 * and a banner loaded once when the page is first shown.
 */
public class PrayerTimesFragment extends Fragment {

    static final PrayersType[] TYPES = {PrayersType.FAJR, PrayersType.SUNRISE, PrayersType.ZUHR,
            PrayersType.ASR, PrayersType.MAGHRIB, PrayersType.ISHA};
    static final String[] UPDATE_KEYS = {Constants.fajar_update, Constants.sunrize_update,
            Constants.zuhr_update, Constants.asr_update, Constants.maghrib_update, Constants.isah_update};
    static final int[] TIME_IDS = {R.id.tv_fajarTime, R.id.tv_sunrizeTime, R.id.tv_zahrTime,
            R.id.tv_asrTime, R.id.tv_maghribTime, R.id.tv_ishaTime};

    AdView adView;

    public static PrayerTimesFragment newInstance() {
        return new PrayerTimesFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_prayer_times, container, false);
        adView = view.findViewById(R.id.adViewPrayerTimes);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadPrayerTimes();
    }

    /**
     * Each time is the one the azan fires at (method, Cairo rule, added hour and the prayer's own
     * minutes), rounded to the minute; Zuhr is shown 65 seconds early, as on the prayer times screen.
     */
    public void loadPrayerTimes() {
        // Returning early here makes the method do nothing before onCreateView or after the view
        // is destroyed.
        if (getView() == null)
            return;
        AlarmAzan alarmAzan = new AlarmAzan(getContext());
        AbdallahAppParameters p = new AbdallahAppParameters(getContext());
        Calendar c = Calendar.getInstance();
        for (int i = 0; i < TYPES.length; i++) {
            c.setTime(alarmAzan.getPrayerTimes().getPrayTimeOfLocation(TYPES[i], getContext(),
                    alarmAzan.accordingCairo, p.getInt(Constants.Add_Hour, 0)));
            // Index 2 is zuhr. Example: a stored zuhr offset of 2 gives 120 - 65 = 55 seconds
            // added.
            c.add(Calendar.SECOND, p.getInt(UPDATE_KEYS[i], 0) * 60 - (i == 2 ? 65 : 0));
            // Minutes since midnight, rounded up when the seconds exceed 30. Example: 12:04:45
            // gives 12*60 + 4 + 1 = 725, and 23:59:45 gives 1440.
            int minutes = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE) + (c.get(Calendar.SECOND) > 30 ? 1 : 0);
            TextView time = getView().findViewById(TIME_IDS[i]);
            time.setTypeface(Utils.changeFontLocal(getContext()));
            time.setText(Utils.convertMinutesToTime(minutes));
        }
    }

    public void loadAd() {
        if (Utils.isOnline(getContext())) {
            adView.loadAd(new AdRequest.Builder().build());
            // The flag is set only when a request was actually made.
            MainActivity.loadBanner = true;
        } else {
            adView.setVisibility(View.GONE);
        }
    }
}
