/*
 * Lists the night remembrances in a RecyclerView. onCreate reads the content and count string
 * arrays and re-arms the azan alarm. afterViews, which needs both arrays already loaded, then sets
 * fonts and hands the arrays to the shared adapter.
 */
package com.braretro.islamic.abdallah.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.adapters.SunriseAzkarRViewAdapter;
import com.braretro.islamic.abdallah.util.AlarmAzan;
import com.braretro.islamic.abdallah.util.Utils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_night_azkar)
public class NightAzkar extends Activity {

    String[] contentZker;
    String[] numZker;
    @ViewById
    TextView txtActivityTitle, backIcon;
    @ViewById
    RecyclerView recViewNightAzkar;
    RecyclerView.LayoutManager layoutManager;


    @Click
    void backIcon() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The two arrays are passed together to the adapter, which pairs them by index, so they
        // should stay the same length.
        contentZker = getResources().getStringArray(R.array.night_azkar);
        numZker = getResources().getStringArray(R.array.night_azkar_num);
        // Created here, before the RecyclerView is bound, and attached to it in afterViews.
        layoutManager = new LinearLayoutManager(this);

        // cancelAlarm runs before startAlarmForAzan, so each visit clears any earlier alarm before
        // the next one is scheduled.
        AlarmAzan alarmAzan = new AlarmAzan(this);
        alarmAzan.cancelAlarm(this);
        alarmAzan.startAlarmForAzan();
    }

    @AfterViews
    void afterViews() {
        changeFonts();
        // Built only after views are bound, so recViewNightAzkar is available to receive it.
        SunriseAzkarRViewAdapter adapter = new SunriseAzkarRViewAdapter(this, contentZker, numZker);
        recViewNightAzkar.setLayoutManager(layoutManager);
        recViewNightAzkar.setAdapter(adapter);

    }


    void changeFonts() {
        txtActivityTitle.setTypeface(Utils.changeFontLocal(this));
        backIcon.setTypeface(Utils.setFontAwesome(this));
    }
}
