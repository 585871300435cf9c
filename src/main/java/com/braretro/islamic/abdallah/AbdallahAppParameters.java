/*
 * Stores and reads typed values by key in one private SharedPreferences file named by
 * APP_PREFERENCES. Each getter and setter first calls openConnection to load the preferences and
 * an editor into the two fields, does its single read or write, then calls closeConnection to
 * clear them. The fields therefore hold values only for the span of one call. Getters check
 * contains first and return the caller's default, or "" or 0, when the key is absent. Setters
 * write synchronously with commit, except setBoolean, which uses apply on Android 8.0 and later.
 */
package com.braretro.islamic.abdallah;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public class AbdallahAppParameters {
    Context context;

    public AbdallahAppParameters(Context context) {
        this.context = context;
    }

    public static final String APP_PREFERENCES = "AbdallahPrefs";

    SharedPreferences AbdallahSettings;
    SharedPreferences.Editor editor;

    /**
     * Every public method calls this first, because closeConnection leaves both fields null and
     * any use of them in between would throw a NullPointerException.
     */
    void openConnection() {
        AbdallahSettings = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        editor = AbdallahSettings.edit();
    }

    /**
     * Drops both references after each call, so the next call reopens the preferences.
     */
    void closeConnection() {
        editor = null;
        AbdallahSettings = null;
    }
    /**
     * commit blocks until the write is finished, so the value is stored before this returns.
     */
    public void setString(String key, String value) {
        openConnection();
        editor.putString(key, value);
        editor.commit();
        closeConnection();
    }

    /**
     * An absent key yields "", which cannot be told apart from a stored empty string.
     */
    public String getString(String key) {
        openConnection();
        String result = "";
        if (AbdallahSettings.contains(key)) {
            result = AbdallahSettings.getString(key, "");
        }
        closeConnection();
        return result;
    }

    public String getString(String key, String defaultValue) {
        openConnection();
        String result = defaultValue;
        if (AbdallahSettings.contains(key)) {
            result = AbdallahSettings.getString(key, defaultValue);
        }
        closeConnection();
        return result;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        openConnection();
        boolean result = defaultValue;
        if (AbdallahSettings.contains(key)) {
            result = AbdallahSettings.getBoolean(key, defaultValue);
        }
        closeConnection();
        return result;
    }

    /**
     * On API 26 and later, apply updates the in-memory preferences at once and writes to disk in
     * the background. A getBoolean right after still sees the new value.
     */
    public void setBoolean(String key, Boolean value) {
        openConnection();
        editor.putBoolean(key, value);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            editor.apply();
        } else {
            editor.commit();
        }
        closeConnection();
    }

    /**
     * An absent key yields 0, the same result as a stored 0. Use the overload with a default to
     * tell the two apart.
     */
    public int getInt(String key) {
        openConnection();
        int result = 0;
        if (AbdallahSettings.contains(key)) {
            result = AbdallahSettings.getInt(key, 0);
        }
        closeConnection();
        return result;
    }

    public void setInt(String key, int value) {
        openConnection();
        editor.putInt(key, value);
        editor.commit();
        closeConnection();
    }

    public int getInt(String key, int defaultValue) {
        openConnection();
        int result = defaultValue;
        if (AbdallahSettings.contains(key)) {
            result = AbdallahSettings.getInt(key, defaultValue);
        }
        closeConnection();
        return result;
    }

    public void setLong(String key, long value) {
        openConnection();
        editor.putLong(key, value);
        editor.commit();
        closeConnection();
    }

    public long getLong(String key, long defaultValue) {
        openConnection();
        long result = defaultValue;
        if (AbdallahSettings.contains(key)) {
            result = AbdallahSettings.getLong(key, defaultValue);
        }
        closeConnection();
        return result;
    }
}
