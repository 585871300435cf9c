/*
 * Builds today's prayer schedule for the stored location and picks the next prayer from it.
 * updatePrayerTimes, run by the constructor and again by getNextPrayer, reads the location and the
 * saved method preference, asks Lib_PrayerTime for formatted time strings, and turns each one into
 * a CustomPrayerTime. Each entry holds epoch millis from getTimeOfPrayer, a localized display
 * string, a name and an index. getNextPrayer then walks that list in order against the current
 * time.
 */
package com.braretro.islamic.abdallah.azan.calculatePrayerTimes;

import android.util.Log;

import com.braretro.islamic.abdallah.AbdallahAPP;
import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.azan.library_azan.Lib_PrayerTime;
import com.braretro.islamic.abdallah.locationPackage.LocaleLocation;
import com.braretro.islamic.abdallah.locationPackage.LocationUtils;
import com.braretro.islamic.abdallah.model.data.CustomPrayerTime;
import com.braretro.islamic.abdallah.model.source.preferences.SharedManager;
import com.braretro.islamic.abdallah.util.Constants;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PrayerTime {

    private ArrayList<String> prayerTimes;
    private List<CustomPrayerTime> customPrayerTimes;
    /**
     * Reloaded from LocationUtils on every update; its latitude, longitude and time zone feed the
     * calculation.
     */
    LocaleLocation location;
    public  PrayerTime() {

        updatePrayerTimes();

    }

    public void updatePrayerTimes(){
        location =  LocationUtils.getLocation();
        // A new list on each call, so callers still holding the previous list keep its old
        // entries.
        customPrayerTimes = new ArrayList<>();

        Lib_PrayerTime prayerTime = new Lib_PrayerTime();
        // required settings
        prayerTime.setTimeFormat(1);

        // Maps the saved choice (0 when unset) to a library method code; a value outside 0 to 6
        // skips setCalcMethod entirely.
        switch (SharedManager.newInstance().getInt(Constants.AzanMethod,0)){

        case 0:
        prayerTime.setCalcMethod(5);
        break;
            case 1:
        prayerTime.setCalcMethod(4);
        break;
        case 2:
        prayerTime.setCalcMethod(1);
        break;
        case 3:
        prayerTime.setCalcMethod(2);
        break;
        case 4:
        prayerTime.setCalcMethod(3);
        break;
        case 5:
        prayerTime.setCalcMethod(8);
        break;
        case 6:
        prayerTime.setCalcMethod(10);
        break;
        default:break;
    }

        // optional settings
        prayerTime.setAsrJuristic(0);
        prayerTime.setAdjustHighLats(3);
        int[] offsets = { 0, 0, 0, 0, 0, 0, 0 };
        prayerTime.setOffsets(offsets);

// get prayer times
        ArrayList<String> prayerTimes = prayerTime.getPrayerTimes(Calendar.getInstance(),location.getLat(),location.getLng(),
            location.getTimeZone());

        // Each string is read as "hh:mm AM" or "hh:mm PM": hour at 0-1, minutes at 3-4 and the
        // marker at 6-7; a shorter string makes substring throw.
        for (int i=0;i<prayerTimes.size();i++){
            Log.d("myTag", "updatePrayerTimes: " + prayerTimes.get(i));
            CustomPrayerTime customPrayerTime = new CustomPrayerTime();

            String amPm = "";

        if (prayerTimes.get(i).substring(6,8).equals("AM")){
            amPm = AbdallahAPP.context.getString(R.string.am);
        }else {
            amPm = AbdallahAPP.context.getString(R.string.pm);
        }

            // Must run before the next line, because that line replaces the English marker that
            // getTimeOfPrayer matches against "AM".
            customPrayerTime.setTime(getTimeOfPrayer(prayerTimes.get(i)));
            // For example, "05:12 AM" becomes "05:12 " followed by the localized am word.
            prayerTimes.set(i,prayerTimes.get(i).substring(0,6)+amPm);
            // Names are taken by position, so R.array.prayer_list needs at least as many entries
            // as the library returns.
            customPrayerTime.setName(AbdallahAPP.context.getResources().getStringArray(R.array.prayer_list)[i]);
            customPrayerTime.setPrayerTimeText(prayerTimes.get(i));
            customPrayerTime.setPrayerIndex(i);
            customPrayerTimes.add(customPrayerTime);
        }

        // Drops the sixth entry and shifts the later ones down by one; getNextPrayer reads
        // positions 0 to 5, so at least six entries must remain.
        if (customPrayerTimes != null && customPrayerTimes.size() > 5){
            customPrayerTimes.remove(5);
        }

    }

    /**
     * Sets today's date with the parsed clock time; 12 is set through HOUR_OF_DAY because HOUR
     * takes only 0-11, as noon for 12 PM and as 00 for 12 AM.
     */
    public  long getTimeOfPrayer(String prayerTime){
        // For example, "07:45 PM" sets HOUR 7, MINUTE 45, SECOND 10 and then PM, giving 19:45:10
        // today. "12:30 AM" first sets HOUR_OF_DAY 12 and then 0, giving 00:30:10. Milliseconds
        // keep their current value.
        Calendar calendar = Calendar.getInstance();
        String hourTime = prayerTime.substring(0,2);
        String minuteTime = prayerTime.substring(3,5);
    if (hourTime.equals("12")){
        calendar.set(Calendar.HOUR_OF_DAY,Integer.parseInt(hourTime));
    }else {
        calendar.set(Calendar.HOUR,Integer.parseInt(hourTime));
    }
        calendar.set(Calendar.MINUTE,Integer.parseInt(minuteTime));
        calendar.set(Calendar.SECOND,10);
        String amOrPm = prayerTime.substring(6,8);
    if (amOrPm.equals("AM")){
        if (hourTime.equals("12")){
            calendar.set(Calendar.HOUR_OF_DAY,0);
        }else {
            calendar.set(Calendar.AM_PM,Calendar.AM);
        }
    }else {
        if (hourTime.equals("12")){
    }else {
        calendar.set(Calendar.AM_PM, Calendar.PM);
    }
    }

        return calendar.getTimeInMillis();
    }

    public CustomPrayerTime getNextPrayer(){

        // Recomputes first, so each call reflects the current location, method preference and
        // date.
        updatePrayerTimes();
        long now = Calendar.getInstance().getTimeInMillis();


        CustomPrayerTime nextPrayerTime;


        // The checks assume the list ascends in time, so the first entry later than now is chosen.
        if (now < customPrayerTimes.get(0).getTime()) {
            //Before Fajr
            //Fajr

            nextPrayerTime = customPrayerTimes.get(0);
            // The index is reset from Constants rather than kept from the loop position, since
            // positions after the removed entry have shifted.
            nextPrayerTime.setPrayerIndex(Constants.fajar_index);
        }
        else if (now < customPrayerTimes.get(1).getTime()) {
            //Before Sunrise
            //Sunrise
            nextPrayerTime = customPrayerTimes.get(1);
            nextPrayerTime.setPrayerIndex(Constants.sunrize_index);
        }
        else if (now < customPrayerTimes.get(2).getTime()) {
            //After Sunrise && Before Zuhr
            //Zuhr
            nextPrayerTime = customPrayerTimes.get(2);
            nextPrayerTime.setPrayerIndex(Constants.zuhr_index);
        }
        else if (now < customPrayerTimes.get(3).getTime()) {
            //After Zuhr && Before Asr

            //Asr
            nextPrayerTime = customPrayerTimes.get(3);
            nextPrayerTime.setPrayerIndex(Constants.asr_index);
        }
        else if (now < customPrayerTimes.get(4).getTime()) {
            //After Asr && Before Maghrib
            //Maghrib

            nextPrayerTime = customPrayerTimes.get(4);
            nextPrayerTime.setPrayerIndex(Constants.maghrib_index);

        }
        else if (now < customPrayerTimes.get(5).getTime()) {
            //After Maghrib && Before Isha'a

            //Isha'a
            nextPrayerTime = customPrayerTimes.get(5);
            nextPrayerTime.setPrayerIndex(Constants.isha_index);

        }
        else {

            //After Isha'a
            //Fajr of the next day


            nextPrayerTime = customPrayerTimes.get(0);

            nextPrayerTime.setPrayerIndex(Constants.fajar_index);

            // Past the last entry, today's Fajr clock time is moved one day ahead instead of being
            // computed for tomorrow. This changes the list entry itself until the next update.
            Calendar mCalendarFajr = Calendar.getInstance();

            mCalendarFajr.setTimeInMillis(nextPrayerTime.getTime());
            mCalendarFajr.add(Calendar.DAY_OF_YEAR, 1);

            nextPrayerTime.setTime(mCalendarFajr.getTimeInMillis());
        }


        Log.d("myTag", "getNextPrayer: " + nextPrayerTime.getName() + "  " + nextPrayerTime.getTime());
        return nextPrayerTime;
    }

    public List<CustomPrayerTime> getCustomPrayerTimes() {
        return customPrayerTimes;
    }

    /**
     * The list set here is replaced again by the next updatePrayerTimes or getNextPrayer call.
     */
    public void setCustomPrayerTimes(List<CustomPrayerTime> customPrayerTimes) {
        this.customPrayerTimes = customPrayerTimes;
    }
}
