/*
 * Home screen fragment that links to the app's activities, counts down to the next prayer and
 * turns two compass needles toward north and the qibla. onCreateView binds the views and click
 * handlers, then starts the countdown through getNextPrayer and the compass through showQibla;
 * onResume repeats showQibla and onPause unregisters the sensor listener. The countdown runs on a
 * Handler that reposts a runnable every second and, when it reaches zero, reloads the next prayer.
 * The compass computes the bearing from the saved location to the Kaaba. The sensor listener
 * updates azimut and, at most once a second, calls rotateQuiblaView, which animates the needles
 * from the last angles kept in currentDegreeNorth and currentDegreeQuibla.
 */
package com.braretro.islamic.abdallah.ui.mainscreen;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.braretro.islamic.abdallah.AbdallahAppParameters;
import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.azan.PrayerTimes;
import com.braretro.islamic.abdallah.locationPackage.LocaleLocation;
import com.braretro.islamic.abdallah.locationPackage.LocationUtils;
import com.braretro.islamic.abdallah.quran.ui.main.view.QuranActivity_;
import com.braretro.islamic.abdallah.ui.AboutAbdallah_;
import com.braretro.islamic.abdallah.ui.azkar.allAzkar.AzkarActivity;
import com.braretro.islamic.abdallah.ui.NightAzkar_;
import com.braretro.islamic.abdallah.ui.Seb7a_;
import com.braretro.islamic.abdallah.util.Constants;
import com.braretro.islamic.abdallah.util.AlarmAzan;
import com.braretro.islamic.abdallah.util.Utils;

import java.util.Calendar;
import java.util.Date;

/**
 * Implements MainFragView through showQibla, which onCreateView and onResume also call directly.
 */
public class MainFragment extends Fragment implements MainscreenContract.MainFragView {



    LinearLayout linAmAzkar, linPmAzkar, linPrayerAzkar, linSeb7a, linPrayerTimes, linAboutApp, linQuran;
    TextView txtNextPrayer, txtAfterEfta, txtReminte_H, txtReminte_M, txtReminte_S;
    RelativeLayout linNextPrayer;
    AlarmAzan alarmAzan;
    LocationUtils locationUtils;
    PrayerTimes prayerTimes;
    AbdallahAppParameters p;
    AlarmAzan.AzanItem nextPrayer;
    ImageView imQibla;
    ImageView imNorth;

    Sensor rotationSensor;
    Sensor accelerometer;
    Sensor magnetometer;
    /**
     * Set when the accelerometer or magnetometer is missing; no listener is then registered and
     * rotateQuiblaView takes its single-needle path.
     */
    boolean noCompassSensor = false;
    /**
     * Degrees, rounded to a whole number: from the orientation sensor or, without one, from the
     * accelerometer and magnetometer rotation matrix; 0 until the first reading.
     */
    float azimut = 0;
    /**
     * Bearing from the saved location to the Kaaba in degrees east of true north, as
     * Location.bearingTo gives it; set in startCompass before the sensors are registered.
     */
    private float quiblaDirec;
    private SensorManager mSensorManager;
    /**
     * Angles where the last animations left each needle; setFillAfter keeps the view there, so the
     * next animation must start from these values to avoid a jump.
     */
    private float currentDegreeNorth = 0f;
    private float currentDegreeQuibla = 0f;


    public MainFragment() {
        // Required empty constructor
    }

    /**
     * Gives the fragment an empty arguments bundle; nothing in this class reads it.
     */
    public static MainFragment newInstance() {
        Bundle args = new Bundle();

        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_mainscreen, container, false);


        linAmAzkar = view.findViewById(R.id.linAmAzkar);
        linPmAzkar = view.findViewById(R.id.linPmAzkar);
        linPrayerAzkar = view.findViewById(R.id.linPrayerAzkar);
        linSeb7a = view.findViewById(R.id.linSeb7a);
        linPrayerTimes = view.findViewById(R.id.linPrayerTimes);
        linAboutApp = view.findViewById(R.id.linAboutApp);
        linQuran = view.findViewById(R.id.linQuran);


        txtNextPrayer = view.findViewById(R.id.txtNextPrayer);
        txtAfterEfta = view.findViewById(R.id.txtAfterEfta);
        txtReminte_H = view.findViewById(R.id.txtReminte_H);
        txtReminte_M = view.findViewById(R.id.txtReminte_M);
        txtReminte_S = view.findViewById(R.id.txtReminte_S);
        imNorth = view.findViewById(R.id.imNorth);
        imQibla = view.findViewById(R.id.imQibla);

        linNextPrayer = view.findViewById(R.id.linNextPrayer);


        txtNextPrayer.setTypeface(Utils.changeFontLocal(getContext()));
        txtAfterEfta.setTypeface(Utils.changeFontLocal(getContext()));
        txtReminte_H.setTypeface(Utils.changeFontLocal(getContext()));
        txtReminte_M.setTypeface(Utils.changeFontLocal(getContext()));
        txtReminte_S.setTypeface(Utils.changeFontLocal(getContext()));

        // override onclick to go to activity for each item
        linAmAzkar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), AzkarActivity.class).putExtra(Constants.azkarType, Constants.amAzkarKey));

            }
        });

        linPmAzkar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), NightAzkar_.class));

            }
        });
        linPrayerAzkar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), AzkarActivity.class).putExtra(Constants.azkarType, Constants.prayerAzkarKey));

            }
        });
        linSeb7a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), Seb7a_.class));

            }
        });
        // Scrolls within the hosting activity instead of starting one; the cast requires the
        // fragment to be attached to MainActivity.
        linPrayerTimes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getContext()).scrollToPrayerTimes();
            }
        });
        linAboutApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), AboutAbdallah_.class));

            }
        });

        linQuran.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), QuranActivity_.class));
            }
        });

        // Both calls start work that outlives this method: a repeating countdown on the Handler,
        // stopped in onDestroy, and registered sensor listeners, stopped in onPause.
        getNextPrayer();
        showQibla();
        return view;
    }


    @Override
    public void showQibla() {
        startCompass();
        rotateQuiblaView();
    }

    private void startCompass() {

        // The location comes from what Utils keeps for the app, not from a fresh fix, so the
        // bearing is only as current as that saved location.
        LocaleLocation locale = Utils.getLocation(getContext());

        double lat, lng;

        lat = locale.getLat();
        lng = locale.getLng();

        Location currentLoc = new Location("");
        currentLoc.setLatitude(lat);
        currentLoc.setLongitude(lng);

        //Set the lat, lon of the Kaaba
        Location kaaba = new Location("");
        kaaba.setLatitude(21.42);
        kaaba.setLongitude(39.83);

        //Compute the direction angle from the current location to the Kaaba
        quiblaDirec = currentLoc.bearingTo(kaaba);

        intiateAndRegisterSeneor();
    }

    private void intiateAndRegisterSeneor() {
        mSensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);

        // The orientation sensor, when present, supplies azimut directly; the accelerometer and
        // magnetometer are required in any case, since their absence alone sets noCompassSensor.
        rotationSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        if (accelerometer == null || magnetometer == null) {
            noCompassSensor = true;
        } else {

            mSensorManager.registerListener(mListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
            mSensorManager.registerListener(mListener, magnetometer, SensorManager.SENSOR_DELAY_NORMAL);
            mSensorManager.registerListener(mListener, rotationSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }


    /**
     * Keeps the latest accelerometer and magnetometer vectors; ready becomes true once both have
     * reported a nonzero sample and then stays true, and timestamp throttles redraws.
     */
    SensorEventListener mListener = new SensorEventListener() {
        float[] accelValues = new float[3];
        float[] compassValues = new float[3];
        boolean ready = false;
        long timestamp = 0;

        @Override
        public void onSensorChanged(SensorEvent event) {

            int type = event.sensor.getType();
            switch (type) {
                case Sensor.TYPE_ACCELEROMETER:
                    for (int i = 0; i < 3; i++) {
                        accelValues[i] = event.values[i];
                    }

                    // A zero first component is taken to mean that no magnetometer reading has
                    // arrived yet.
                    if (compassValues[0] != 0)
                        ready = true;
                    break;

                case Sensor.TYPE_MAGNETIC_FIELD:
                    for (int i = 0; i < 3; i++) {
                        compassValues[i] = event.values[i];
                    }

                    if (accelValues[2] != 0)
                        ready = true;
                    break;


                case Sensor.TYPE_ORIENTATION:
                    // This value drives the needle angles; without an orientation sensor, the
                    // rotation matrix below gives them.
                    azimut = Math.round(event.values[0]);

                    break;


            }

            // Orientation events that arrive before both other sensors have reported still update
            // azimut, but they return here without redrawing.
            if (!ready)
                return;

            float[] R = new float[9];
            float[] I = new float[9];
            boolean success = SensorManager.getRotationMatrix(R, I, accelValues, compassValues);

            if (success) {
                float[] orientation = new float[3];
                SensorManager.getOrientation(R, orientation);
                // The matrix sets azimut only when there is no orientation sensor. toDegrees of
                // orientation[0] lies in -180..180, so adding 360 and taking the remainder maps it
                // to 0..359; for example, -90 becomes 270.
                if (rotationSensor == null)
                    azimut = (Math.round((float) Math.toDegrees(orientation[0])) + 360) % 360;

                Log.d("qibla", "azimut" + azimut);
                Log.d("angle", orientation[2] + " , " + orientation[1]);
            }
            // refresh the compass views at most once per second
            Date d = new Date();
            long elapsed = d.getTime() - timestamp;
            // timestamp starts at 0, so the first ready event redraws at once.
            if (elapsed > 1000) {
                timestamp = new Date().getTime();
                rotateQuiblaView();
            }

        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * Turns the north needle to -azimut and the qibla needle to quiblaDirec - azimut, both
     * relative to the phone's heading azimut; for example, heading 30 and bearing 136 give -30 and
     * 106.
     */
    void rotateQuiblaView() {
        // With no compass listener, azimut keeps its last value, which is 0 on a fresh fragment,
        // so the qibla needle turns from 0 to the bearing itself over two seconds.
        if (noCompassSensor) {
            if (imNorth != null) {
                // create a rotation animation (reverse turn degree degrees)
                RotateAnimation ra = new RotateAnimation(
                        azimut,
                        quiblaDirec - azimut,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f);

                // how long the animation will take place
                ra.setDuration(2000);

                ra.setInterpolator(new AnticipateOvershootInterpolator());

                ra.setFillAfter(true);
                imQibla.startAnimation(ra);
                currentDegreeQuibla = -azimut + quiblaDirec;

            }
        } else {


            // The north needle turns for 500 ms from where it last stopped; its listener then
            // starts the qibla needle's 1000 ms turn, so the two needles move one after the other.
            RotateAnimation raNorth = new RotateAnimation(
                    currentDegreeNorth,
                    -azimut,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f);

            raNorth.setDuration(500);
            raNorth.setFillAfter(true);


            raNorth.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (imNorth != null) {

                        // Reads azimut when the north animation ends, so a reading that arrived in
                        // the meantime is used for the qibla needle.
                        RotateAnimation raQibla = new RotateAnimation(
                                currentDegreeQuibla,
                                -azimut + quiblaDirec,
                                Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF,
                                0.5f);

                        raQibla.setDuration(1000);
                        raQibla.setFillAfter(true);
                        imQibla.startAnimation(raQibla);
                        currentDegreeQuibla = -azimut + quiblaDirec;

                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // currentDegreeNorth holds minus the last animated heading, so this expression is the
            // change since then. A change of 1 degree or less, for example 30 to 31, starts
            // neither animation, because the qibla turn is started from this one's listener.
            if (Math.abs(-currentDegreeNorth - azimut) > 1) {
                Log.d("MainActivity", "Start animation angle <" + (-currentDegreeNorth - azimut));
                imNorth.startAnimation(raNorth);
                currentDegreeNorth = -azimut;
            }


        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    // Stops the pending countdown tick so it no longer writes to this fragment's views.
    if (handler!= null && runnable != null){
        handler.removeCallbacks(runnable);
    }

    }

    /**
     * Created with the looper of the thread that builds the fragment; each countdown start
     * replaces it.
     */
    Handler handler = new Handler();
    Runnable runnable;

    /**
     * Cancels and reschedules the azan alarm, then reads the prayer it chose from
     * alarmAzan.azanItem, a field read only after startAlarmForAzan has run.
     */
    void getNextPrayer() {
        AlarmAzan alarmAzan = new AlarmAzan(getContext());
        alarmAzan.cancelAlarm(getContext());
        alarmAzan.startAlarmForAzan();
        // get next prayer
        nextPrayer = alarmAzan.azanItem;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(nextPrayer.timeStamp);


        txtNextPrayer.setText(nextPrayer.prayerName);
        getRemindTimeToPrayer(calendar.getTime());
    }

    /**
     * The remaining time is taken from the device clock once, at the moment of the call, and is
     * then decremented by one on each tick rather than recomputed.
     */
    void getRemindTimeToPrayer(Date nextPrayerDate) {

        Calendar calendar = Calendar.getInstance();
        long currentTimeMillis = calendar.getTimeInMillis();

        long differcneTime = nextPrayerDate.getTime() - currentTimeMillis;
        // Seconds left, held in a one-element array so the anonymous runnable can decrement it. A
        // prayer time under a second away or already past gives a value of 0 or less, which is
        // shown once; the following prayer is fetched a second later.
        final long[] remindTime = {differcneTime / 1000};

        // Removes the previous countdown before starting a new one, so a single runnable updates
        // the fields each time getNextPrayer runs again.
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }

        handler = new Handler();
        runnable = new Runnable() {
            public void run() {
                // Splits the seconds into parts: 3725 gives h = 1, m = 62 - 60 = 2 and s = 3725 -
                // 3720 = 5, shown as 01, 02 and 05.
                long h = remindTime[0] / 60 / 60;
                long m = ((remindTime[0] / 60) - (h * 60));
                long s = remindTime[0] - ((h * 60 * 60) + (m * 60));

                // Values under 10 get a leading zero; hours of 100 or more show all their digits.
                String strH = h < 10 ? ("0" + h) : ("" + h);
                String strM = m < 10 ? ("0" + m) : ("" + m);
                String strS = s < 10 ? ("0" + s) : ("" + s);

                txtReminte_H.setText(strH);
                txtReminte_M.setText(strM);
                txtReminte_S.setText(strS);

                --remindTime[0];
                // Reschedules itself every second until zero, then, a second later when the prayer
                // has passed, fetches the following prayer, which starts a new countdown.
                if (remindTime[0] > 0)
                    handler.postDelayed(this, 1000);
                else {
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            getNextPrayer();
                        }
                    }, 1000);
                }
            }
        };

        // The first tick runs on the next pass of the message loop, so the remaining time appears
        // without a one-second wait.
        handler.post(runnable);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters every sensor this listener was registered for; showQibla in onResume
        // registers them again and recomputes the bearing.
        mSensorManager.unregisterListener(mListener);

    }

    @Override
    public void onResume() {
        super.onResume();
        showQibla();
    }
}
