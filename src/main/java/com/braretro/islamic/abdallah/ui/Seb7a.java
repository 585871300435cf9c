/*
 * Tasbeeh counter screen built with AndroidAnnotations; the generated Seb7a_ subclass binds the
 * four text views and their clicks. The count lives only in this field, so it starts from 0 in
 * each new activity and is never saved.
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
 * Tasbeeh counter: each tap on the count raises it by one, and the reset button sets it back to 0.
 */
@EActivity(R.layout.activity_seb7a)
public class Seb7a extends Activity {

    @ViewById
    TextView txtActivityTitle, backIcon, tv_seb7aCount, tv_seb7aReset;
    int count = 0;

    @Click
    void backIcon() {
        onBackPressed();
    }

    @Click
    void tv_seb7aCount() {
        // Pre-increment, so the first tap shows 1; concatenating with the empty string turns the
        // int into text.
        tv_seb7aCount.setText("" + (++count));
    }

    @Click
    void tv_seb7aReset() {
        count = 0;
        tv_seb7aCount.setText("" + count);
    }

    @AfterViews
    void afterViews() {
        txtActivityTitle.setTypeface(Utils.changeFontLocal(this));
        backIcon.setTypeface(Utils.setFontAwesome(this));
    }
}
