package com.braretro.islamic.abdallah.service;

import android.app.IntentService;
import android.content.Intent;

import com.braretro.islamic.abdallah.AbdallahAppParameters;
import com.braretro.islamic.abdallah.util.Constants;
import com.braretro.islamic.abdallah.util.NotifocationUtils;

/**
 * Started by the five-minute alarm; refreshes the ongoing next-prayer notification while the user
 * has it switched on.
 */
public class OngoingIntentService extends IntentService {

    public OngoingIntentService() {
        super("OngoingIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (new AbdallahAppParameters(this).getBoolean(Constants.enableOngingNontification, false))
            new NotifocationUtils(this).showOngongNotification();
    }
}
