/*
 * Base screen that wraps each activity's context with Calligraphy's wrapper before it is attached,
 * so layouts inflated by subclasses pass through that library's font handling. onCreate adds
 * nothing beyond the superclass.
 */
package com.braretro.islamic.abdallah.ui.base;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
