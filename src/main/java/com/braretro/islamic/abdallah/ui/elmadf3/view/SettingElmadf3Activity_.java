/*
 * Subclass that carries out what the annotations declare: it sets the layout, finds the annotated
 * views, calls afterviews and offers intent builders for starting the screen. onCreate makes this
 * activity's notifier current while init_ registers the activity as a listener, then restores the
 * previous notifier. Every setContentView variant then notifies that listener. The listener runs
 * onViewChanged, which looks up mActivityTitle and backIcon before afterviews uses them.
 */
package com.braretro.islamic.abdallah.ui.elmadf3.view;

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

public final class SettingElmadf3Activity_
    extends SettingElmadf3Activity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the registration in init_ land on this instance's notifier rather than on
        // whichever one was current. Restoring the old one afterwards leaves outer notifiers as
        // they were.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Must run after the listener is registered. If it ran earlier, the notification would
        // find no listener, so the view fields would never be assigned and afterviews would not
        // run.
        setContentView(R.layout.activity_settings_elmadf3);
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

    public static SettingElmadf3Activity_.IntentBuilder_ intent(Context context) {
        return new SettingElmadf3Activity_.IntentBuilder_(context);
    }

    public static SettingElmadf3Activity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new SettingElmadf3Activity_.IntentBuilder_(fragment);
    }

    public static SettingElmadf3Activity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragmentSupport) {
        return new SettingElmadf3Activity_.IntentBuilder_(fragmentSupport);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * The field lookups must come before afterviews, because changeFont dereferences both views.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        this.mActivityTitle = hasViews.internalFindViewById(R.id.mActivityTitle);
        this.backIcon = hasViews.internalFindViewById(R.id.backIcon);
        afterviews();
    }

    /**
     * Builds the launch intent for this class from a context, a platform fragment or a support
     * fragment. It keeps the fragment so that a result can be routed back to it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<SettingElmadf3Activity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SettingElmadf3Activity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SettingElmadf3Activity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SettingElmadf3Activity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Tries the support fragment first, then the platform fragment, then an activity context.
         * Any other context can only start the screen without a result, so requestCode is dropped
         * there.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_!= null) {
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
