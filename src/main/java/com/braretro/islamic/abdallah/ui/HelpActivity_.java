/*
 * Subclass of HelpActivity that binds its views and click handlers and supplies intent builders
 * for starting it. onCreate installs its own notifier while init_ registers this activity as a
 * listener, runs the parent onCreate, restores the previous notifier, and only then sets the
 * layout. The setContentView overrides notify the listener, so onViewChanged looks up each view by
 * id, attaches click handlers and finally calls afterViews. Because the parent onCreate runs
 * before setContentView, appParameters already exists when afterViews reads it. The nested
 * IntentBuilder_ launches the screen from a Context or from either kind of Fragment.
 */
package com.braretro.islamic.abdallah.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.google.android.material.tabs.TabLayout;
import com.braretro.islamic.abdallah.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HelpActivity_ extends HelpActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the static notifier in first makes the registration in init_ land on this
        // instance's notifier; restoring the previous one afterwards leaves the static notifier as
        // it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last, through the overridden setContentView, is what triggers view
        // binding and afterViews.
        setContentView(R.layout.activity_help);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: asking for the wrong view type fails with ClassCastException at the
        // caller's assignment, not here.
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

    public static HelpActivity_.IntentBuilder_ intent(Context context) {
        return new HelpActivity_.IntentBuilder_(context);
    }

    public static HelpActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new HelpActivity_.IntentBuilder_(fragment);
    }

    public static HelpActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new HelpActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view missing from the layout comes back null; only the two clickable views are
        // null-checked before listeners are attached, and afterViews runs last so it sees the
        // bound fields.
        tv_helpEfta = (TextView) hasViews.internalFindViewById(R.id.tv_helpEfta);
        tv_help = (TextView) hasViews.internalFindViewById(R.id.tv_help);
        tv_help1 = (TextView) hasViews.internalFindViewById(R.id.tv_help1);
        tv_help2 = (TextView) hasViews.internalFindViewById(R.id.tv_help2);
        tv_solveBtn = (TextView) hasViews.internalFindViewById(R.id.tv_solveBtn);
        txtActivityTitle = (TextView) hasViews.internalFindViewById(R.id.txtActivityTitle);
        backIcon = (TextView) hasViews.internalFindViewById(R.id.backIcon);
        tv_prayerH1 = (TextView) hasViews.internalFindViewById(R.id.tv_prayerH1);
        tv_prayerTimeEfta = (TextView) hasViews.internalFindViewById(R.id.tv_prayerTimeEfta);
        tv_prayerH2 = (TextView) hasViews.internalFindViewById(R.id.tv_prayerH2);
        tv_azanH2 = (TextView) hasViews.internalFindViewById(R.id.tv_azanH2);
        tv_azanH1 = (TextView) hasViews.internalFindViewById(R.id.tv_azanH1);
        tv_azanEfta = (TextView) hasViews.internalFindViewById(R.id.tv_azanEfta);
        tv_azkarH1 = (TextView) hasViews.internalFindViewById(R.id.tv_azkarH1);
        tv_azkarEfta = (TextView) hasViews.internalFindViewById(R.id.tv_azkarEfta);
        tv_prayerH3 = (TextView) hasViews.internalFindViewById(R.id.tv_prayerH3);
        tv_QuranEfta = (TextView) hasViews.internalFindViewById(R.id.tv_QuranEfta);
        tv_quranH1 = (TextView) hasViews.internalFindViewById(R.id.tv_quranH1);
        tv_quranH2 = (TextView) hasViews.internalFindViewById(R.id.tv_quranH2);
        tv_help3 = (TextView) hasViews.internalFindViewById(R.id.tv_help3);
        tabHelp = (TabLayout) hasViews.internalFindViewById(R.id.tabHelp);
        rlLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rlLayout);
        linHelp = (LinearLayout) hasViews.internalFindViewById(R.id.linHelp);
        linFeature = (LinearLayout) hasViews.internalFindViewById(R.id.linFeature);
        if (tv_solveBtn != null) {
            tv_solveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HelpActivity_.this.tv_solveBtn();
                }
            });
        }
        if (backIcon != null) {
            backIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HelpActivity_.this.backIcon();
                }
            });
        }
        afterViews();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<HelpActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, HelpActivity_.class);
        }

        /**
         * The fragment's host activity supplies the context, and the fragment is kept so
         * startForResult can start the screen from it and route the result back to it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), HelpActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), HelpActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launch target is chosen in order: support fragment, platform fragment, an
            // Activity context, and otherwise a plain startActivity that cannot deliver a result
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
            // The returned starter holds the same context for any follow-up after the launch.
            return new PostActivityStarter(context);
        }
    }
}
