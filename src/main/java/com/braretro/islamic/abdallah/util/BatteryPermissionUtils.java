package com.braretro.islamic.abdallah.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Asks the user to let the app run in the background, so the azan is not stopped by battery saving.
 */
public class BatteryPermissionUtils {

    public static void alertSolveProblem(final Activity activity) {
        Utils.show2OptionsDialoge(activity,
                "حتى يعمل الأذان والتنبيهات في مواعيدها، اسمح للتطبيق بالعمل في الخلفية واستثنه من توفير البطارية",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
                    }
                }, null, "الإعدادات", "إلغاء");
    }
}
