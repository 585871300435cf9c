/*
 * Subclass of SuraActivity that binds its views and provides intent builders for launching it.
 * During onCreate it installs its own change notifier, registers itself as a listener, and then
 * sets the activity_sura layout. Every setContentView overload fires that notifier, and
 * onViewChanged then looks up each view by id, hooks the back icon's click, and calls AfterViews.
 * IntentBuilder_ starts the activity from a Context, a platform Fragment or a support Fragment.
 */
package com.braretro.islamic.abdallah.quran.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.braretro.islamic.abdallah.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SuraActivity_
        extends SuraActivity
        implements HasViews, OnViewChangedListener
{
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in around init_ so that registerOnViewChangedListener attaches
        // this activity to its own notifier, and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate means the database helper and parameters already
        // exist when AfterViews runs from onViewChanged.
        setContentView(R.layout.activity_sura);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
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

    public static SuraActivity_.IntentBuilder_ intent(Context context) {
        return new SuraActivity_.IntentBuilder_(context);
    }

    public static SuraActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SuraActivity_.IntentBuilder_(fragment);
    }

    public static SuraActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new SuraActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup may give null if the layout lacks the id; only backIcon is null-checked
        // before use.
        viewToListenScroll = hasViews.internalFindViewById(R.id.viewToListenScroll);
        rlUpperBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlUpperBar));
        recViewSura = ((RecyclerView) hasViews.internalFindViewById(R.id.recViewSura));
        txtActivityTitle = ((TextView) hasViews.internalFindViewById(R.id.txtActivityTitle));
        backIcon = ((TextView) hasViews.internalFindViewById(R.id.backIcon));
        tv_pageNum = ((TextView) hasViews.internalFindViewById(R.id.tv_pageNum));
        suraView = ((ImageView) hasViews.internalFindViewById(R.id.suraView));
        if (backIcon != null) {
            backIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SuraActivity_.this.backIcon();
                }
            });
        }
        // AfterViews runs on every view change, so calling setContentView again would repeat the
        // whole setup.
        AfterViews();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<SuraActivity_.IntentBuilder_> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, SuraActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SuraActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SuraActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport != null) {
                // This path passes no lastOptions, unlike the other branches.
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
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
