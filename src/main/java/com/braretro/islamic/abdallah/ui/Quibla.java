/*
 * Shows the device's heading as text and turns a compass image to match it. The sensor manager is
 * fetched in afterViews, which runs during onCreate, so it is ready by onResume. onResume
 * registers the listener on the orientation sensor, and onPause unregisters it. Each reading
 * updates the text and animates the image from the previous angle to the new one.
 */
package com.braretro.islamic.abdallah.ui;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.util.Utils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_quibla)
public class Quibla extends Activity implements SensorEventListener {

    @ViewById
    ImageView imCompassBk;
    @ViewById
    TextView txtActivityTitle,txtResultQuibla;
    /**
     * The end angle of the last animation, which is the negative of the last heading. It starts at
     * 0, so the first turn begins from the image's unrotated position.
     */
    private float currentDegree = 0f;
    private SensorManager mSensorManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @AfterViews
    void afterViews() {

        changeFonts();

        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSensorManager.unregisterListener(this);
    }

    void changeFonts() {
        txtActivityTitle.setTypeface(Utils.changeFontLocal(this));
        txtResultQuibla.setTypeface(Utils.changeFontLocal(this));
    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        // For the orientation sensor, values[0] is the azimuth. It is rounded to a whole degree,
        // so 89.6 is shown as "Heading: 90.0 degrees".
        float degree = Math.round(event.values[0]);

        txtResultQuibla.setText("Heading: " + Float.toString(degree) + " degrees");

        // Rotate the compass opposite to the heading, around its center
        RotateAnimation ra = new RotateAnimation(
                currentDegree,
                -degree,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);

        // Fill-after keeps the image at the end angle instead of snapping back, so the next
        // animation can start from currentDegree.
        ra.setDuration(210);
        ra.setFillAfter(true);

        // Start the animation
        imCompassBk.startAnimation(ra);
        // Saved so the next reading animates from where this one ended.
        currentDegree = -degree;

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }
}
