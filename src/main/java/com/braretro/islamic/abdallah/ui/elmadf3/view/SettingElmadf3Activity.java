package com.braretro.islamic.abdallah.ui.elmadf3.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.util.Utils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Settings screen whose layout and views are declared through AndroidAnnotations annotations. Once
 * the views are bound, afterviews gives the back icon the icon font and the title the locale font.
 * The annotated fields are filled in by SettingElmadf3Activity_, so the screen has to be started
 * through that subclass.
 */
@EActivity(R.layout.activity_settings_elmadf3)
public class SettingElmadf3Activity extends Activity {
    @ViewById
    TextView backIcon,
    mActivityTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void afterviews(){
        changeFont();
    }

    void changeFont(){
        backIcon.setTypeface(Utils.setFontAwesome(this));
        mActivityTitle.setTypeface(Utils.changeFontLocal(this));
    }
}
