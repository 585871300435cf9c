/*
 * About screen built with AndroidAnnotations. Its generated subclass AboutAbdallah_ binds the
 * views and the back click, and the back icon closes the screen through onBackPressed.
 */
package com.braretro.islamic.abdallah.ui;

import android.app.Activity;
import android.widget.TextView;

import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.util.Utils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * About screen: the app's name and a line on what it does.
 */
@EActivity(R.layout.activity_about_abdallah)
public class AboutAbdallah extends Activity {

    @ViewById
    TextView txtActivityTitle, backIcon;

    @Click
    void backIcon() {
        onBackPressed();
    }

    /**
     * Called by the subclass after binding, once both views have been looked up.
     */
    @AfterViews
    void afterViews() {
        txtActivityTitle.setTypeface(Utils.changeFontLocal(this));
        backIcon.setTypeface(Utils.setFontAwesome(this));
    }
}
