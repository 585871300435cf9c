/*
 * Subclass of QuranActivity that binds its views and click handlers through the AndroidAnnotations
 * notifier, and builds intents for starting it. onCreate installs this instance's notifier,
 * registers the activity as its listener, runs the parent onCreate, restores the previous
 * notifier, and only then inflates the layout. Every setContentView overload notifies, which calls
 * onViewChanged; that method looks views up by id, attaches click listeners and ends by calling
 * afterViews. So afterViews runs after the parent onCreate, and again on any later setContentView.
 * IntentBuilder_ starts the activity from a context, a platform fragment or an androidx fragment.
 */
package com.braretro.islamic.abdallah.quran.ui.main.view;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.braretro.islamic.abdallah.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuranActivity_
    extends QuranActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that holds this activity as its listener and is the one the
     * setContentView overloads notify.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in for init_ and the parent onCreate and swapped back
        // afterwards, so the static registration in init_ lands on this instance's notifier rather
        // than on whatever notifier was installed before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Because the layout is inflated after super.onCreate, QuranActivity's own onCreate runs
        // before any view field is bound; this call is what triggers onViewChanged.
        setContentView(R.layout.activity_quran);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notifying after the parent call means the views exist when onViewChanged looks them up;
        // each call rebinds the fields and runs afterViews again.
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

    public static QuranActivity_.IntentBuilder_ intent(Context context) {
        return new QuranActivity_.IntentBuilder_(context);
    }

    public static QuranActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new QuranActivity_.IntentBuilder_(fragment);
    }

    public static QuranActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new QuranActivity_.IntentBuilder_(supportFragment);
    }

    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast where the caller's target type decides T, so an id bound to a field of
        // the wrong view type fails with ClassCastException at the assignment, not here.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All fields are assigned before any listener is set; an id missing from the layout leaves
        // its field null, and the null checks below then skip that listener.
        recViewQuran = hasViews.internalFindViewById(R.id.recViewQuran);
        backIcon = hasViews.internalFindViewById(R.id.backIcon);
        tv_bookMark = hasViews.internalFindViewById(R.id.tv_bookMark);
        linQuranText = hasViews.internalFindViewById(R.id.linQuranText);
        linQuranImages = hasViews.internalFindViewById(R.id.linQuranImages);
        linChooseMoshaf = hasViews.internalFindViewById(R.id.linChooseMoshaf);
        linReaderOfQuran = hasViews.internalFindViewById(R.id.linReaderOfQuran);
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
        {
            View view = this.tv_bookMark;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        tv_bookMark();
                    }

                }
                );
            }
        }
        {
            View view = this.linQuranText;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        linQuranText();
                    }

                }
                );
            }
        }
        {
            View view = this.linQuranImages;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        linQuranImages();
                    }

                }
                );
            }
        }
        {
            View view = this.linReaderOfQuran;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        linReaderOfQuran();
                    }

                }
                );
            }
        }
        // Called last so that the parent's afterViews sees every field bound and every listener in
        // place.
        afterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<QuranActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, QuranActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the context, and the fragment is kept so that
            // startForResult can route the result to it.
            super(fragment.getActivity(), QuranActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), QuranActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch routes in priority order: androidx fragment, then platform fragment, then
            // activity context, then a plain startActivity that carries no request code, so no
            // result comes back on that last path.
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
