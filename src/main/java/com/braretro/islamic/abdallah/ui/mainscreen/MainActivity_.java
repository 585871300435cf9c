/*
 * Subclass that AndroidAnnotations uses in place of MainActivity to bind views and clicks.
 * onCreate registers this object with a notifier that is swapped in around the superclass
 * onCreate, then sets the activity_main layout. Every setContentView overload notifies that
 * notifier, which calls onViewChanged to fill the @ViewById fields, attach the two click handlers
 * and finally call afterViews. MainActivity.onCreate therefore runs before any view is bound, and
 * afterViews runs after all of them. IntentBuilder_ builds intents that start this subclass from a
 * context, a platform fragment or a support fragment.
 */
package com.braretro.islamic.abdallah.ui.mainscreen;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.braretro.islamic.abdallah.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainActivity_
    extends MainActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes init_ register this activity with its own notifier. The previous notifier
        // is restored once MainActivity.onCreate has run, so other setups are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Comes after the restore because it notifies onViewChangedNotifier_ directly, which fires
        // onViewChanged for this activity.
        setContentView(R.layout.activity_main);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * All three overloads notify after the layout is set, so any replacement layout is rebound and
     * afterViews runs again.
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

    public static MainActivity_.IntentBuilder_ intent(Context context) {
        return new MainActivity_.IntentBuilder_(context);
    }

    public static MainActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MainActivity_.IntentBuilder_(fragment);
    }

    public static MainActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new MainActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null; only the click wiring below checks
        // for that.
        txtActivityTitle = ((TextView) hasViews.internalFindViewById(R.id.txtActivityTitle));
        txtCityTime = ((TextView) hasViews.internalFindViewById(R.id.txtCityTime));
        txtSettings = ((TextView) hasViews.internalFindViewById(R.id.txtSettings));
        recViewMainScreen = ((RecyclerView) hasViews.internalFindViewById(R.id.recViewMainScreen));
        Navigation_View = ((NavigationView) hasViews.internalFindViewById(R.id.Navigation_View));
        drawer = ((DrawerLayout) hasViews.internalFindViewById(R.id.drawer));
        pager = ((ViewPager) hasViews.internalFindViewById(R.id.pager));
        {
            View view = hasViews.internalFindViewById(R.id.txtSettings);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MainActivity_.this.txtSettings();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.txtCityTime);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MainActivity_.this.txtCityTime();
                    }

                }
                );
            }
        }
        // Called last, so afterViews sees every field and handler already in place.
        afterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<MainActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MainActivity_.class);
        }

        /**
         * The fragment forms use the fragment's activity as context and keep the fragment so a
         * result is delivered back to it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MainActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), MainActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment takes precedence over a platform fragment.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // With no fragment, only an Activity context can receive a result. Otherwise
                    // the activity is started plainly and requestCode is dropped.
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
