/*
 * Static helpers for an Android app that keep no state of their own: they query system services
 * (network, audio mode, keyboard, permissions, overlays), build fonts and dialogs, format digits
 * and times, and persist app data. Persistence goes through AbdallahAppParameters string entries,
 * each holding a Gson JSON string under a fixed key ("location", "loc_user", "azanFiles",
 * "allSura", "Readers") or under a reader id. The location helpers chain together:
 * getDifferentTime reads the stored location through getLocation, and getLocationMatchtTimeZone
 * matches the device time zone against loadLocations, which parses the asset text returned by
 * readJsonFile.
 */
package com.braretro.islamic.abdallah.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braretro.islamic.abdallah.AbdallahAppParameters;
import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.locationPackage.LocaleLocation;
import com.braretro.islamic.abdallah.model.data.AzanFile;
import com.braretro.islamic.abdallah.model.data.User;
import com.braretro.islamic.abdallah.quran.Reader;
import com.braretro.islamic.abdallah.quran.Sura;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {


    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when no network is active, so both the null case and a
        // present but unconnected network report offline.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return (netInfo != null && netInfo.isConnected());
    }


    /**
     * Sets vibrate mode rather than a fully silent ringer; setPhoneGeneralAudio switches back to
     * normal ringing.
     */
    public static void setPhoneSilent(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        am.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
    }


    public static void setPhoneGeneralAudio(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
    }

    /**
     * API 26 and later load the bundled font through the framework, and older releases go through
     * ResourcesCompat; both return the same font resource.
     */
    public static Typeface changeFontLocal(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return context.getResources().getFont(R.font.cocon);
        } else {
            return ResourcesCompat.getFont(context, R.font.cocon);
        }
    }

    public static Typeface changeQuranFont(Context context) {
        // Each call builds a new Typeface from the asset file, so callers that need it often
        // should keep the result.
        return Typeface.createFromAsset(context.getAssets(), "fonts/me_quran_volt_newmet.ttf");
    }

    public static Typeface setFontAwesome(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome-webfont.ttf");
    }


    /**
     * A type of 0 selects Arabic and any other value selects English; the change is applied to the
     * shared Resources configuration of the given context.
     */
    public static void changeLocale(Context context, int type) {
        Locale locale;
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        if (type == 0) {
            locale = new Locale("ar");
            config.locale = locale;
        } else {
            locale = new Locale("en");
            config.locale = locale;
        }
        resources.updateConfiguration(config, null);

    }

    /**
     * Maps each digit character to the Arabic-Indic digit at the same index and copies every other
     * character unchanged, so "12:05" becomes "١٢:٠٥"; the parameters argument is not read.
     */
    public static String changNumToArabic(String num, AbdallahAppParameters parameters) {

        char[] arabicChars = {'\u0660', '\u0661', '\u0662', '\u0663', '\u0664', '\u0665', '\u0666', '\u0667', '\u0668', '\u0669'};
        StringBuilder arabicOutput = new StringBuilder();
        for (int i = 0; i < num.length(); i++) {
            if (Character.isDigit(num.charAt(i))) {
                try {
                    // The digit's numeric value is its index 0-9, for ASCII digits and for other
                    // Unicode digits, such as Arabic-Indic ones, alike.
                    arabicOutput.append(arabicChars[Character.getNumericValue(num.charAt(i))]);
                } catch (Exception e) {
                }
            } else {
                arabicOutput.append(num.charAt(i));
            }
        }
        // Falls back to the input when nothing was appended, which covers empty input.
        if (arabicOutput.toString().length() > 0)
            return arabicOutput.toString();
        return num;
    }

    public static void dismissKeyboard(Activity activity) {
        try {
            // Nothing to hide when no view has focus, because the window token comes from the
            // focused view.
            View view = activity.getWindow().getCurrentFocus();
            if (view == null) {
                return;
            }
            InputMethodManager inputManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager == null || !inputManager.isActive())
                return;
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports whether the permission is already granted; it never asks the user, which is what
     * permissionGrant does.
     */
    public static boolean checkPermission(Context context, String permission) {

        if (ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED)
            return true;

        return false;
    }

    public static void permissionGrant(Activity activity, String permission, int permissionCode) {

        // The result arrives later through the activity's permission callback, tagged with
        // permissionCode.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, permissionCode);


    }

    public static boolean checkDrawOverAppsPermission(Context context) {
        // Before API 23 the overlay permission is granted at install time, so only newer releases
        // need the runtime check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (!Settings.canDrawOverlays(context))
                return false;
            else
                return true;

        } else return true;

    }

    /**
     * The dialog cannot be dismissed by back or outside touch, so the user must pick one of the
     * two buttons, whose labels come from yesLoc and noLoc.
     */
    public static void show2OptionsDialoge(Activity activity, String message, DialogInterface.OnClickListener positiveAction, DialogInterface.OnClickListener negativeAction, String yesLoc, String noLoc) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(yesLoc, positiveAction)
                .setNegativeButton(noLoc, negativeAction);
        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Each call inflates a new dialog, so the show false path does not close a dialog returned
     * earlier; it returns a fresh, never shown one. Callers that want to close a visible progress
     * dialog must keep the returned instance and dismiss it.
     */
    public static Dialog showProgressDialoge(Activity activity, boolean show) {
        Dialog dialog;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);

        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.progress, null);
        dialogBuilder.setView(dialogView);
        dialog = dialogBuilder.create();
        if (show)
            dialog.show();
        else dialog.dismiss();
        return dialog;
    }

    /**
     * Splits a minute-of-day count into a 12-hour clock with an Arabic suffix letter, the first
     * for hours below 12 and the second for 12 and above. For example 0 gives "12:0ص", 545 gives
     * "9 : 5ص", and 810 gives "2:30م"; minutes are not zero-padded.
     */
    public static String convertMinutesToTime(int prayingMinutes) {
        int hour = prayingMinutes / 60;
        String h = hour + "";
        // Equivalent to prayingMinutes % 60 for non-negative input.
        int minute = prayingMinutes - (hour * 60);
        String m = minute + "";

        if (hour < 12) {
            // ص
            if (hour == 0) {
                return "12" + ":" + m + "ص";
            } else {
                return h + " : " + m + "ص";
            }
        } else {// م
            if (hour == 12) {
                return h + ":" + m + "م";
            } else {
                return ((hour - 12) + "") + ":" + m + "م";
            }
        }


    }

    public static String parseDate(String time) {
        String inputPattern = "dd MM yyyy HH:mm:ss";

        // The formatter uses the device's default locale, since none is passed.
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);

        Date date = null;

        try {
            date = inputFormat.parse(time);
            // Date.getYear() returns the year minus 1900, so 1900 is added back: "01 01 2024
            // 00:00:00" yields "2024". Returns null when the text does not match the pattern.
            return "" + (date.getYear() + 1900);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Turns a zero-based index into a three-digit, one-based file name: 0 gives "001.mp3", 9 gives
     * "010.mp3", and 113 gives "114.mp3"; values of 999 and up give four or more digits.
     */
    public static String getFileName(int j) {
        j = j + 1;
        String result;
        if (j < 10) {
            result = "00" + j + ".mp3";
        } else if (j < 100) {
            result = "0" + j + ".mp3";
        } else
            result = j + ".mp3";

        return result;

    }

    public static String readJsonFile(Context context) {
        String json = null;
        try {
            // Reads the bundled location list asset; available() sizes the buffer, and the whole
            // file is decoded as UTF-8 in one read.
            InputStream is = context.getAssets().open("data/jsonfile.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            // Returns null when the asset cannot be opened or read, and loadLocations passes that
            // result straight to the JSON parser.
            return null;
        }


        return json;
    }


    public static void saveLocation(Context mContext, LocaleLocation location) {
        AbdallahAppParameters parameters = new AbdallahAppParameters(mContext);
        // The location is stored as a Gson JSON string and read back by getLocation.
        String source = new Gson().toJson(location);

        parameters.setString("location", source);

    }

    public static LocaleLocation getLocation(Context mContext) {


        AbdallahAppParameters parameters = new AbdallahAppParameters(mContext);
        String source = parameters.getString("location");
        // Gson yields null for null or empty text, so a never-saved location falls back to the
        // fixed Cairo entry below, with time zone offset 2.
        LocaleLocation localeLocation = new Gson().fromJson(source, LocaleLocation.class);
        if (localeLocation == null) {
            localeLocation = new LocaleLocation();
            localeLocation.setName("القاهرة");
            localeLocation.setLat(30.06);
            localeLocation.setLng(31.25);
            localeLocation.setTimeZone(2);
        }

        return localeLocation;

    }

    // differentTime is in minutes
    public static double getDifferentTime(Context mContext) {
        LocaleLocation cairoLocation, cureentLocation;
        cairoLocation = LocaleLocation.getCairoLocation();
        cureentLocation = Utils.getLocation(mContext);
        // Longitude difference in degrees times 4 gives minutes, since the sun moves one degree of
        // longitude every four minutes. A location 1 degree west of the Cairo reference gives +4,
        // and one 2 degrees east gives -8.
        double differentTime = (cairoLocation.getLng() - cureentLocation.getLng()) * 4;
        return differentTime;

    }

    /**
     * Exact, case-sensitive match of the name against the string array resource; returns false
     * when the array is empty.
     */
    public static boolean isLocationAccordingCairo(Context mContext, String name) {
        boolean isFoundLoc;
        String[] arrayLocationAccordingCairo = mContext.getResources().getStringArray(R.array.arr_location_according_cairo);
        isFoundLoc = false;
        for (int i = 0; i < arrayLocationAccordingCairo.length; i++) {
            if (arrayLocationAccordingCairo[i].equals(name)) {
                isFoundLoc = true;
                break;
            }
        }
        return isFoundLoc;
    }

    public static void saveUser(Context context, User user) {
        AbdallahAppParameters parameters = new AbdallahAppParameters(context);
        parameters.setString("loc_user", new Gson().toJson(user));
    }

    public static User getUser(Context context) {
        AbdallahAppParameters parameters = new AbdallahAppParameters(context);
        String mString = parameters.getString("loc_user");
        // Gives null when no user was saved and Gson receives null or empty text.
        return new Gson().fromJson(mString, User.class);
    }

    public static boolean isCallActiveOIncoming(Context context) {
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Both an ongoing call and a ringing phone count as busy.
        if (manager.getMode() == AudioManager.MODE_IN_CALL || manager.getMode() == AudioManager.MODE_RINGTONE) {
            return true;
        } else {
            return false;
        }


    }

    public static LocaleLocation getLocationMatchtTimeZone(Context context) {
        // A zone ID such as "Africa/Cairo" gives the region "Cairo" after the last slash; an ID
        // without a slash is used whole.
        String nCurrentTimeZone = Calendar.getInstance().getTimeZone().getID();
        String[] arrString = null;
        String regionName = "";
        if (nCurrentTimeZone != null) {
            arrString = nCurrentTimeZone.split("/");
            regionName = arrString[arrString.length - 1];
        }
        List<LocaleLocation> localeLocations = loadLocations(context);
        for (int i = 0; i < localeLocations.size(); i++) {
            // The first location whose name contains the region wins, so the order of entries in
            // the JSON asset decides between several matches. An empty region name would match the
            // first entry, because every string contains "".
            if (localeLocations.get(i).getName().contains(regionName)) {
                LocaleLocation locationFound = new LocaleLocation();
                locationFound.setLat(localeLocations.get(i).getLat());
                locationFound.setLng(localeLocations.get(i).getLng());
                // Copies the fields into a new object and keeps only the part of the name before
                // the first "/".
                locationFound.setName(localeLocations.get(i).getName().split("/")[0]);
                locationFound.setTimeZone(localeLocations.get(i).getTimeZone());
                return locationFound;
            }
        }

        // Returns null when no name matches, so callers need their own fallback.
        return null;

    }

    public static List<LocaleLocation> loadLocations(Context context) {
        List<LocaleLocation> locations = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(readJsonFile(context));
            // Expects a top-level "locations" array whose objects carry lat, lng, timeZone and
            // name.
            JSONArray locationsArray = jsonObject.getJSONArray("locations");

            for (int i = 0; i < locationsArray.length(); i++) {
                LocaleLocation localeLocation = new LocaleLocation();
                localeLocation.setLat(locationsArray.getJSONObject(i).getDouble("lat"));
                localeLocation.setLng(locationsArray.getJSONObject(i).getDouble("lng"));
                localeLocation.setTimeZone(locationsArray.getJSONObject(i).getInt("timeZone"));
                localeLocation.setName(locationsArray.getJSONObject(i).getString("name"));
                locations.add(localeLocation);
            }
        } catch (JSONException e) {
            // A JSON error stops parsing but keeps the entries already added, so the result may be
            // partial or empty, but never null.
            e.printStackTrace();
        }

        return locations;

    }

    public static void saveAzanFiles(Context context, List<AzanFile> azanFiles) {
        AbdallahAppParameters parameters = new AbdallahAppParameters(context);

        String key = "azanFiles";
        // The TypeToken keeps the element type so Gson can serialize and restore the generic list.
        Type type = new TypeToken<List<AzanFile>>() {
        }.getType();
        parameters.setString(key, (new Gson().toJsonTree(azanFiles, type).getAsJsonArray().toString()));
    }

    public static List<AzanFile> getAzanFiles(Context context) {
        AbdallahAppParameters parameters = new AbdallahAppParameters(context);
        String key = "azanFiles";
        Type type = new TypeToken<List<AzanFile>>() {
        }.getType();
        Gson gson = new Gson();
        // The "[]" default makes an empty list, not null, when nothing was saved before.
        String items = parameters.getString(key, "[]");
        // Logs the whole stored JSON at debug level on every read.
        Log.d("items", "" + items);
        List<AzanFile> azanFileList = gson.fromJson(items, type);
        return azanFileList;
    }

    /**
     * Stored under the fixed key "allSura", separate from the per-reader lists written by
     * saveQuranWithReader.
     */
    public static void saveAllSura(Context context, List<Sura> suras) {
        AbdallahAppParameters parameters = new AbdallahAppParameters(context);

        String key = "allSura";
        Type type = new TypeToken<List<Sura>>() {
        }.getType();
        parameters.setString(key, (new Gson().toJsonTree(suras, type).getAsJsonArray().toString()));
    }

    public static List<Sura> getAllSura(Context context) {
        AbdallahAppParameters parameters = new AbdallahAppParameters(context);
        String key = "allSura";
        Type type = new TypeToken<List<Sura>>() {
        }.getType();
        Gson gson = new Gson();
        String items = parameters.getString(key, "[]");
        List<Sura> suraList = gson.fromJson(items, type);
        return suraList;
    }

    /**
     * Paired with getReaders under the key "Readers"; saving replaces the whole stored list.
     */
    public static void saveReaders(Context context, List<Reader> readers) {
        AbdallahAppParameters parameters = new AbdallahAppParameters(context);

        String key = "Readers";
        Type type = new TypeToken<List<Reader>>() {
        }.getType();
        parameters.setString(key, (new Gson().toJsonTree(readers, type).getAsJsonArray().toString()));
    }

    public static List<Reader> getReaders(Context context) {
        AbdallahAppParameters parameters = new AbdallahAppParameters(context);
        String key = "Readers";
        Type type = new TypeToken<List<Reader>>() {
        }.getType();
        Gson gson = new Gson();
        String items = parameters.getString(key, "[]");
        List<Reader> readerList = gson.fromJson(items, type);
        return readerList;
    }

    public static void saveQuranWithReader(Context context, List<Sura> quran, String readerId) {
        AbdallahAppParameters parameters = new AbdallahAppParameters(context);

        Type type = new TypeToken<List<Sura>>() {
        }.getType();
        // The reader id itself is the storage key, so each reader keeps its own list; an id equal
        // to a fixed key used here would overwrite that entry.
        parameters.setString(readerId, (new Gson().toJsonTree(quran, type).getAsJsonArray().toString()));
    }

    public static List<Sura> getQuranWithReader(Context context, String readerId) {
        AbdallahAppParameters parameters = new AbdallahAppParameters(context);
        Type type = new TypeToken<List<Sura>>() {
        }.getType();
        Gson gson = new Gson();
        // An unknown reader id gives an empty list through the "[]" default.
        String items = parameters.getString(readerId, "[]");
        List<Sura> suraList = gson.fromJson(items, type);
        return suraList;
    }


}
