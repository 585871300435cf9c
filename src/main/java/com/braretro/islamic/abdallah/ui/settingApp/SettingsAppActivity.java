/*
 * Hosts the settings screens in frame_settings. AndroidAnnotations generates a subclass that binds
 * the @ViewById fields, wires the @Click method and calls afterViews once the views are bound.
 * replaceFrame maps an integer screen id to a fragment added with a fade and a back stack entry,
 * or for Azan settings launches the AzanSettings_ activity. Child fragments call replaceFrame and
 * setTitle through a cast of their context. The overlay permission result, request code 2084, is
 * forwarded to the most recently opened AzkarSettingsFragment.
 */
package com.braretro.islamic.abdallah.ui.settingApp;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.ui.AzanSettings_;
import com.braretro.islamic.abdallah.ui.base.BaseActivity;
import com.braretro.islamic.abdallah.util.Utils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_settings)
public class SettingsAppActivity extends BaseActivity {

    @ViewById
    TextView backIcon,txtActivityTitle;
    /**
     * Holds the latest azkar fragment only so onActivityResult can pass it the permission result;
     * it is cleared on every back press.
     */
    AzkarSettingsFragment azkarSettingsFragment;
    FragmentTransaction fragmentTransaction;

    /**
     * Screen ids the child fragments pass to replaceFrame; the values only need to be distinct.
     */
    public static final int MainListSettingsId=1;
    public static final int CalculatePryerTimesId=2;
    public static final int AzanSettingsId=3;
    public static final int AzkarSettingsId=4;
    public static final int QuranSettingsId=5;

    /**
     * Bound by method name to the backIcon view; it behaves like the system back key and pops the
     * top fragment.
     */
    @Click
    void backIcon(){
        onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    /**
     * Runs after the generated code has bound the views, so backIcon and txtActivityTitle are
     * non-null here.
     */
    @AfterViews
    void afterViews(){
        // The main list is added without a back stack entry, so it stays as the base and back from
        // it leaves the activity. A recreated activity has its fragments back already.
        if (getSupportFragmentManager().findFragmentById(R.id.frame_settings) == null)
            replaceFrame(MainListSettingsId);
        backIcon.setTypeface(Utils.setFontAwesome(this));
    }

    /**
     * Uses add rather than replace, so earlier fragments stay in the container underneath, and
     * back pops only the top one.
     */
    void replaceFrame(int frameId){
        FragmentTransaction fragmentTransaction;
        switch (frameId){
            case MainListSettingsId:
                fragmentTransaction= getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.frame_settings,new MainListSettingsFragment());
                fragmentTransaction.commit();
                break;
            case CalculatePryerTimesId:
                fragmentTransaction= getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(android.R.animator.fade_in,android.R.animator.fade_out);
                fragmentTransaction.add(R.id.frame_settings,new CalculatePrayerTimeFragment());
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;
            // Azan settings opens a separate activity instead of a fragment.
            case AzanSettingsId:
                startActivity(new Intent(this, AzanSettings_.class));
                break;
            case AzkarSettingsId:
                fragmentTransaction= getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(android.R.animator.fade_in,android.R.animator.fade_out);
                azkarSettingsFragment=new AzkarSettingsFragment();
                fragmentTransaction.add(R.id.frame_settings, azkarSettingsFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;
            case QuranSettingsId:
                fragmentTransaction= getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(android.R.animator.fade_in,android.R.animator.fade_out);
                fragmentTransaction.add(R.id.frame_settings,new QuranSettingsFragment());
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;
        }
    }

    /**
     * Overloads Activity.setTitle(CharSequence). String arguments resolve here and change the
     * header TextView, not the window title.
     */
    public void setTitle(String title) {
        txtActivityTitle.setText(title);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // request code of the overlay permission asked for by the azkar settings
        if(requestCode== AzkarSettingsFragment.CODE_DRAW_OVER_OTHER_APP_PERMISSION){
            // RESULT_OK forwards true; anything else forwards false and shows a toast. The toast
            // still appears when no azkar fragment is held.
            if(resultCode==RESULT_OK) {
                if(azkarSettingsFragment!=null)
                    azkarSettingsFragment.resultOfRequestPermission(true);
            } else {
                if(azkarSettingsFragment!=null)
                    azkarSettingsFragment.resultOfRequestPermission(false);
                Toast.makeText(SettingsAppActivity.this, "يحتاج لإذن لعرض الاذكار", Toast.LENGTH_SHORT).show();
            }
        }else {
            // Other request codes get the default handling.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // After any back press the reference is dropped, so a permission result arriving later is
        // not forwarded.
        if(azkarSettingsFragment!=null)
            azkarSettingsFragment=null;
        super.onBackPressed();

    }
}
