/*
 * Shows the azan screen for one prayer, plays its recording, and closes itself when playback ends
 * or the user leaves. Once the views are bound, afterVeiws reads the prayer name from the
 * launching intent and fills the labels. playSoundAzan then picks either a file chosen in settings
 * or a bundled recording. The one mediaPlayer it sets is shared by the mute toggle, the key
 * handler, closeAzan and onDestroy. Unmuted volume always comes from the stored setting through
 * getMediaPlayerVolum, and a banner ad and a delayed per-day ad request run alongside playback.
 */
package com.braretro.islamic.abdallah.ui;

import android.Manifest;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.braretro.islamic.abdallah.AbdallahAPP;
import com.braretro.islamic.abdallah.AbdallahAppParameters;
import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.locationPackage.LocaleLocation;
import com.braretro.islamic.abdallah.ui.base.BaseActivity;
import com.braretro.islamic.abdallah.util.AdUtils;
import com.braretro.islamic.abdallah.util.Constants;
import com.braretro.islamic.abdallah.util.Utils;

import java.io.File;
import java.util.Calendar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activtiy_azan)
public class AzanActivity extends BaseActivity {
    /**
     * Bound by view id when the layout is set and null until then, so nothing here may touch them
     * before afterVeiws runs.
     */
    @ViewById
    TextView tv_cityName, tv_azanText, tv_prayerName,tv_actTitle,volumIcon;
    /**
     * Settings store for the chosen azan file names and the volume level; it is created in
     * onCreate, before the views are bound.
     */
    AbdallahAppParameters p;

    /**
     * isMuteSound records whether the player is at zero volume, so the icon click knows which way
     * to toggle.
     */
    boolean isx = false, isy = false, isMuteSound = false;
    /**
     * Stays empty unless the intent carries the extra; an empty name takes the non-Fajr branch in
     * playSoundAzan.
     */
    String prayerName = "";
    Runnable runnable;

    Handler handler;
    MediaPlayer mediaPlayer;

    FirebaseDatabase database;
    DatabaseReference myRef;
    ValueEventListener valueEventListener;
    private LinearLayout adView;

    AdRequest adRequest;
    private AdView mAdView;

    /**
     * Toggles mute. Unmuting restores the level from settings, not any earlier level, and nothing
     * changes while mediaPlayer is null, so the flag and icon stay in step with the player.
     */
    @Click
    void volumIcon(){
        if (isMuteSound){
            if (mediaPlayer!=null){
                mediaPlayer.setVolume(getMediaPlayerVolum(),getMediaPlayerVolum());
                volumIcon.setText(R.string.fa_volume);
                isMuteSound=false;
            }
        }else{
            if (mediaPlayer!=null){
                mediaPlayer.setVolume(0,0);
                volumIcon.setText(R.string.fa_volum_off);
                isMuteSound=true;
            }
         }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        p = new AbdallahAppParameters(this);
        database = FirebaseDatabase.getInstance();
        AbdallahAPP.context = getApplicationContext();
        // Lets the screen wake the device and show above the lock screen, so the azan is visible
        // without unlocking.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    @AfterViews
    void afterVeiws() {
        // Requests the per-day ad one second after the views are bound, on the looper of the
        // thread running afterVeiws.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AdUtils.loadAdPerDay(AzanActivity.this );

            }
        },1000);
        // The prayer name arrives as the "prayerName" extra; without it prayerName stays empty.
        if (getIntent() != null && getIntent().getExtras()!=null)
            if (getIntent().getExtras().containsKey("prayerName")) {
                prayerName = getIntent().getExtras().getString("prayerName");
            }
        changeFonts();
        // Playback starts before the banner block below, so an exception caught there cannot stop
        // the azan.
        playSoundAzan();

        mAdView = findViewById(R.id.adView);
        // Any exception while requesting the banner is swallowed; when offline the banner is
        // hidden instead of requested.
        try {
            if (Utils.isOnline(this)) {
                adRequest = new AdRequest.Builder()
                        .build();
                mAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                    }
                });
                mAdView.loadAd(adRequest);
            } else {
                mAdView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Sets the icon font, fills the prayer and city labels and starts the translate animation on
     * the azan text; the empty-string concatenation turns each value into text.
     */
    void changeFonts() {
        volumIcon.setTypeface(Utils.setFontAwesome(this));
        tv_prayerName.setText("" + prayerName);
        LocaleLocation location = Utils.getLocation(this);
        tv_cityName.setText("" + location.getName());

        tv_azanText.startAnimation(AnimationUtils.loadAnimation(this, R.anim.translate));
    }

    /**
     * Chooses the recording for the prayer. When Utils.checkPermission reports false for reading
     * external storage, only the two bundled recordings are used. Otherwise a file named in
     * settings, under Abdullah/AzanFiles in the app's external files directory, is played if its
     * name differs from the default and the file exists. A failure while setting it up releases
     * that player and falls back to the bundled recording, and completion of playback closes the
     * screen either way.
     */
    void playSoundAzan() {
        if (!Utils.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // The Arabic Fajr name selects the Fajr recording; every other name, including an
            // empty one, gets the general recording.
            if (prayerName.equals("الفجر")) {
                startFajrMakka();
                tv_azanText.setText("حان الان موعد أذان الفجر");
            } else {
                startAzanAbdelbasit();
                tv_azanText.setText("حان الان موعد أذان " + prayerName);
            }
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    closeAzan();
                }
            });
            return;
        }

        if (prayerName.equals("الفجر")) {
            String fajrAzan = p.getString(Constants.fajrAzanName, "أذان الفجر - علي المولا.mp3");
            String temp = getExternalFilesDir(null).toString()+"/Abdullah/AzanFiles/" + fajrAzan;

            File file = new File(temp);
            // The default name stands for the bundled recording rather than a file, so a stored
            // file is tried only for a non-default choice. Example: a saved custom name whose file
            // was deleted still plays the bundled Fajr azan.
            if (!fajrAzan.equals("أذان الفجر - علي المولا.mp3") && file.exists()){
                try {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(this, Uri.parse(temp));
                    // Playback starts later, in onPrepared, so the label below is set while the
                    // file is still preparing.
                    prepareAndStart();
                }catch (Exception e){
                    e.printStackTrace();
                    mediaPlayer.release();
                    startFajrMakka();
                }
            }else{
                startFajrMakka();
            }
            tv_azanText.setText("حان الان موعد أذان الفجر");
        } else {
            String allAzan = p.getString(Constants.allPrayerAzanName, "أذان عبدالباسط عبدالصمد.mp3");
            String temp = getExternalFilesDir(null).toString()+"/Abdullah/AzanFiles/" + allAzan;
            File file = new File(temp);
            // Same rule as the Fajr branch, checked against the general default name.
            if (!allAzan.equals("أذان عبدالباسط عبدالصمد.mp3") && file.exists()) {
                try {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(this, Uri.parse(temp));
                    prepareAndStart();
                }catch (Exception e){
                    e.printStackTrace();
                    mediaPlayer.release();
                    startAzanAbdelbasit();
                }
            }else{
                startAzanAbdelbasit();
            }
            tv_azanText.setText("حان الان موعد أذان " + prayerName);
        }
        // mediaPlayer is dereferenced unguarded here. If setDataSource throws in a branch above,
        // the bundled recording has replaced the failed player.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                closeAzan();
            }
        });
    }

    // Maps the stored 0-100 volume setting onto a logarithmic player volume.
    float getMediaPlayerVolum() {
        int currentVolum = p.getInt(Constants.currentVolum, 60);
        // Worked example: a setting of 60 gives 1 - ln(40)/ln(100) ≈ 0.20, 90 gives 0.50 and 0
        // gives 0.0. A setting of 100 gives full volume, as 99 does.
        double volume = 1 - (Math.log(Math.max(1, 100 - currentVolum)) / Math.log(100));
        return (float) volume;
    }

    /**
     * Prepares the file asynchronously and starts it from onPrepared, so mediaPlayer must already
     * have its data source. Volume is set before preparing, so the first sound is at the stored
     * level.
     */
    void prepareAndStart() {
        mediaPlayer.setVolume(getMediaPlayerVolum(), getMediaPlayerVolum());
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        mediaPlayer.prepareAsync();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeAzan();
    }

    /**
     * Shared exit used by playback completion, the Back key and onBackPressed. It stops playback,
     * drops any pending callback, then ends the task. On API 21 and later the task is also removed
     * from recents; earlier versions finish this activity and those below it with the same
     * affinity. The player is released later, in onDestroy.
     */
    void closeAzan() {
        if (mediaPlayer != null)
            mediaPlayer.stop();
        if (handler != null)
            handler.removeCallbacks(runnable);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            finishAffinity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback if the activity is destroyed without closeAzan, for example by the
        // system, and releases the player.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    /**
     * MediaPlayer.create returns a player that is already prepared, so start can follow at once,
     * unlike the file path through prepareAndStart.
     */
    void startFajrMakka() {
        mediaPlayer = MediaPlayer.create(this, R.raw.mekka2_fajr);
        mediaPlayer.setVolume(getMediaPlayerVolum(), getMediaPlayerVolum());
        mediaPlayer.start();
    }

    /**
     * Bundled general azan, played the same way as startFajrMakka.
     */
    void startAzanAbdelbasit() {
        mediaPlayer = MediaPlayer.create(this, R.raw.abdul_baset);
        mediaPlayer.setVolume(getMediaPlayerVolum(), getMediaPlayerVolum());
        mediaPlayer.start();
    }

    /**
     * When online, loads an interstitial and shows it as soon as it loads, then stores today's day
     * of the month under AdUtils.last_day_of_ad. Errors are only logged.
     */
    public void loadAd() {
        try {
            if (Utils.isOnline(this)) {
                final InterstitialAd mInterstitialAd = new InterstitialAd(this);
                mInterstitialAd.setAdUnitId(getString(R.string.test_intertitial_unit_id));
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        if (mInterstitialAd != null) {
                            mInterstitialAd.show();
                            p.setInt(AdUtils.last_day_of_ad, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                        }
                    }
                });
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true for every key, so the default handling of any key delivered here never runs. A
     * volume key mutes a playing azan instead of changing the stream volume and never unmutes it;
     * Back closes the screen through closeAzan.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN|| keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (mediaPlayer!=null && mediaPlayer.isPlaying()) {
                mediaPlayer.setVolume(0,0);
                volumIcon.setText(R.string.fa_volum_off);
                isMuteSound=true;
            }
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.d("myTag", " key back");

            closeAzan();
        }
        return true;
    }


}
