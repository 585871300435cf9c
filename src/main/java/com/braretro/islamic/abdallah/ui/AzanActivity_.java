/*
 * Subclass that does the wiring named by AzanActivity's annotations: it binds the five text views
 * by id, hooks the icon click to volumIcon and calls afterVeiws once a content view is set.
 * onCreate installs its own notifier so the listener registered in init_ belongs to this instance,
 * runs the parent onCreate, restores the previous notifier and then sets the layout, which fires
 * onViewChanged. IntentBuilder_ builds launch intents for this class from a context or from either
 * kind of fragment.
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

import com.braretro.islamic.abdallah.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AzanActivity_
    extends AzanActivity
    implements HasViews, OnViewChangedListener
{


    /**
     * Holds the view-change listeners registered while it is installed; each setContentView
     * override notifies it so that binding runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to whichever notifier is current, so this one is installed
        // first and the previous one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the parent onCreate means the window flags and p are ready
        // before onViewChanged runs afterVeiws.
        setContentView(R.layout.activtiy_azan);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Every overload notifies, so each call of any of them rebinds the views and runs afterVeiws
     * again, replaying the azan.
     */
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

    /**
     * Each returns a builder aimed at this class; the caller adds extras such as the prayer name
     * and then starts it.
     */
    public static AzanActivity_.IntentBuilder_ intent(Context context) {
        return new AzanActivity_.IntentBuilder_(context);
    }

    public static AzanActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AzanActivity_.IntentBuilder_(fragment);
    }

    public static AzanActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new AzanActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null; only the icon is null-checked here
        // before use.
        tv_cityName = ((TextView) hasViews.internalFindViewById(R.id.tv_cityName));
        tv_azanText = ((TextView) hasViews.internalFindViewById(R.id.tv_azanText));
        tv_prayerName = ((TextView) hasViews.internalFindViewById(R.id.tv_prayerName));
        tv_actTitle = ((TextView) hasViews.internalFindViewById(R.id.tv_actTitle));
        volumIcon = ((TextView) hasViews.internalFindViewById(R.id.volumIcon));
        if (volumIcon!= null) {
            volumIcon.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    AzanActivity_.this.volumIcon();
                }

            });
        }
        // Runs after all fields are bound, so afterVeiws can use every view.
        afterVeiws();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AzanActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AzanActivity_.class);
        }

        /**
         * Keeps the fragment so startForResult can send the result back to it; the intent is built
         * with the fragment's activity as context.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AzanActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), AzanActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Routes the result to the caller in order: a support fragment first, then a platform
         * fragment, then an Activity context through ActivityCompat. Any other context cannot
         * receive a result, so it only starts the activity with the same options.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
