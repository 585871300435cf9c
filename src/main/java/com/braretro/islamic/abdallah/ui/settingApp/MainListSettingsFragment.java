/*
 * Shows the top-level settings menu: four tappable rows, each paired with an icon row drawn in the
 * icon font. A tap does not navigate here; it passes the matching screen id to the host activity's
 * replaceFrame. Every call reaches the host by casting getContext() to SettingsAppActivity, so
 * this fragment only works inside that activity. The activity title is reset to the settings
 * heading whenever the fragment starts or resumes.
 */
package com.braretro.islamic.abdallah.ui.settingApp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.util.Utils;

public class MainListSettingsFragment extends Fragment implements View.OnClickListener{

    /**
     * The four rows the user taps; the view id of each one decides which screen id onClick
     * forwards.
     */
    TextView mAzkarSettingsTV, mQuranSettingTV,mAzanSettingsTV,mCalculatePrayerTV;
    /**
     * Icon rows that are only restyled and have no click listeners.
     */
    TextView settingsIcon1, settingsIcon2, settingsIcon3, settingsIcon4;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       View view= inflater.inflate(R.layout.fragment_main_list_settings, container, false);

        initViews(view);

        return view;
    }

    void initViews(View view){
        mAzkarSettingsTV=(TextView)view.findViewById(R.id.mAzkarSettingsTV);
        mQuranSettingTV=(TextView)view.findViewById(R.id.mQuranSettingTV);
        mAzanSettingsTV=(TextView)view.findViewById(R.id.mAzanSettingsTV);
        mCalculatePrayerTV=(TextView)view.findViewById(R.id.mCalculatePrayerTV);
        settingsIcon1=(TextView)view.findViewById(R.id.settingsIcon1);
        settingsIcon2=(TextView)view.findViewById(R.id.settingsIcon2);
        settingsIcon3=(TextView)view.findViewById(R.id.settingsIcon3);
        settingsIcon4=(TextView)view.findViewById(R.id.settingsIcon4);

        // Each icon row gets the icon-font typeface so that its text renders as a glyph rather
        // than as plain letters.
        settingsIcon1.setTypeface(Utils.setFontAwesome(getContext()));
        settingsIcon2.setTypeface(Utils.setFontAwesome(getContext()));
        settingsIcon3.setTypeface(Utils.setFontAwesome(getContext()));
        settingsIcon4.setTypeface(Utils.setFontAwesome(getContext()));

        // All four rows share this fragment as their listener, and onClick tells them apart by
        // view id.
        mCalculatePrayerTV.setOnClickListener(this);
        mAzanSettingsTV.setOnClickListener(this);
        mAzkarSettingsTV.setOnClickListener(this);
        mQuranSettingTV.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A view id with no case here does nothing, and each case casts the context to
        // SettingsAppActivity.
        switch (v.getId()){
            case R.id.mAzanSettingsTV:
                ((SettingsAppActivity) getContext()).replaceFrame(SettingsAppActivity.AzanSettingsId);
                break;
            case R.id.mAzkarSettingsTV:
                ((SettingsAppActivity) getContext()).replaceFrame(SettingsAppActivity.AzkarSettingsId);
                break;
            case R.id.mCalculatePrayerTV:
                ((SettingsAppActivity) getContext()).replaceFrame(SettingsAppActivity.CalculatePryerTimesId);
                break;
            case R.id.mQuranSettingTV:
                ((SettingsAppActivity) getContext()).replaceFrame(SettingsAppActivity.QuranSettingsId);
                break;
        }
    }




    /**
     * The title is set in both onStart and onResume, so it is applied whether the fragment is only
     * starting or coming back to the foreground.
     */
    @Override
    public void onStart() {
        super.onStart();

        ((SettingsAppActivity)getContext()).setTitle("الاعدادات");
    }

    @Override
    public void onResume() {
        super.onResume();
        ((SettingsAppActivity)getContext()).setTitle("الاعدادات");

    }
}
