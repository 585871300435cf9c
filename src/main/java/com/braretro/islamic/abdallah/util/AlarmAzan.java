/*
 * Computes today's prayer times for the user's location or for Cairo, picks the next upcoming
 * prayer, and schedules the broadcast alarms for the azan, the reminder before it, the evening
 * azkar and the switch of the ringer to silent and back. The constructor reads settings, computes
 * the times and fills azanItem. The scheduling methods later read azanItem and a separate
 * PrayerTime object. Each alarm is a broadcast PendingIntent to AbdallahAppReciever with a fixed
 * request code (10 azan, 11 reminder, 12 evening azkar, 110 silent, 111 normal audio), and each is
 * set through fireAlarmForVersion. Cancelling rebuilds an intent with the same receiver and
 * request code.
 */
package com.braretro.islamic.abdallah.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.braretro.islamic.abdallah.AbdallahAppParameters;
import com.braretro.islamic.abdallah.azan.PrayerTimes;
import com.braretro.islamic.abdallah.azan.TimeCalculator;
import com.braretro.islamic.abdallah.azan.calculatePrayerTimes.PrayerTime;
import com.braretro.islamic.abdallah.azan.types.AngleCalculationType;
import com.braretro.islamic.abdallah.azan.types.PrayersType;
import com.braretro.islamic.abdallah.locationPackage.LocaleLocation;
import com.braretro.islamic.abdallah.reciever.AbdallahAppReciever;
import com.braretro.islamic.abdallah.ui.mainscreen.MainActivity_;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class AlarmAzan {
    Context context;

    PrayerTimes prayerTimes;
    PrayerTime prayerTime;
    /**
     * Set by loadPrayerTimes and passed into every getPrayTimeOfLocation call, so the time lookups
     * agree with the location that was chosen.
     */
    public boolean accordingCairo = false;
    /**
     * Holds the next prayer. getNextPrayer writes into this same instance and returns it, so a
     * reference taken earlier also sees later updates.
     */
    public AzanItem azanItem;

    AbdallahAppParameters parameters;

    /**
     * Order matters: parameters must exist before loadPrayerTimes reads settings, and azanItem
     * must exist before getNextPrayer writes its fields.
     */
    public AlarmAzan(Context context) {
        this.context = context;
        parameters = new AbdallahAppParameters(context);
        azanItem = new AzanItem();
        loadPrayerTimes();
        prayerTime = new PrayerTime();

    }

    /**
     * Recomputes today's times and then the next prayer. Call it again after the location or
     * method settings change.
     */
    public void loadPrayerTimes() {
        LocaleLocation cairoLocation = LocaleLocation.getCairoLocation();
        LocaleLocation userLocation = Utils.getLocation(this.context);

        LocaleLocation loc = null;

        // Cairo's coordinates replace the user's whenever Utils reports the user's location name
        // as following Cairo. The same flag is kept in accordingCairo.
        if (!Utils.isLocationAccordingCairo(context, userLocation.getName())) {
            accordingCairo = false;
            loc = userLocation;
        } else {
            accordingCairo = true;
            loc = cairoLocation;
        }
        AngleCalculationType methodType = null;

        // The stored index maps 0 EGYPT, 1 UMM_AL_QURA, 2 KARACHI, 3 ISNA, 4 MWL, 5 Turkey, 6
        // Germany. Any other value leaves methodType null when it reaches the calculator.
        int methodIndex = parameters.getInt(Constants.AzanMethod, 0);

        switch (methodIndex) {
            case 0: {
                methodType = AngleCalculationType.EGYPT;
                break;
            }
            case 1: {
                methodType = AngleCalculationType.UMM_AL_QURA;
                break;
            }

            case 2: {
                methodType = AngleCalculationType.KARACHI;
                break;
            }
            case 3: {
                methodType = AngleCalculationType.ISNA;
                break;
            }

            case 4: {
                methodType = AngleCalculationType.MWL;
                break;
            }

            case 5: {
                methodType = AngleCalculationType.Turkey;
                break;
            }
            case 6: {
                methodType = AngleCalculationType.Germany;
                break;
            }


        }

        GregorianCalendar today = new GregorianCalendar();
        System.out.println(today.getTimeInMillis());

        prayerTimes = new TimeCalculator().date(today)
                .location(loc.getLat(), loc.getLng(), 0.00, 0.00).timeCalculationMethod(methodType)
                .umElQuraRamadanAdjustment(false).calculateTimes();
        prayerTimes.setUseSecond(true);

        // Runs after prayerTimes is replaced, so azanItem always reflects the times just computed.
        azanItem = getNextPrayer();
    }


    public PrayerTimes getPrayerTimes() {
        return prayerTimes;
    }


    /**
     * Walks the prayers in day order and takes the first whose adjusted time is still ahead of
     * now. Each adjustment is a per-prayer minute offset times 60000. For example, a fajar_update
     * of 5 adds 300,000 ms to fajr.
     */
    AzanItem getNextPrayer() {
        Calendar calendar = Calendar.getInstance();
        long currentTime = calendar.getTimeInMillis();


        // Read as an int and passed unchanged as timeUpdate to every time lookup below.
        int timeUpdate = parameters.getInt(Constants.Add_Hour, 0);


        if (currentTime < prayerTimes.getPrayTimeOfLocation(PrayersType.FAJR, context, accordingCairo, timeUpdate).getTime()
                + parameters.getInt(Constants.fajar_update,0)*60000
                ) {
            azanItem.prayerIndex = Constants.fajar_index;
            azanItem.timeStamp = prayerTimes.getPrayTimeOfLocation(PrayersType.FAJR, context, accordingCairo, timeUpdate).getTime()
                    + parameters.getInt(Constants.fajar_update,0)*60000;
            azanItem.prayerName = "الفجر";


        } else if (currentTime < prayerTimes.getPrayTimeOfLocation(PrayersType.SUNRISE, context, accordingCairo, timeUpdate).getTime()
                + parameters.getInt(Constants.sunrize_update,0)*60000&&parameters.getBoolean(Constants.enable_amAzkar,true)) {
            // This branch is reachable only while enable_amAzkar is on (default true). With it
            // off, a time before sunrise falls through to the zuhr check.
            azanItem.prayerIndex = Constants.sunrize_index;
            azanItem.timeStamp = prayerTimes.getPrayTimeOfLocation(PrayersType.SUNRISE, context, accordingCairo, timeUpdate).getTime()
                    + parameters.getInt(Constants.sunrize_update,0)*60000;
            azanItem.prayerName = "الشروق";


        } else if (currentTime < prayerTimes.getPrayTimeOfLocation(PrayersType.ZUHR, context, accordingCairo, timeUpdate).getTime()

                - 80_000 +
                parameters.getInt(Constants.zuhr_update,0)*60000) {
            // Zuhr is chosen while now is earlier than zuhr plus offset minus 80 s, but the stored
            // time is zuhr plus offset minus 75 s. With zuhr at 12:00:00 and no offset, zuhr is
            // chosen until 11:58:40 and the stored time is 11:58:45.
            azanItem.prayerIndex = Constants.zuhr_index;
            azanItem.timeStamp = prayerTimes.getPrayTimeOfLocation(PrayersType.ZUHR, context, accordingCairo, timeUpdate).getTime()
                    + parameters.getInt(Constants.zuhr_update,0)*60000;
            azanItem.timeStamp = azanItem.timeStamp - 75_000;
            azanItem.prayerName = "الظهر";


        } else if (currentTime < prayerTimes.getPrayTimeOfLocation(PrayersType.ASR, context, accordingCairo, timeUpdate).getTime() +
                parameters.getInt(Constants.asr_update,0)*60000) {
            azanItem.prayerIndex = Constants.asr_index;
            azanItem.timeStamp = prayerTimes.getPrayTimeOfLocation(PrayersType.ASR, context, accordingCairo, timeUpdate).getTime()
                    + parameters.getInt(Constants.asr_update,0)*60000;
            azanItem.prayerName = "العصر";


        } else if (currentTime < prayerTimes.getPrayTimeOfLocation(PrayersType.MAGHRIB, context, accordingCairo, timeUpdate).getTime() +

                parameters.getInt(Constants.maghrib_update,0)*60000) {
            azanItem.prayerIndex = Constants.maghrib_index;
            azanItem.timeStamp = prayerTimes.getPrayTimeOfLocation(PrayersType.MAGHRIB, context, accordingCairo, timeUpdate).getTime()
                    + parameters.getInt(Constants.maghrib_update,0)*60000;
            azanItem.prayerName = "المغرب";


        } else if (currentTime < prayerTimes.getPrayTimeOfLocation(PrayersType.ISHA, context, accordingCairo, timeUpdate).getTime() +
                parameters.getInt(Constants.isah_update,0)*60000) {
            azanItem.prayerIndex = Constants.isha_index;
            azanItem.timeStamp = prayerTimes.getPrayTimeOfLocation(PrayersType.ISHA, context, accordingCairo, timeUpdate).getTime()
                    + parameters.getInt(Constants.isah_update,0)*60000;
            azanItem.prayerName = "العشاء";

        } else

        {
            // After isha, the next prayer is today's computed fajr plus its offset, moved forward
            // one calendar day.
            azanItem.prayerIndex = Constants.fajar_index;


            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(prayerTimes.getPrayTimeOfLocation(PrayersType.FAJR, context, accordingCairo, timeUpdate).getTime() +
                    parameters.getInt(Constants.fajar_update,0)*60000);
            c.add(Calendar.DAY_OF_YEAR, 1);

            azanItem.timeStamp = c.getTimeInMillis();
            azanItem.prayerName = "الفجر";


        }
        return azanItem;

    }


    /**
     * Matches the azan alarm by receiver class and request code 10. Extras play no part in
     * PendingIntent matching, so the prayerIndex extra need not be rebuilt.
     */
    public void cancelAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AbdallahAppReciever.class);
        PendingIntent pi = PendingIntent.getBroadcast(context, 10, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pi);

    }

    /**
     * Same matching as cancelAlarm, using the reminder's request code 11.
     */
    public void cancelAlarmBeforePrayer() {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AbdallahAppReciever.class);
        PendingIntent pi = PendingIntent.getBroadcast(context, 11, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pi);

    }

    /**
     * The azan time and index come from prayerTime.getNextPrayer(), while the reminder conditions
     * below read azanItem.
     */
    public void startAlarmForAzan() {
        Intent intent = new Intent(context, AbdallahAppReciever.class
        ).putExtra("prayerIndex", prayerTime.getNextPrayer().getPrayerIndex());

        PendingIntent pi = PendingIntent.getBroadcast(context, 10, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        fireAlarmForVersion(alarmManager, pi, prayerTime.getNextPrayer().getTime());


        long currentTime = Calendar.getInstance().getTimeInMillis();

        // The reminder is skipped when the setting is off (default on) or when the next prayer in
        // azanItem is sunrise.
        if (parameters.getBoolean(Constants.enableAlarmBeforeAzan, true)&&azanItem.prayerIndex!=Constants.sunrize_index) {


            // 16 * 60 * 1000 = 960,000 ms. The reminder is only set while at least 16 minutes
            // remain, so it is never scheduled in the past.
            if (azanItem.prayerIndex != 18 && currentTime < prayerTime.getNextPrayer().getTime() - 16 * 60 * 1000)

            {
                // Cancels the pending code-11 alarm before setting the new one.
                cancelAlarmBeforePrayer();
                fireAlarmBeforePrayer();

            }
        }


    }

    /**
     * Fires 16 minutes before prayerTime's next prayer. The extra carries azanItem.prayerIndex
     * under the key "alarmBeforePrayer".
     */
    public void fireAlarmBeforePrayer() {
        Intent intent = new Intent(context, AbdallahAppReciever.class
        ).putExtra("alarmBeforePrayer", azanItem.prayerIndex);
        PendingIntent pi = PendingIntent.getBroadcast(context, 11, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        fireAlarmForVersion(alarmManager, pi, prayerTime.getNextPrayer().getTime() - 16 * 60 * 1000);

    }


    /**
     * Uses the strongest exact alarm each API level offers. Before KitKat, set is exact. Up to
     * 5.1, setExact is used. Below P, the alarm also fires in Doze. From P on, setAlarmClock is
     * used, which shows the alarm clock indicator; tapping it opens the main screen, through its
     * own request code 13, which the notifications' FLAG_CANCEL_CURRENT intents do not cancel.
     */
    void fireAlarmForVersion(AlarmManager alarmManager, PendingIntent pi, Long timeStamp) {

        // The Calendar is built only to log a readable time.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeStamp);
        Log.d("timeOfAzan", c.getTime() + "");

        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, timeStamp, pi);
        } else if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {

            alarmManager.setExact(AlarmManager.RTC_WAKEUP, timeStamp, pi);

        } else if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {

            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeStamp, pi);

        } else {

            alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(timeStamp,
                    PendingIntent.getActivity(context, 13, new Intent(context, MainActivity_.class), 0)), pi);
        }
    }


    /**
     * Fires one hour after the call; a call at 17:20 fires at 18:20. The extra is prayerIndex 18,
     * with request code 12, and nothing is set when enable_pmAzkar is off.
     */
    public void startAlarmForEveningAzkar() {
        Calendar c = Calendar.getInstance();

        c.add(Calendar.HOUR_OF_DAY, 1);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        if (parameters.getBoolean(Constants.enable_pmAzkar, true)) {

            Intent intent = new Intent(context, AbdallahAppReciever.class
            ).putExtra("prayerIndex", 18);
            PendingIntent pi = PendingIntent.getBroadcast(context, 12, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            fireAlarmForVersion(alarmManager, pi, c.getTimeInMillis());

        }

    }

    /**
     * Rebuilds request code 11, which matches the same PendingIntent as the before-prayer
     * reminder, since extras are ignored in matching.
     */
    public void cancelMoringAlarm() {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, AbdallahAppReciever.class
        ).putExtra("prayerIndex", 18);
        PendingIntent morning = PendingIntent.getBroadcast(context, 11, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(morning);
    }

    /**
     * Only runs when enable_silent is on (default off). Sunrise and the evening-azkar value 18
     * never trigger it.
     */
    public void silentMobileAfterAzan(int prayerIndex) {
        boolean enableSilent = parameters.getBoolean(Constants.enable_silent, false);

        if (enableSilent) {
            if (prayerIndex != Constants.sunrize_index && prayerIndex != 18) {


                Calendar calendar = Calendar.getInstance();
                // The delay is 5 minutes after maghrib and 15 minutes after any other prayer,
                // counted from the call.
                if (prayerIndex == Constants.maghrib_index) {
                    calendar.add(Calendar.MINUTE, 5);   //add 5 minutes after maghrib azan

                } else {
                    calendar.add(Calendar.MINUTE, 15);   //add 15 minutes after each azan

                }


                // The extra value and the request code are both request_silent (110). The receiver
                // tells the two actions apart by the value under the enable_silent key.
                Intent intent = new Intent(context, AbdallahAppReciever.class
                ).putExtra(Constants.enable_silent, Constants.request_silent);
                PendingIntent pi = PendingIntent.getBroadcast(context, Constants.request_silent,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

                fireAlarmForVersion(alarmManager, pi, calendar.getTimeInMillis());

            }

        }
    }

    /**
     * Schedules the return to normal audio 15 minutes after the call, with request code and extra
     * value 111.
     */
    public void normalMobileAfterSilent() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, 15);

        Intent intent = new Intent(context, AbdallahAppReciever.class
        ).putExtra(Constants.enable_silent, Constants.request_general_audio);
        PendingIntent pi = PendingIntent.getBroadcast(context, Constants.request_general_audio,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        fireAlarmForVersion(alarmManager, pi, c.getTimeInMillis());


    }

    /**
     * Cancels the request-code-12 evening alarm. The extra value 17 differs from the 18 used when
     * setting it, but extras do not affect matching.
     */
    public void cancelEveningAlarm() {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, AbdallahAppReciever.class
        ).putExtra("prayerIndex", Constants.pmAzkar_index);
        PendingIntent evening = PendingIntent.getBroadcast(context, 12, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(evening);

    }


    /**
     * A mutable holder: timeStamp in epoch ms, prayerIndex from Constants (11–16) and prayerName,
     * an Arabic display name.
     */
    public class AzanItem {
        public long timeStamp;
        public int prayerIndex;
        public String prayerName;

    }
}
