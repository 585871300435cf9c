/*
 * Settings screen with three checkboxes: morning azkar, evening azkar, and azkar drawn over other
 * apps. Each box starts from its stored flag and writes the flag back on every change. Unchecking
 * morning or evening also cancels the matching AlarmAzan alarm. Checking the over-apps box opens
 * the system overlay-permission screen when that permission is missing on Android 6+, or otherwise
 * starts DrawZekrService directly. The host can report the permission outcome through
 * resultOfRequestPermission. onResume and onStop switch the title of the host SettingsAppActivity.
 */
package com.braretro.islamic.abdallah.ui.settingApp;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;

import com.braretro.islamic.abdallah.AbdallahAppParameters;
import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.service.DrawZekrService;
import com.braretro.islamic.abdallah.util.AlarmAzan;
import com.braretro.islamic.abdallah.util.Constants;

public class AzkarSettingsFragment extends Fragment {

    /**
     * Request code sent with the overlay-settings intent, so that its result can be recognised
     * when it comes back.
     */
    public static final int CODE_DRAW_OVER_OTHER_APP_PERMISSION=2084;

    AppCompatCheckBox check_azkarOutApp;
    AlarmAzan alarmAzan;
    AbdallahAppParameters p;

    public AzkarSettingsFragment() {}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both helpers are created here, before onCreateView, because initViews reads flags
        // through p during view creation.
        p=new AbdallahAppParameters(getContext());
        alarmAzan=new AlarmAzan(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view= inflater.inflate(R.layout.fragment_azkar_settings, container, false);
        initViews(view);
        return view;
    }

    void checkDrawOverAppsPermission(){
        // Settings.canDrawOverlays exists only from API 23. On older versions no runtime check is
        // done and the service starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getContext())) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getActivity().getPackageName()));
            getActivity().startActivityForResult(intent, CODE_DRAW_OVER_OTHER_APP_PERMISSION);
        } else {
            // The service also starts here when the permission is already granted.
            getActivity().startService(new Intent(getContext(), DrawZekrService.class));
        }
    }





    public void resultOfRequestPermission(boolean result){
        // setChecked fires the listener only when the state actually changes. For example, a box
        // that is checked with result false stores false, and an unchecked box with result true
        // runs checkDrawOverAppsPermission again, which now starts the service.
        check_azkarOutApp.setChecked(result);
    }

    void initViews(View view){
        AppCompatCheckBox checkAm=view.findViewById(R.id.checkAm_AzkarNotification);
        AppCompatCheckBox checkPm=view.findViewById(R.id.checkPm_AzkarNotification);

        check_azkarOutApp=view.findViewById(R.id.check_azkarOutApp);

        // Morning and evening default to on when no flag is stored, and over-apps defaults to off.
        checkAm.setChecked(p.getBoolean(Constants.enable_amAzkar,true));
        checkPm.setChecked(p.getBoolean(Constants.enable_pmAzkar,true));


        // Initial states are set before any listener is attached, so restoring them neither writes
        // flags nor triggers a permission request.
        check_azkarOutApp.setChecked(p.getBoolean(Constants.enableAzkarOutApp,false));
        checkAm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    p.setBoolean(Constants.enable_amAzkar,true);
                else {
                    p.setBoolean(Constants.enable_amAzkar,false);
                    // Unchecking cancels an already scheduled morning alarm. Checking only stores
                    // the flag and schedules nothing here.
                    alarmAzan.cancelMoringAlarm();
                }
            }
        });

        checkPm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    p.setBoolean(Constants.enable_pmAzkar,true);
                else {
                    p.setBoolean(Constants.enable_pmAzkar,false);
                    alarmAzan.cancelEveningAlarm();
                }
            }
        });

        check_azkarOutApp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    checkDrawOverAppsPermission();
                }
                // The flag is stored as soon as the box changes, before any permission result
                // arrives.
                p.setBoolean(Constants.enableAzkarOutApp,isChecked);
            }
        });
    }

    @Override
    public void onResume() {
        // The cast assumes the host activity is SettingsAppActivity, and a different host would
        // throw ClassCastException.
        super.onResume();
        ((SettingsAppActivity)getContext()).setTitle("اعدادات الاذكار");
    }

    @Override
    public void onStop() {
        // Restores the general settings title when this screen leaves view.
        super.onStop();
        ((SettingsAppActivity)getContext()).setTitle("الاعدادات");
    }
}
