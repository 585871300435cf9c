/*
 * Concrete subclass of Quibla that sets its layout, binds the compass image and the two labels,
 * and then calls afterViews. onCreate registers this activity on its own OnViewChangedNotifier,
 * runs the base onCreate and restores the previous static notifier. Only then does it set the
 * layout, whose notification triggers onViewChanged. IntentBuilder_ launches the screen from a
 * Context, a framework Fragment or an androidx Fragment, and startForResult picks the matching
 * start call.
 */
package com.braretro.islamic.abdallah.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.braretro.islamic.abdallah.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Quibla_ extends Quibla
    implements HasViews, OnViewChangedListener
{

    /**
     * A notifier owned by this instance. Each setContentView overload fires it so the three view
     * fields follow the current content.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes init_ register this activity on onViewChangedNotifier_. The previous
        // static notifier comes back once the base onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here binds the views and runs afterViews, which fetches the sensor
        // manager before onResume needs it.
        setContentView(R.layout.activity_quibla);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookup used by onViewChanged. It returns null for ids that are not in the current
        // layout.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers this activity as the listener on whichever notifier is current when onCreate
        // calls init_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after the super call, so the views can be found.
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

    /**
     * Entry points for starting this screen. The overload chosen decides which object
     * startForResult launches from.
     */
    public static Quibla_.IntentBuilder_ intent(Context context) {
        return new Quibla_.IntentBuilder_(context);
    }

    public static Quibla_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new Quibla_.IntentBuilder_(fragment);
    }

    public static Quibla_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new Quibla_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is cast from a lookup by its id, and a missing id leaves that field null.
        imCompassBk = ((ImageView) hasViews.internalFindViewById(R.id.imCompassBk));
        txtActivityTitle = ((TextView) hasViews.internalFindViewById(R.id.txtActivityTitle));
        txtResultQuibla = ((TextView) hasViews.internalFindViewById(R.id.txtResultQuibla));
        // Runs only after all three fields are set, because afterViews sets fonts on both labels.
        afterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<Quibla_.IntentBuilder_>
    {

        /**
         * At most one of these is set, depending on which constructor built the builder.
         */
        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, Quibla_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), Quibla_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), Quibla_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the androidx fragment, then the framework fragment, then the context as an
            // Activity. Any other context uses plain startActivity, where requestCode has no
            // effect.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_ == null) {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                } else {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
