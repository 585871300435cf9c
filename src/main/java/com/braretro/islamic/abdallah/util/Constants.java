/*
 * Shared constants: prayer indices, setting keys read through AbdallahAppParameters,
 * foreground-service action strings, result codes and request codes. AlarmAzan uses the request
 * codes both as PendingIntent request codes and as extra values.
 */
package com.braretro.islamic.abdallah.util;

public class Constants {

    /**
     * Prayer indices 11 to 17 are carried in intent extras and compared in the scheduler. They
     * must stay distinct from the literal 18 that the evening azkar alarm sends in the same
     * "prayerIndex" extra.
     */
    public static final int fajar_index= 11;
    public static final int sunrize_index= 12;
    public static final int zuhr_index= 13;
    public static final int asr_index= 14;
    public static final int maghrib_index= 15;
    public static final int isha_index= 16;
    public static final int pmAzkar_index= 17;


    public static final int Cancel_Download = 101;
    public static final int Faild_get_readers = 100;
    public static final int Unkown_Error = 404;


    /**
     * Reads the system property "quran.url" and falls back to the built-in default. The field is
     * not final, so it can be reassigned at runtime.
     */
    public static  String QuranUrl =System.getProperty("quran.url", "http://203.0.113.10/quran/");
    public static String indexOfAzanAllPrayer = "indexOfAzanAllPrayer";
    public static String allPrayerAzanName = "allPrayerAzanName";
    public static String fajrAzanName = "fajrAzanName";
    public static String indexOfAzanFajr = "indexOfAzanFajr";
    public static String enableAzan = "enableAzan";
    public static String enableOngingNontification = "enableOngingNontification";
    public static String enableNextPrayerWidget = "enableNextPrayerWidget";
    public static String enableAzkarOutApp = "enableAzkarOutApp";
    /**
     * Defaults to true where AlarmAzan reads it, and it gates the 16-minute reminder.
     */
    public static String enableAlarmBeforeAzan = "enableAlarmBeforeAzan";
    /**
     * Besides morning azkar, this flag decides whether sunrise can be picked as the next prayer.
     */
    public static String enable_amAzkar = "enable_amAzkar";
    public static String enable_pmAzkar = "enable_pmAzkar";
    /**
     * Each *_update key holds a minute offset. AlarmAzan multiplies it by 60000, so 3 adds 180,000
     * ms to that prayer's time.
     */
    public static String fajar_update = "fajar_update";
    public static String sunrize_update = "sunrize_update";
    public static String zuhr_update = "zuhr_update";
    public static String asr_update = "asr_update";
    public static String maghrib_update = "maghrib_update";
    public static String isah_update = "isah_update ";
    /**
     * Stores an index from 0 to 6, mapped to a calculation method in AlarmAzan.loadPrayerTimes;
     * the default is 0.
     */
    public static final String AzanMethod = "Azan_Method";
    public static final String Add_Hour = "Add_Hour";
    public static final String AzanMethodName = "Azan_Method_name";
    public static String STOPFOREGROUND_ACTION = "com.abdallah.foregroundservice.action.stopforeground";
    public static String RESTARTFOREGROUND_ACTION = "com.abdallah.foregroundservice.action.restartforeground";
    public static String STARTFOREGROUND_ACTION = "com.abdallah.foregroundservice.action.startforeground";
    /**
     * Serves as a setting key and also as the extra key of the silent and normal-audio broadcasts.
     */
    public static String enable_silent = "enable_silent";
    public static String protectedApp = "protectedApp";

    /**
     * Each value is used both as the PendingIntent request code and as the extra value, so the two
     * alarms never overwrite each other.
     */
    public static final int request_general_audio = 111;
    public static final int request_silent = 110;


    public static String edit_day = "edit_day";
    public static String BookMark = "BookMark";
    public static String BookMark_elmoshaf = "BookMark_elmoshaf";

    public static String CopyQuran = "copy_quran" ;


    public static String firstInstall = "firstInstall";
    public static String currentVolum = "currentVolum";
    public static final String prayerAzkarKey = "prayerAzkarKey";
    public static final String pmAzkarKey = "pmAzkarKey";
    public static final String amAzkarKey = "amAzkarKey";
    public static final String muslimAzkarKey = "muslimAzkarKey";
    public static final String azkarType = "azkarType";
    public static String SERVICE_RUNNING = "SERVICE_RUNNING";
    public static final String sohor = "sohor";
    public static final String eftar = "eftar";


}
