/*
 * Screen for prayer-time calculation settings: an hour offset with plus and minus buttons, a city
 * chooser, a calculation-method chooser, and a list of per-prayer adjustments. initViews fills the
 * views from values read through p, and onClick writes each change back under "Add_Hour",
 * "Azan_Method" (the index) and "Azan_Method_name". Choosing a city saves it through Utils and
 * then cancels and restarts the azan alarms. The city dialog is created once and reused, while the
 * method dialog is built again on every tap.
 */
package com.braretro.islamic.abdallah.ui.settingApp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braretro.islamic.abdallah.AbdallahAppParameters;
import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.locationPackage.LocaleLocation;
import com.braretro.islamic.abdallah.locationPackage.MyLocationListener;
import com.braretro.islamic.abdallah.model.data.PrayerTime;
import com.braretro.islamic.abdallah.util.AlarmAzan;
import com.braretro.islamic.abdallah.util.Constants;
import com.braretro.islamic.abdallah.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is itself the click listener, so a single onClick handles all four clickable views
 * by id.
 */
public class CalculatePrayerTimeFragment extends Fragment implements View.OnClickListener {

    TextView
            tv_City,
            tv_azanMethod,
            tv_plusHour,
            tv_minusHour,
            tv_hour,
            tv_dropdone,
            tv_dropdone1;

    RelativeLayout
            rlSelectCity,
            rlSelectAzanMethod;

    RecyclerView mPrayerTimesRV;


    AbdallahAppParameters p;
    ChangeLocationDialog changeLocationDialog;


    public CalculatePrayerTimeFragment() {}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // p must exist before onCreateView, because initViews reads from it.
        p=new AbdallahAppParameters(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_calulate_prayer_times, container, false);
        initViews(view);
        return view;
    }

    void initViews(View v){
        rlSelectCity=v.findViewById(R.id.rlSelectCity);
        rlSelectAzanMethod=v.findViewById(R.id.rlSelectAzanMethod);

        tv_dropdone=v.findViewById(R.id.tv_dropdone);
        tv_dropdone1=v.findViewById(R.id.tv_dropdone1);
        tv_City=v.findViewById(R.id.tv_City);
        tv_azanMethod=v.findViewById(R.id.tv_azanMethod);
        tv_plusHour=v.findViewById(R.id.tv_plusHour);
        tv_minusHour=v.findViewById(R.id.tv_minusHour);
        tv_hour=v.findViewById(R.id.tv_hour);

        mPrayerTimesRV=v.findViewById(R.id.mPrayerTimesRV);

        tv_minusHour.setTypeface(Utils.setFontAwesome(getContext()));
        tv_plusHour.setTypeface(Utils.setFontAwesome(getContext()));
        tv_dropdone.setTypeface(Utils.setFontAwesome(getContext()));
        tv_dropdone1.setTypeface(Utils.setFontAwesome(getContext()));

        tv_plusHour.setOnClickListener(this);
        tv_minusHour.setOnClickListener(this);
        rlSelectAzanMethod.setOnClickListener(this);
        rlSelectCity.setOnClickListener(this);



        // Shows the stored offset, defaulting to 0. onClick later parses this text back, so
        // tv_hour must always hold a plain integer.
        tv_hour.setText(""+p.getInt(Constants.Add_Hour,0));
        tv_City.setText(Utils.getLocation(getContext()).getName());
        // The Arabic text is the name shown when no method name is stored. The stored index
        // "Azan_Method" is not read on this screen.
        tv_azanMethod.setText(p.getString(Constants.AzanMethodName,"الهيئة المصرية للمساحة"));

        prepearPrayerTimesRV();
    }




    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view. Ids not listed here fall to default and do
        // nothing.
        switch (v.getId()){
            case R.id.tv_plusHour:
                // The new value comes from the displayed text, not from the stored value. For
                // example, "2" becomes 3, and 3 is both shown and stored. No bound is applied in
                // either direction, so minus on "0" gives -1.
                int h_plus=Integer.parseInt(tv_hour.getText().toString())+1;
                tv_hour.setText(""+h_plus);
                p.setInt(Constants.Add_Hour,h_plus);
                break;
            case R.id.tv_minusHour:
                int h_minus=Integer.parseInt(tv_hour.getText().toString())-1;
                tv_hour.setText(""+h_minus);
                p.setInt(Constants.Add_Hour,h_minus);
                break;

            case R.id.rlSelectCity:
                // Created lazily and reused, so the city list is loaded from JSON only on the
                // first tap.
                if (changeLocationDialog==null)
                    changeLocationDialog=new ChangeLocationDialog(getContext());

                changeLocationDialog.setOnSelectLocation(new MyLocationListener.OnSelectLocation() {
                    @Override
                    public void onSelect(LocaleLocation location) {
                        // The location is saved and the alarms are rescheduled before the dialog
                        // closes.
                        setLocation(location);
                        changeLocationDialog.dismiss();
                    }
                });
                changeLocationDialog.show();
                break;

            case R.id.rlSelectAzanMethod:
                // A new dialog is made on every tap. The variable is final so that the callback
                // can dismiss that same instance.
                final AzanMethodDialog azanMethodDialog=new AzanMethodDialog(getContext());
                azanMethodDialog.setOnAzanMethodDilogClick(new CustomListener.OnAzanMethodDilogClick() {
                    @Override
                    public void onClick(String azanMethod, int position) {
                        // The index is stored for use as the method, and the name is stored so
                        // this screen can show it the next time it opens.
                        p.setInt(Constants.AzanMethod,position);
                        p.setString(Constants.AzanMethodName,azanMethod);
                        tv_azanMethod.setText(azanMethod);

                        azanMethodDialog.dismiss();
                    }
                });
                azanMethodDialog.show();
                break;
                default:
                    break;
        }
    }


    /**
     * Saves the location first, updates the label, and then cancels and restarts the azan alarms
     * so that scheduling runs again after the change.
     */
    public void setLocation(LocaleLocation location){
        Utils.saveLocation(getContext(),location);
        tv_City.setText(location.getName());

        AlarmAzan alarmAzan=new AlarmAzan(getContext());
        alarmAzan.cancelAlarm(getContext());
        alarmAzan.startAlarmForAzan();
    }


    /**
     * As in the other settings fragments, the cast requires the host to be SettingsAppActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((SettingsAppActivity)getContext()).setTitle("حساب مواقيت الصلاة");
    }

    @Override
    public void onStop() {
        super.onStop();
        ((SettingsAppActivity)getContext()).setTitle("الاعدادات");
    }


    /**
     * Each row holds an Arabic prayer label, the value stored under that prayer's Constants key
     * (default 0), and the key itself. The list is handed to ManualSettingPrayerTimesRVAdapter.
     */
    void prepearPrayerTimesRV(){
        List<PrayerTime> list=new ArrayList<>();
        list.add(new PrayerTime("وقت الفجر",p.getInt(Constants.fajar_update,0),Constants.fajar_update));
        list.add(new PrayerTime("وقت الشروق",p.getInt(Constants.sunrize_update,0),Constants.sunrize_update));
        list.add(new PrayerTime("وقت الظهر",p.getInt(Constants.zuhr_update,0),Constants.zuhr_update));
        list.add(new PrayerTime("وقت العصر",p.getInt(Constants.asr_update,0),Constants.asr_update));
        list.add(new PrayerTime("وقت المغرب",p.getInt(Constants.maghrib_update,0),Constants.maghrib_update));
        list.add(new PrayerTime("وقت العشاء",p.getInt(Constants.isah_update,0),Constants.isah_update));
        list.add(new PrayerTime("وقت العشاء",p.getInt(Constants.isah_update,0),Constants.isah_update));

        ManualSettingPrayerTimesRVAdapter adapter=new ManualSettingPrayerTimesRVAdapter(getContext(),list);
        mPrayerTimesRV.setLayoutManager(new LinearLayoutManager(getContext()));
        mPrayerTimesRV.setAdapter(adapter);
    }
}
