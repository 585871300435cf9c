/*
 * Subclass of NightAzkar that binds its three views, wires the back icon's click, and offers
 * intent builders for launching the screen. onCreate registers this activity with its own notifier
 * and runs the parent onCreate, which loads the arrays and resets the alarm. It then restores the
 * previous notifier and only then sets the layout. That setContentView call notifies
 * onViewChanged, which binds views and calls afterViews, so the arrays exist before the adapter is
 * built.
 */
package com.braretro.islamic.abdallah.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.braretro.islamic.abdallah.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NightAzkar_ extends NightAzkar
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap brackets init_ so the listener registration lands on this instance's
        // notifier, and the static one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the parent onCreate is what makes the loaded arrays visible to
        // afterViews.
        setContentView(R.layout.activity_night_azkar);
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

    public static NightAzkar_.IntentBuilder_ intent(Context context) {
        return new NightAzkar_.IntentBuilder_(context);
    }

    public static NightAzkar_.IntentBuilder_ intent(Fragment fragment) {
        return new NightAzkar_.IntentBuilder_(fragment);
    }

    public static NightAzkar_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new NightAzkar_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        txtActivityTitle = (TextView) hasViews.internalFindViewById(R.id.txtActivityTitle);
        backIcon = (TextView) hasViews.internalFindViewById(R.id.backIcon);
        recViewNightAzkar = (RecyclerView) hasViews.internalFindViewById(R.id.recViewNightAzkar);
        // Only backIcon gets a click handler; if the layout lacks it, the handler is simply not
        // set.
        if (backIcon != null) {
            backIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NightAzkar_.this.backIcon();
                }
            });
        }
        // Called after binding so afterViews sees recViewNightAzkar and the title views.
        afterViews();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<NightAzkar_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, NightAzkar_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the context and keeps the fragment so
            // startForResult can start from it.
            super(fragment.getActivity(), NightAzkar_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), NightAzkar_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Result routing prefers the support fragment, then the platform fragment, then an
            // Activity context; any other context falls back to startActivity, and no result comes
            // back.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }
    }
}
