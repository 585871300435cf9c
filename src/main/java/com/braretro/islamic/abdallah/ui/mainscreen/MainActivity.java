/*
 * Hosts the app's home screen, which has three parts: a two-page pager (a main page and a prayer
 * times page), a navigation drawer on the end edge whose header entries open other screens, and a
 * city label that opens a location chooser. onCreate runs before any view is bound and handles the
 * one-time battery-optimization prompt and the optional ongoing notification service. afterViews
 * then builds the pager, drawer handlers and presenter and arms a repeating alarm. Manual choice
 * and GPS fix both end in setLocation(LocaleLocation), which saves the place, re-arms the azan
 * alarm and reloads the prayer times page. The GPS lookup checks permission and provider first,
 * and the permission callback and the return from the GPS settings screen (request codes 1 and 11)
 * re-enter getLocationFromGPS.
 */
package com.braretro.islamic.abdallah.ui.mainscreen;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.braretro.islamic.abdallah.AbdallahAppParameters;
import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.locationPackage.LocaleLocation;
import com.braretro.islamic.abdallah.locationPackage.LocationUtils;
import com.braretro.islamic.abdallah.locationPackage.MyLocationListener;
import com.braretro.islamic.abdallah.model.data.User;
import com.braretro.islamic.abdallah.quran.ui.main.view.QuranActivity_;
import com.braretro.islamic.abdallah.service.NextPrayerService;
import com.braretro.islamic.abdallah.service.OngoingIntentService;
import com.braretro.islamic.abdallah.ui.AboutAbdallah_;
import com.braretro.islamic.abdallah.ui.HelpActivity_;
import com.braretro.islamic.abdallah.ui.azkar.variousu650Azkar.VariousAzkarActivity;
import com.braretro.islamic.abdallah.ui.base.BaseActivity;
import com.braretro.islamic.abdallah.ui.settingApp.ChangeLocationDialog;
import com.braretro.islamic.abdallah.ui.settingApp.SettingsAppActivity_;
import com.braretro.islamic.abdallah.util.AdUtils;
import com.braretro.islamic.abdallah.util.AlarmAzan;
import com.braretro.islamic.abdallah.util.Constants;
import com.braretro.islamic.abdallah.util.ListenerToDialog;
import com.braretro.islamic.abdallah.util.NotifocationUtils;
import com.braretro.islamic.abdallah.util.Utils;

import java.util.Calendar;
import java.util.TimeZone;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_main)
public class MainActivity extends BaseActivity implements MainscreenContract.MainscreenView,
    View.OnClickListener, MainscreenView {



    @ViewById
    DrawerLayout drawer;
    @ViewById
    TextView txtActivityTitle, txtCityTime,txtSettings;

    @ViewById
    ViewPager pager;
    MainPageAdapter mainPageAdapter;

    @ViewById
    RecyclerView recViewMainScreen;
    Dialog locationDialog;
    User user;
    FirebaseDatabase database;
    DatabaseReference myRef;
    ChangeLocationDialog changeLocationDialog;
    AbdallahAppParameters p;
    MainScreenPersenter mainScreenPersenter;
    LocationUtils locationUtils;
    @ViewById
    NavigationView Navigation_View;
    LocaleLocation currentLocation;
    View navHeader;
    TextView nav_settings,nav_quran,nav_help,nav_aboutApp,nav_elftar,nav_sohor,nav_azkar;
    TextView dialog_message, dialog_city, dialog_ok;
    ChosiceLocationProviderDialog locationProviderDialog;




    @Override
    public void setViewPager() {
        // Page order is fixed by insertion order. Index 1 is the prayer times page:
        // updatePrayerTimesViews, the GPS callback and onPageSelected cast getItem(1) to
        // PrayerTimesFragment, and scrollToPrayerTimes and onBackPressed use index 1, so adding or
        // reordering pages breaks them.
        mainPageAdapter = new MainPageAdapter(getSupportFragmentManager());
        mainPageAdapter.addFragment(MainFragment.newInstance());
        mainPageAdapter.addFragment(PrayerTimesFragment.newInstance());
        pager.setAdapter(mainPageAdapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting page 1 asks the prayer times fragment to load its ad unless the static
                // loadBanner flag is set.
                if(position==1){
                    if(!loadBanner){
                        ((PrayerTimesFragment) mainPageAdapter.getItem(position)).loadAd();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Toggles the drawer that slides from the end edge, which is layout-direction relative: the
     * left side in a right-to-left layout.
     */
    @Click
    void txtSettings()
    {

        if (drawer.isDrawerOpen(Gravity.END)) {
            drawer.closeDrawer(Gravity.END);
        } else {
            drawer.openDrawer(Gravity.END);
        }

    }
    @Click
    void txtCityTime(){
        // A new chooser dialog is built on every tap. Its listener is attached after show(), which
        // works because it is only consulted once the user picks an option.
        locationProviderDialog = new ChosiceLocationProviderDialog(this);
        locationProviderDialog.show();
        locationProviderDialog.setListenerToDialog(new ListenerToDialog() {
            @Override
            public void onClick(int vId) {
                locationProviderDialog.dismiss();
                // Automatic goes through the GPS chain. Manual reuses one ChangeLocationDialog,
                // created lazily, and replaces its select callback on each use so the pick goes
                // through setLocation and the dialog closes.
                if(vId == R.id.radio_automaticly){
                    getLocationFromGPS();
                }else if(vId == R.id.radio_manually){
                    if (changeLocationDialog == null)
                        changeLocationDialog = new ChangeLocationDialog(MainActivity.this);
                    changeLocationDialog.setOnSelectLocation(new MyLocationListener.OnSelectLocation() {
                        @Override
                        public void onSelect(LocaleLocation l) {
                            setLocation(l);
                            changeLocationDialog.dismiss();
                        }
                    });
                    changeLocationDialog.show();
                }
            }
        });



    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

         p = new AbdallahAppParameters(this);
        new NotifocationUtils(this);
        currentLocation = Utils.getLocation(MainActivity.this);
         user = Utils.getUser(this);
         database = FirebaseDatabase.getInstance();
         myRef = database.getReference("/user_list");

        // The flag is cleared before the prompt is attempted, so the battery-optimization request
        // is shown at most once per install, even if starting it throws.
        if (p.getBoolean(Constants.firstInstall, true)) {
            p.setBoolean(Constants.firstInstall, false);

            try {
                // The intent needs API 23. The try/catch keeps a device with no handler for it
                // (ActivityNotFoundException) from crashing onCreate.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    startActivity(new Intent(
                            Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                            Uri.parse("package:" + getPackageName())));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Defaults to false, so the ongoing next-prayer service starts only once the preference is
        // on. While it is on, the service is started on every creation of this screen.
        if (p.getBoolean
                (Constants.enableOngingNontification, false))
            startService(new Intent(MainActivity.this, NextPrayerService.class));


    }
    /**
     * Schedules OngoingIntentService every 5 minutes (1000*60*5 = 300000 ms), first 10 seconds
     * from now, waking the device. Request code 0 and an identical intent yield a matching
     * PendingIntent each time, so calling this on each creation replaces the earlier alarm instead
     * of adding another.
     */
    private void startAlertManager(){
        PendingIntent pintent= PendingIntent
                .getService(MainActivity.this,0,new Intent(MainActivity.this,OngoingIntentService.class),0);
        AlarmManager manager= (AlarmManager) getSystemService(ALARM_SERVICE);
        Calendar calendar=Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(Calendar.SECOND,10);
        manager.setRepeating(AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis(),
                1000 * 60 * 5, pintent);
    }
    /**
     * Runs once the layout's views are bound. changeFonts needs txtSettings bound. setViewPager
     * creates mainPageAdapter, which scrollToPrayerTimes and onBackPressed treat as the sign that
     * setup is done.
     */
    @AfterViews
    void afterViews() {
        AdUtils.loadAdPerDay2(this);
        changeFonts();
        setViewPager();
        locationUtils = new LocationUtils(this);
        initNavations();
        mainScreenPersenter = new MainScreenPersenter(this);
        mainScreenPersenter.getAds();
        startAlertManager();

    }
    void initNavations() {

        // The entries live in the header view at index 0 rather than as menu items. They are
        // looked up there and all routed to this activity's onClick.
        navHeader =  Navigation_View.getHeaderView(0);
        nav_settings = (TextView) navHeader.findViewById(R.id.nav_settings);
        nav_quran = (TextView) navHeader.findViewById(R.id.nav_quran);
        nav_help = (TextView) navHeader.findViewById(R.id.nav_help);
        nav_aboutApp = (TextView) navHeader.findViewById(R.id.nav_aboutApp);
        nav_elftar = (TextView) navHeader.findViewById(R.id.nav_elftar);
        nav_sohor = (TextView) navHeader.findViewById(R.id.nav_sohor);
        nav_azkar = (TextView) navHeader.findViewById(R.id.nav_azkar);

        nav_settings.setOnClickListener(this);
        nav_quran.setOnClickListener(this);
        nav_aboutApp.setOnClickListener(this);
        nav_help.setOnClickListener(this);
        nav_elftar.setOnClickListener(this);
        nav_sohor.setOnClickListener(this);
        nav_azkar.setOnClickListener(this);

    }

    @Override
    public void onClick(final View view) {
        // Closes the drawer first and defers the navigation by 200 ms, so the new screen opens
        // after the drawer has begun closing. view is final because the Runnable reads it later.
        drawer.closeDrawer(Gravity.END);


        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (view.getId())
                {
                    case R.id.nav_settings:
                        // Only settings is started for a result. Request code 10 makes
                        // onActivityResult reload the prayer times when the user returns.
                        startActivityForResult(new Intent(MainActivity.this,
                                SettingsAppActivity_.class), 10);
                        break;
                    case R.id.nav_quran:
                        startActivity(new Intent(MainActivity.this,
                                QuranActivity_.class));
                        break;
                    case R.id.nav_help:
                        startActivity(new Intent(MainActivity.this,
                                HelpActivity_.class));
                        break;
                    case R.id.nav_aboutApp:
                        startActivity(new Intent(MainActivity.this,
                                AboutAbdallah_.class));
                        break;
                    // The eftar and sohor entries reuse the settings screen, told apart by the
                    // "type" extra, and trigger no reload on return.
                    case R.id.nav_elftar:
                        startActivity(new Intent(MainActivity.this,
                                SettingsAppActivity_.class).putExtra("type", "eftar"));
                        break;
                    case R.id.nav_sohor:
                        startActivity(new Intent(MainActivity.this,
                                SettingsAppActivity_.class).putExtra("type", "sohor"));
                        break;
                    case R.id.nav_azkar:
                        startActivity(new Intent(MainActivity.this,
                                VariousAzkarActivity.class));
                        break;

                }
            }
        }, 200);


    }

    @Override
    public void onSucess() {

    }

    @Override
    public void onError() {

    }
    /**
     * Common end of both location paths. The place is saved first and the label shows its name
     * after a fixed Arabic prefix. The azan alarm is then cancelled and started again for the new
     * place, and the prayer times page is reloaded.
     */
    public void setLocation(LocaleLocation ll) {
        Utils.saveLocation(this, ll);
        txtCityTime.setText("بتوقيت " + ll.getName());

        AlarmAzan azan = new AlarmAzan(this);
        azan.cancelAlarm(this);
        azan.startAlarmForAzan();
        updatePrayerTimesViews();
    }


    /**
     * Applies a GPS fix. The stored time zone is the device's current offset in hours, including
     * DST; for example +10800000 ms becomes 3 and +5:30 becomes 5.5. The place is then applied
     * as a manual choice is, so the azan alarms are re-armed for it.
     */
    void setLocation(Location l) {


        // get current time zone
        Calendar c = Calendar.getInstance(); // same default time zone
        TimeZone tz = c.getTimeZone();
        int offset = tz.getOffset(c.getTimeInMillis());
        double offsetHours = offset / (1000 * 60 * 60.0);

        // dialog_city is bound by showLocationDialog, which getLocationFromGPS calls before
        // requesting a fix, so this method expects that dialog to exist.
        String cityName = locationUtils.getAddressFromLocation(l);
        // When no address is found, the city gets a fixed placeholder name and the dialog a fixed
        // confirmation text. The coordinates are still applied.
        if (cityName != null) {
            currentLocation.setName(cityName);
            dialog_city.setText(cityName);
        } else {
            currentLocation.setName("مدينتك");
            dialog_city.setText("تم تحديد المدينة");
        }
        // currentLocation is the object loaded in onCreate and is changed in place, so its other
        // fields carry over into the saved location.
        currentLocation.setLat(l.getLatitude());
        currentLocation.setLng(l.getLongitude());
        currentLocation.setTimeZone(offsetHours);
        setLocation(currentLocation);

    }




    void changeFonts() {
        txtSettings.setTypeface(Utils.setFontAwesome(this));
    }


    /**
     * mainPageAdapter is null until afterViews has run, so an earlier call does nothing.
     */
    public void scrollToPrayerTimes() {
        if (mainPageAdapter != null) {
            pager.setCurrentItem(1);
        }
    }


    @Override
    protected void onResume() {

        super.onResume();
        // Re-read on every resume, so the label matches whatever location is stored when the
        // screen comes back to the front.
        LocaleLocation l = Utils.getLocation(this);
        txtCityTime.setText("بتوقيت " + l.getName());

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 10 is the settings screen, and prayer times are reloaded whatever the result code.
        // Code 11 is the system location settings, and the lookup is retried only if the provider
        // is now on, so backing out without enabling it ends the chain.
        if (requestCode == 10) {
            updatePrayerTimesViews();

        } else if (requestCode == 11) {
            if (locationUtils.isProviderEnabled()) {
                getLocationFromGPS();
            }
        }
    }
    Runnable runnable;
    Handler handler = new Handler();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is the one getLocationFromGPS uses. The permission is re-checked instead
        // of reading grantResults. A refusal only shows a toast, so the lookup waits until the
        // user asks again.
        if (requestCode == 1) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                getLocationFromGPS();
            } else {
                Toast.makeText(this, "التطبيق يحتاج أذن للوصول لمدينتك", Toast.LENGTH_SHORT).show();
            }
        }

    }

    void updatePrayerTimesViews() {
        // Relies on the prayer times page sitting at index 1 of the adapter.
        PrayerTimesFragment prayerTimesFragment = ((PrayerTimesFragment) mainPageAdapter.getItem(1));
        prayerTimesFragment.loadPrayerTimes();
    }

    /**
     * Any earlier dialog is dismissed and a fresh one built, and dialog_message, dialog_city and
     * dialog_ok are rebound to it, so the GPS callback writes to the dialog currently shown. OK
     * stays hidden and the city stays empty until a fix arrives.
     */
    void showLocationDialog() {
        if (locationDialog != null)
            locationDialog.dismiss();

        locationDialog = new Dialog(this);
        locationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        locationDialog.setContentView(R.layout.dialog_cordinate_location);
        // A ColorDrawable with no color is transparent, so only the layout's own background shows.
        locationDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog_message = locationDialog.findViewById(R.id.dialog_message);
        dialog_city = locationDialog.findViewById(R.id.dialog_city);
        dialog_ok = locationDialog.findViewById(R.id.dialog_ok);
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationDialog.dismiss();
            }
        });
        dialog_ok.setVisibility(View.GONE);
        dialog_city.setText("");
        locationDialog.show();


    }

    void openGPSDialog() {
        // Only the confirm button has an action: it opens the system location settings under
        // request code 11. Cancel just closes the dialog and ends the lookup.
        Utils.show2OptionsDialoge(this, "يبدو ان GPS ملغق.هل تريد تفعيله ؟", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent callGPSSettingIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(callGPSSettingIntent, 11);

            }
        }, null, "موافق", "الغاء");


    }
    @Override
    public void onBackPressed() {
        // From the prayer times page, Back returns to the main page instead of leaving. While the
        // adapter is still null, Back is ignored entirely.
        if(mainPageAdapter!=null){
            if (pager.getCurrentItem() == 1){
                pager.setCurrentItem(0);
            }else{
                super.onBackPressed();
            }
        }
    }


    /**
     * Each failed check starts a step that re-enters here later. A missing permission is requested
     * under code 1, and a disabled provider offers the settings screen under code 11. Only when
     * both pass is the waiting dialog shown and a fix requested.
     */
    void getLocationFromGPS() {
        if (!locationUtils.checkLocationPermission()) {
            Utils.permissionGrant(MainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION, 1);
            return;
        }
        if (!locationUtils.isProviderEnabled()) {
            openGPSDialog();
            return;
        }

        showLocationDialog();
       locationUtils.setLocationListener(new MyLocationListener.LocationUpdate() {
           @Override
           public void onUpdateLocation(Location l) {
               // Each fix applies the place, reveals OK so the dialog can be closed, and reloads
               // page 1.
               setLocation(l);
               dialog_ok.setVisibility(View.VISIBLE);
               PrayerTimesFragment prayerTimesFragment = ((PrayerTimesFragment)mainPageAdapter.getItem(1));
               prayerTimesFragment.loadPrayerTimes();
           }
       });
        locationUtils.getCurreentLocation();

    }

    /**
     * Static, so it is shared by every instance and outlives this activity. Page 1 loads its ad on
     * selection only while this is false.
     */
    public static boolean loadBanner=false;


}
