/*
 * Concrete subclass of PrayerTimesActivity that sets the layout, looks up every annotated view,
 * attaches the click handlers and then calls afterviews. onCreate routes view-change notices
 * through this instance's own OnViewChangedNotifier. After that, every setContentView overload
 * triggers onViewChanged, which fills the fields from the current layout. The static intent
 * methods return an IntentBuilder_ that starts this screen from a Context, a framework Fragment or
 * an androidx Fragment.
 */
package com.braretro.islamic.abdallah.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.braretro.islamic.abdallah.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PrayerTimesActivity_ extends PrayerTimesActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * A notifier owned by this instance. Each setContentView overload fires it, so the fields are
     * bound again whenever the content changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this instance's notifier so that init_ registers this
        // activity with it. The previous notifier is put back after super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the swap-back still works, because setContentView fires this
        // instance's notifier directly. By then super.onCreate has already created appParameters.
        setContentView(R.layout.activity_prayer_times);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets onViewChanged find views through the HasViews interface. It returns null for ids
        // that are not in the current layout.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers this activity on whichever notifier is current, which onCreate has just set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The views are bound after the super call, once the new view tree exists.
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
    public static PrayerTimesActivity_.IntentBuilder_ intent(Context context) {
        return new PrayerTimesActivity_.IntentBuilder_(context);
    }

    public static PrayerTimesActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new PrayerTimesActivity_.IntentBuilder_(fragment);
    }

    public static PrayerTimesActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new PrayerTimesActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is cast from a lookup by its id. An id missing from the layout leaves the
        // field null, and the listener for that view is then skipped.
        txtActivityTitle = ((TextView) hasViews.internalFindViewById(R.id.txtActivityTitle));
        backIcon = ((TextView) hasViews.internalFindViewById(R.id.backIcon));
        tv_fajarEfta = ((TextView) hasViews.internalFindViewById(R.id.tv_fajarEfta));
        tv_sunrizeEfta = ((TextView) hasViews.internalFindViewById(R.id.tv_sunrizeEfta));
        tv_zahrEfta = ((TextView) hasViews.internalFindViewById(R.id.tv_zahrEfta));
        tv_asrEfta = ((TextView) hasViews.internalFindViewById(R.id.tv_asrEfta));
        tv_maghribEfta = ((TextView) hasViews.internalFindViewById(R.id.tv_maghribEfta));
        tv_ishaEfta = ((TextView) hasViews.internalFindViewById(R.id.tv_ishaEfta));
        tv_fajarTime = ((TextView) hasViews.internalFindViewById(R.id.tv_fajarTime));
        tv_sunrizeTime = ((TextView) hasViews.internalFindViewById(R.id.tv_sunrizeTime));
        tv_zahrTime = ((TextView) hasViews.internalFindViewById(R.id.tv_zahrTime));
        tv_asrTime = ((TextView) hasViews.internalFindViewById(R.id.tv_asrTime));
        tv_maghribTime = ((TextView) hasViews.internalFindViewById(R.id.tv_maghribTime));
        tv_ishaTime = ((TextView) hasViews.internalFindViewById(R.id.tv_ishaTime));
        rlIsha = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlIsha));
        rlFajr = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlFajr));
        rlZuhr = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlZuhr));
        rlSunrize = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlSunrize));
        rlAsr = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlAsr));
        rlMaghrib = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlMaghrib));
        // Each listener forwards to the base class's method of the same name.
        // PrayerTimesActivity_.this reaches the activity from inside the anonymous class.
        if (rlIsha != null) {
            rlIsha.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PrayerTimesActivity_.this.rlIsha();
                }

            }
            );
        }
        if (rlFajr != null) {
            rlFajr.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PrayerTimesActivity_.this.rlFajr();
                }

            }
            );
        }
        if (rlZuhr != null) {
            rlZuhr.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PrayerTimesActivity_.this.rlZuhr();
                }

            }
            );
        }
        if (rlSunrize != null) {
            rlSunrize.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PrayerTimesActivity_.this.rlSunrize();
                }

            }
            );
        }
        if (rlAsr != null) {
            rlAsr.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PrayerTimesActivity_.this.rlAsr();
                }

            }
            );
        }
        if (rlMaghrib != null) {
            rlMaghrib.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PrayerTimesActivity_.this.rlMaghrib();
                }

            }
            );
        }
        if (backIcon!= null) {
            backIcon.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PrayerTimesActivity_.this.backIcon();
                }

            }
            );
        }
        // Called last, after every field and listener is set, because afterviews reads the labels
        // and sets their fonts and text.
        afterviews();
    }

    /**
     * Remembers who is starting the screen. At most one of fragment_ and fragmentSupport_ is set,
     * depending on the constructor used.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<PrayerTimesActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PrayerTimesActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The Intent is built with the fragment's host activity, taken at the time of
            // construction.
            super(fragment.getActivity(), PrayerTimesActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), PrayerTimesActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is the androidx fragment first, then the framework fragment, then the
            // context as an Activity. A context that is not an Activity falls back to
            // startActivity, which ignores requestCode, so no result comes back.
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
            // The returned starter wraps the context, even when a fragment did the launch.
            return new PostActivityStarter(context);
        }

    }

}
