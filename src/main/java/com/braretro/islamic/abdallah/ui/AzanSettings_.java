/*
 * Concrete subclass of AzanSettings: it binds the view fields, wires the @Click methods, runs
 * AfterViews once a layout is set, and offers a builder to start the screen. In onCreate the base
 * onCreate runs before setContentView, so the preferences and the azan list exist when AfterViews
 * reads them. Every setContentView overload notifies onViewChanged, which looks up each field by
 * id and ends with AfterViews.
 */
package com.braretro.islamic.abdallah.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.braretro.islamic.abdallah.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AzanSettings_
		extends AzanSettings
		implements HasViews, OnViewChangedListener
{

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Makes this activity's notifier current while init_ registers the listener, then puts the
		// previous notifier back so later registrations go elsewhere.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Setting the layout here, after super.onCreate, triggers onViewChanged and so AfterViews,
		// with the base fields already initialised.
		setContentView(R.layout.activity_azan_settings);
	}

	@Override
	public<T extends View> T internalFindViewById(int id) {
		// onViewChanged reaches the activity's findViewById through this method.
		return findViewById(id);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Each content change rebinds all fields and reruns AfterViews, which re-reads the
		// preferences and attaches fresh listeners.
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

	public static AzanSettings_.IntentBuilder_ intent(Context context) {
		return new AzanSettings_.IntentBuilder_(context);
	}

	public static AzanSettings_.IntentBuilder_ intent(Fragment fragment) {
		return new AzanSettings_.IntentBuilder_(fragment);
	}

	public static AzanSettings_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
		return new AzanSettings_.IntentBuilder_(fragment);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// An id missing from the layout leaves the matching field null.
		txtActivityTitle = ((TextView) hasViews.internalFindViewById(R.id.txtActivityTitle));
		backIcon = ((TextView) hasViews.internalFindViewById(R.id.backIcon));
		tv_azanQuestion = ((TextView) hasViews.internalFindViewById(R.id.tv_azanQuestion));
		tv_dropdone = ((TextView) hasViews.internalFindViewById(R.id.tv_dropdone));
		spnFajrAzanTitle = ((TextView) hasViews.internalFindViewById(R.id.spnFajrAzanTitle));
		tv_soundFajrAlmozienEfta = ((TextView) hasViews.internalFindViewById(R.id.tv_soundFajrAlmozienEfta));
		tv_soundAllPrayerEfta = ((TextView) hasViews.internalFindViewById(R.id.tv_soundAllPrayerEfta));
		spnAllPrayerAzan = ((TextView) hasViews.internalFindViewById(R.id.spnAllPrayerAzan));
		tv_dropdone1 = ((TextView) hasViews.internalFindViewById(R.id.tv_dropdone1));
		tv_azanVolum = ((TextView) hasViews.internalFindViewById(R.id.tv_azanVolum));
		tv_alarmBeforeAzan = ((TextView) hasViews.internalFindViewById(R.id.tv_alarmBeforeAzan));
		tv_nexrPrayerNoti = ((TextView) hasViews.internalFindViewById(R.id.tv_nexrPrayerNoti));
		volumSeek = ((SeekBar) hasViews.internalFindViewById(R.id.volumSeek));
		check_Azan = ((AppCompatCheckBox) hasViews.internalFindViewById(R.id.check_Azan));
		check_alarmBeforeAzan = ((AppCompatCheckBox) hasViews.internalFindViewById(R.id.check_alarmBeforeAzan));
		check_nextPrayer = ((AppCompatCheckBox) hasViews.internalFindViewById(R.id.check_nextPrayer));
		check_silentAfterAzan = ((AppCompatCheckBox) hasViews.internalFindViewById(R.id.check_silentAfterAzan));
		prayerTab = ((TabLayout) hasViews.internalFindViewById(R.id.prayerTab));
		prayerSettingPager = ((ViewPager) hasViews.internalFindViewById(R.id.prayerSettingPager));
		{
			View view = hasViews.internalFindViewById(R.id.backIcon);
			// Click listeners are attached only to views that exist in the layout.
			if (view!= null) {
				view.setOnClickListener(new View.OnClickListener() {


					@Override
					public void onClick(View view) {
						AzanSettings_.this.backIcon();
					}

				}
				);
			}
		}
		{
			View view = hasViews.internalFindViewById(R.id.spnFajrAzanTitle);
			if (view!= null) {
				view.setOnClickListener(new View.OnClickListener() {


					@Override
					public void onClick(View view) {
						AzanSettings_.this.spnFajrAzanTitle();
					}

				}
				);
			}
		}
		{
			View view = hasViews.internalFindViewById(R.id.spnAllPrayerAzan);
			if (view!= null) {
				view.setOnClickListener(new View.OnClickListener() {


					@Override
					public void onClick(View view) {
						AzanSettings_.this.spnAllPrayerAzan();
					}

				}
				);
			}
		}
		// Called last, so AfterViews runs with every field bound.
		AfterViews();
	}

	/**
	 * Collects the intent for AzanSettings_ and remembers a fragment source, if any, so that a
	 * result is delivered to that fragment.
	 */
	public static class IntentBuilder_
			extends ActivityIntentBuilder<AzanSettings_.IntentBuilder_>
	{

		private Fragment fragment_;
		private androidx.fragment.app.Fragment fragmentSupport_;

		public IntentBuilder_(Context context) {
			super(context, AzanSettings_.class);
		}

		public IntentBuilder_(Fragment fragment) {
			// The fragment's activity serves as the context for the intent.
			super(fragment.getActivity(), AzanSettings_.class);
			fragment_ = fragment;
		}

		public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
			super(fragment.getActivity(), AzanSettings_.class);
			fragmentSupport_ = fragment;
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			// Prefers the support fragment, then the platform fragment, then an Activity context.
			// A context that is not an Activity starts the screen without a result, so requestCode
			// is dropped.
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
			// The returned starter wraps the same context that launched the screen.
			return new PostActivityStarter(context);
		}

	}

}
