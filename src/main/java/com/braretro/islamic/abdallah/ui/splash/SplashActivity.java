/*
 * Shows the splash layout, then opens the main screen after two seconds and closes itself. It also
 * saves the application context as the shared AbdallahAPP.context that AdUtils reads, and records
 * the first-launch day the first time it runs.
 */
package com.braretro.islamic.abdallah.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.braretro.islamic.abdallah.AbdallahAPP;
import com.braretro.islamic.abdallah.AbdallahAppParameters;
import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.ui.base.BaseActivity;
import com.braretro.islamic.abdallah.ui.mainscreen.MainActivity_;
import com.braretro.islamic.abdallah.util.AdUtils;

import java.util.Calendar;

public class SplashActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Must be set before AdUtils runs, because every AdUtils load method reads this static
        // context. The application's is kept, so the finished splash is not.
        AbdallahAPP.context=getApplicationContext();
        AbdallahAppParameters appParameters=new AbdallahAppParameters(AbdallahAPP.context);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // NEW_TASK with CLEAR_TASK empties the task, so Back from the main screen cannot
                // return to the splash.
                startActivity(new Intent(SplashActivity.this, MainActivity_.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)) ;
                finish();
            }
        }, 2000);
        // Remember the day of month of the first launch
        if(appParameters.getInt(AdUtils.First_install_day,0)==0) {
            Calendar calendar = Calendar.getInstance();
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            appParameters.setInt(AdUtils.First_install_day,day);
        }
    }
}
