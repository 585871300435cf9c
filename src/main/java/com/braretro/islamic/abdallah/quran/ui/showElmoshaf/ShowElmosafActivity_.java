/*
 * Subclass of ShowElmosafActivity that binds its nine view fields and the back icon's click
 * through the AndroidAnnotations notifier, and builds intents to start it. onCreate runs the
 * parent onCreate, which loads the resource arrays and parameters, before setContentView inflates
 * the layout. That order matters because onViewChanged ends in afterViews, which indexes those
 * arrays. IntentBuilder_ launches from a context or from either kind of fragment.
 */
package com.braretro.islamic.abdallah.quran.ui.showElmoshaf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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

public final class ShowElmosafActivity_
    extends ShowElmosafActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapped in only around init_ and the parent onCreate, so that init_'s registration
        // targets this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Must follow super.onCreate, because afterViews, reached from here, reads fahrs_quran,
        // which the parent onCreate fills.
        setContentView(R.layout.activity_moshaf_elmadina);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies, so setting content again rebinds the fields and calls
        // afterViews again, creating a new adapter and scrolling again.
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

    public static ShowElmosafActivity_.IntentBuilder_ intent(Context context) {
        return new ShowElmosafActivity_.IntentBuilder_(context);
    }

    public static ShowElmosafActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ShowElmosafActivity_.IntentBuilder_(fragment);
    }

    public static ShowElmosafActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ShowElmosafActivity_.IntentBuilder_(supportFragment);
    }

    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast resolved by the field being assigned; a view of the wrong type fails at
        // that assignment.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Only backIcon gets a listener here; the overlay's touch, tap and long-press handlers are
        // attached in afterViews, which therefore needs viewToListenScroll and the text views to
        // be non-null.
        viewToListenScroll = hasViews.internalFindViewById(R.id.viewToListenScroll);
        rlUpperBar = hasViews.internalFindViewById(R.id.rlUpperBar);
        rlBottomBar = hasViews.internalFindViewById(R.id.rlBottomBar);
        recViewSura = hasViews.internalFindViewById(R.id.recViewSura);
        backIcon = hasViews.internalFindViewById(R.id.backIcon);
        tv_pageNum = hasViews.internalFindViewById(R.id.tv_pageNum);
        txtActivityTitle = hasViews.internalFindViewById(R.id.txtActivityTitle);
        tv_jaze = hasViews.internalFindViewById(R.id.tv_jaze);
        tv_quarter = hasViews.internalFindViewById(R.id.tv_quarter);
        {
            View view = this.backIcon;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        backIcon();
                    }

                }
                );
            }
        }
        // Runs after all fields are bound, so afterViews can use them without null checks.
        afterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ShowElmosafActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ShowElmosafActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's getActivity() supplies the context, and the fragment itself receives
            // the result.
            super(fragment.getActivity(), ShowElmosafActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ShowElmosafActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the androidx fragment, then the platform fragment, then an activity context; a
            // non-activity context gets a plain startActivity, so requestCode is dropped and no
            // result returns.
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
