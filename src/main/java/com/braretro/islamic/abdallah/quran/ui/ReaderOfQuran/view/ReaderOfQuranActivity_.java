/*
 * Binds the Quran reader screen's views and click handlers for ReaderOfQuranActivity, and builds
 * intents that start it. onCreate registers this activity with its own OnViewChangedNotifier, lets
 * the parent run its onCreate, then inflates activity_reader_of_quran. Every setContentView
 * variant fires the notifier, which calls onViewChanged; that method looks up each field by id,
 * wires the four click targets and finally calls afterviews. IntentBuilder_ keeps the caller
 * (context, platform fragment or support fragment) so startForResult can launch from the right
 * place.
 */
package com.braretro.islamic.abdallah.quran.ui.ReaderOfQuran.view;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.braretro.islamic.abdallah.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReaderOfQuranActivity_
    extends ReaderOfQuranActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered during onCreate; each setContentView override fires it, so
     * the view lookups rerun after any change of content.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and super.onCreate, so registration lands
        // on this activity's notifier; the previous one is then restored for any enclosing caller.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating after super.onCreate means the parent's onCreate runs while every view field
        // is still null; the fields are set only when this call fires onViewChanged.
        setContentView(R.layout.activity_reader_of_quran);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a wrong T at the call site fails with ClassCastException only when the
        // result is used.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Must run before setContentView, or the notification fired there finds no listener and no
        // field is bound.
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

    public static ReaderOfQuranActivity_.IntentBuilder_ intent(Context context) {
        return new ReaderOfQuranActivity_.IntentBuilder_(context);
    }

    public static ReaderOfQuranActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ReaderOfQuranActivity_.IntentBuilder_(fragment);
    }

    public static ReaderOfQuranActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ReaderOfQuranActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        backIcon = hasViews.internalFindViewById(R.id.backIcon);
        txtActivityTitle = hasViews.internalFindViewById(R.id.txtActivityTitle);
        tv_suraName = hasViews.internalFindViewById(R.id.tv_suraName);
        tv_playLast = hasViews.internalFindViewById(R.id.tv_playLast);
        tv_play = hasViews.internalFindViewById(R.id.tv_play);
        tv_playNext = hasViews.internalFindViewById(R.id.tv_playNext);
        tv_currentPoint = hasViews.internalFindViewById(R.id.tv_currentPoint);
        recViewReaders = hasViews.internalFindViewById(R.id.recViewReaders);
        recViewQuran = hasViews.internalFindViewById(R.id.recViewQuran);
        linChooseReaders = hasViews.internalFindViewById(R.id.linChooseReaders);
        rlPlayer = hasViews.internalFindViewById(R.id.rlPlayer);
        rlProgress = hasViews.internalFindViewById(R.id.rlProgress);
        imReader = hasViews.internalFindViewById(R.id.imReader);
        seekBar = hasViews.internalFindViewById(R.id.seekBar);
        soundSeekBar = hasViews.internalFindViewById(R.id.soundSeekBar);
        // Each listener is attached only when the layout contains that view, so a layout missing
        // one of these ids leaves that handler unwired rather than throwing.
        if (backIcon!= null) {
            backIcon.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    backIcon();
                }

            }
            );
        }
        if (tv_play!= null) {
            tv_play.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    tv_play();
                }

            }
            );
        }
        if (tv_playLast!= null) {
            tv_playLast.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    tv_playLast();
                }

            }
            );
        }
        if (tv_playNext!= null) {
            tv_playNext.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    tv_playNext();
                }

            }
            );
        }
        // Runs last, once every field above is assigned and the listeners are in place.
        afterviews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ReaderOfQuranActivity_.IntentBuilder_>
    {

        private androidx.fragment.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ReaderOfQuranActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context for building the intent; the
            // fragment itself is kept so that a result returns to it.
            super(fragment.getActivity(), ReaderOfQuranActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ReaderOfQuranActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is support fragment, then platform fragment, then an Activity context.
            // A non-Activity context can't receive results, so it falls back to startActivity and
            // requestCode is dropped.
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
