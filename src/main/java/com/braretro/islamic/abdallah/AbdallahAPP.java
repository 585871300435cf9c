package com.braretro.islamic.abdallah;

import android.app.Application;
import android.content.Context;

/**
 * The application: keeps the context that helpers without one of their own read
 * (the splash and azan screens set it again when they start).
 */
public class AbdallahAPP extends Application {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }
}
