package com.braretro.islamic.abdallah.model.source.preferences;

import com.braretro.islamic.abdallah.AbdallahAPP;
import com.braretro.islamic.abdallah.AbdallahAppParameters;

/**
 * Reads the app's "AbdallahPrefs" store through AbdallahAppParameters on the application context.
 */
public class SharedManager {

    private final AbdallahAppParameters parameters = new AbdallahAppParameters(AbdallahAPP.context);

    public static SharedManager newInstance() {
        return new SharedManager();
    }

    public int getInt(String key, int defaultValue) {
        return parameters.getInt(key, defaultValue);
    }

    /**
     * A missing key gives an empty string.
     */
    public String getCashValue(String key) {
        return parameters.getString(key);
    }
}
