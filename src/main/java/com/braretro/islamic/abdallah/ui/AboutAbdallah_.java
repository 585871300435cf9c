/*
 * Generated AndroidAnnotations subclass for the about screen. onCreate registers this activity
 * with its own notifier while the base onCreate runs, restores the previous notifier, and then
 * sets the layout. Every setContentView variant sends a notification, and onViewChanged answers it
 * by looking up the two views, attaching the back click and running afterViews.
 */
package com.braretro.islamic.abdallah.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braretro.islamic.abdallah.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated subclass that sets the layout, binds the views and the back click, and then calls
 * afterViews.
 */
public final class AboutAbdallah_ extends AboutAbdallah
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier makes the registration in init_ attach to this instance's
        // notifier; the previous one is put back after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged through the overridden setContentView
        // below.
        setContentView(R.layout.activity_about_abdallah);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        txtActivityTitle = (TextView) hasViews.internalFindViewById(R.id.txtActivityTitle);
        backIcon = (TextView) hasViews.internalFindViewById(R.id.backIcon);
        // A missing backIcon view only skips attaching the listener.
        if (backIcon != null) {
            backIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AboutAbdallah_.this.backIcon();
                }
            });
        }
        afterViews();
    }
}
