/*
 * Subclasses SettingsAppActivity to show the settings layout, bind its title-bar views and wire
 * the back icon through the AndroidAnnotations view-change callbacks. During onCreate it installs
 * its own notifier so that init_ registers this activity as a listener. Each setContentView call
 * then notifies it, and onViewChanged looks up the views, attaches the click handler and calls
 * afterViews. A nested builder creates the intent for this activity and starts it from a context,
 * a platform fragment or a support fragment.
 */
package com.braretro.islamic.abdallah.ui.settingApp;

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

public final class SettingsAppActivity_ extends SettingsAppActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance. It fires onViewChanged after every setContentView overload, so views
     * are bound again and afterViews runs again each time the content changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier first means the static registration in init_ goes
        // to it. The previous notifier is put back right after the superclass onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after super.onCreate, so the superclass's onCreate cannot use backIcon or
        // txtActivityTitle; they are still unbound at that point.
        setContentView(R.layout.activity_settings);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The unchecked cast trusts the caller's expected type; a wrong type fails later with a
        // ClassCastException at the caller.
        return ((T) findViewById(id));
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both lookups can return null if the layout lacks those ids. Only backIcon is
        // null-checked before use.
        backIcon = (TextView) hasViews.internalFindViewById(R.id.backIcon);
        txtActivityTitle = (TextView) hasViews.internalFindViewById(R.id.txtActivityTitle);
        if (backIcon != null) {
            backIcon.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    backIcon();
                }

            }
            );
        }
        // Called after binding, whether or not backIcon was found.
        afterViews();
    }

    /**
     * Extends the library intent builder with fragment-aware launching. The intent and lastOptions
     * fields come from the base class.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SettingsAppActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SettingsAppActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SettingsAppActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Priority is support fragment, then platform fragment, then an Activity context, so
            // the result is delivered to the most specific caller.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive results, so requestCode is dropped
                        // and the activity is just started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
