/*
 * Reacts to every broadcast it gets, whether an alarm, boot, timezone change or restart request,
 * by rescheduling the prayer alarms, refreshing both home-screen widgets and optionally starting
 * the overlay and ongoing-notification services. It then acts on the extras: "prayerIndex" for a
 * prayer time that has arrived, "alarmBeforePrayer" for a reminder, and Constants.enable_silent
 * for switching the ringer. For each prayer event the switch first writes the message field, then
 * calls callNotifiy with a state code, where 0 is a reminder, 1 is sunrise, 2 is an azan and 3 is
 * evening azkar. callNotifiy may open the azan screen and then hands off to showNotification,
 * which picks the channel, sound and icon from the same state code. Last, it fills in a location
 * if none is saved and handles the broadcast action.
 */
package com.braretro.islamic.abdallah.reciever;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.braretro.islamic.abdallah.AbdallahAppParameters;
import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.locationPackage.LocaleLocation;
import com.braretro.islamic.abdallah.reciever.widget.AllPlayersWidget;
import com.braretro.islamic.abdallah.reciever.widget.NextPrayerWidget;
import com.braretro.islamic.abdallah.service.DrawZekrService;
import com.braretro.islamic.abdallah.service.NextPrayerService;
import com.braretro.islamic.abdallah.ui.AzanActivity_;
import com.braretro.islamic.abdallah.ui.NightAzkar_;
import com.braretro.islamic.abdallah.ui.azkar.allAzkar.AzkarActivity;
import com.braretro.islamic.abdallah.util.AlarmAzan;
import com.braretro.islamic.abdallah.util.Constants;
import com.braretro.islamic.abdallah.util.NotifocationUtils;
import com.braretro.islamic.abdallah.util.Utils;

import java.util.Calendar;

public class AbdallahAppReciever extends BroadcastReceiver {
	public static final String KEYMAIN="AbdallahAppReceiverkey";
	public static final String TAG="AbdallahAppReceiver";
	NotifocationUtils notifocationUtils;
	AlarmAzan alarmAzan;
	/**
	 * Only the pre-Oreo notification uses title, because the Oreo branch sets its own literal.
	 * message is overwritten by each switch case just before callNotifiy reads it.
	 */
	String title="عبدالله";
	String message="اهلا";
	/**
	 * Assigned at the top of onReceive; callNotifiy and showNotification read it, so they must
	 * only run after that assignment.
	 */
	AbdallahAppParameters parameters;
	@Override
	public void onReceive(Context context, Intent intent) {
		parameters=new AbdallahAppParameters(context);

		Log.d("myTag", "onReceive: ");
		// Read once at the start; the isha cases store it under "alarmDay".
		int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		alarmAzan=new AlarmAzan(context);
		// Cancelling before starting the azan alarm replaces any pending one, whatever extras this
		// broadcast carries.
		alarmAzan.cancelAlarm(context);
		alarmAzan.startAlarmForAzan();
		if(parameters.getBoolean(Constants.enableAzkarOutApp,false)){
			// From Marshmallow on, the overlay service starts only if overlay permission is
			// granted; otherwise it is skipped without notice.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (Settings.canDrawOverlays(context)) {
					context.startService(new Intent(context,DrawZekrService.class));
				}
			}else {
				context.startService(new Intent(context,DrawZekrService.class));
			}

		}
		// The update broadcast is sent only when at least one widget instance exists; an empty id
		// array sends nothing.
		Intent intentWidget = new Intent(context, AllPlayersWidget.class);
		intentWidget.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		int[] ids = AppWidgetManager.getInstance(context)
				.getAppWidgetIds(new ComponentName(context,AllPlayersWidget.class));
		if (ids != null && ids.length > 0) {
			intentWidget.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
			context.sendBroadcast(intentWidget);
		}
		Intent nextPrayerWidgetIntent = new Intent(context, NextPrayerWidget.class);
		nextPrayerWidgetIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		int[] nextPrayerWidgetIds = AppWidgetManager.getInstance(context)
				.getAppWidgetIds(new ComponentName(context,NextPrayerWidget.class));
		if (nextPrayerWidgetIds != null && nextPrayerWidgetIds.length > 0) {
			nextPrayerWidgetIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, nextPrayerWidgetIds);
			context.sendBroadcast(nextPrayerWidgetIntent);
		}

		notifocationUtils=new NotifocationUtils(context);
		if(parameters.getBoolean(Constants.enableOngingNontification,false)) {
			Intent mserviceIntent = new Intent(context, NextPrayerService.class);
			// From Oreo on, a service started this way must promote itself to the foreground soon
			// after, or the system stops it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
				context.startForegroundService(mserviceIntent);
			else
				context.startService(mserviceIntent);
		}
		if(intent.getExtras()!=null) {
			if (intent.getExtras().containsKey("prayerIndex")) {
				// A value that matches no case shows no notification, but the silent-mode call and
				// the rescheduling below still run.
				switch (intent.getExtras().getInt("prayerIndex")) {
					// 18 leads to state 3, which opens NightAzkar_ from the notification and never
					// launches the azan screen.
					case 18:
						message = "أذكار المساء";
						callNotifiy(context, 3, "");

						break;

					case Constants.fajar_index:

						message = "حان الان موعد اذان الفجر";
						callNotifiy(context, 2, "الفجر");
						break;
					case Constants.sunrize_index:

						message = "حان الان موعد الشروق, لا تنسي اذكار الصباح";
						callNotifiy(context, 1, "");
						break;
					case Constants.zuhr_index:

						message = "حان الان موعد اذان الظهر";
						callNotifiy(context, 2, "الظهر");
						break;
					case Constants.asr_index:

						message = "حان الان موعد اذان العصر";
						callNotifiy(context, 2, "العصر");

						// Only the asr event schedules the evening azkar alarm, and the reminder
						// switch below does the same for its asr case.
						alarmAzan.startAlarmForEveningAzkar();
						break;
					case Constants.maghrib_index:

						message = "حان الان موعد اذان المغرب";
						callNotifiy(context, 2, "المغرب");

						break;
					case Constants.isha_index:

						message = "حان الان موعد اذان العشاء";
						callNotifiy(context, 2, "العشاء");
						parameters.setInt("alarmDay",currentDay);

						break;


				}
				// The next alarm is rescheduled again now that the current prayer has been handled.
				alarmAzan.silentMobileAfterAzan(intent.getExtras().getInt("prayerIndex"));
				alarmAzan.cancelAlarm(context);
				alarmAzan.startAlarmForAzan();


			}
			// There is no sunrise case here, so a sunrise reminder index produces no notification.
			if (intent.getExtras().containsKey("alarmBeforePrayer")) {
				switch (intent.getExtras().getInt("alarmBeforePrayer")) {
					case Constants.fajar_index:
						message = "اقترب موعد أذان الفجر";
						callNotifiy(context, 0, "الفجر");
						break;
					case Constants.zuhr_index:
						message = "اقترب موعد أذان الظهر";
						callNotifiy(context, 0, "الظهر");
						break;
					case Constants.asr_index:
						message = "اقترب موعد أذان العصر";
						callNotifiy(context, 0, "العصر");

						alarmAzan.startAlarmForEveningAzkar();
						break;
					case Constants.maghrib_index:
						message = "اقترب موعد أذان المغرب";
						callNotifiy(context, 0, "المغرب");
						break;
					case Constants.isha_index:
						message = "اقترب موعد أذان العشاء";
						callNotifiy(context, 0, "العشاء");
						parameters.setInt("alarmDay",currentDay);
						break;

				}

			}
			if(intent.getExtras().containsKey(Constants.enable_silent)){
				switch (intent.getExtras().getInt(Constants.enable_silent)){
					// Silencing the phone also schedules the alarm that returns it to normal.
					// request_general_audio restores sound directly.
					case Constants.request_silent:
						Utils.setPhoneSilent(context);
						alarmAzan.normalMobileAfterSilent();
						break;
					case Constants.request_general_audio:
						Utils.setPhoneGeneralAudio(context);
						break;
				}
			}
		}

		// A saved empty location is treated as first run, and a location matching the device
		// timezone is saved.
		if(parameters.getString("location").equals("")){
			setLocationForFirstTime(context);

		}

		// Runs after any extras were handled, so the alarm reflects state changes such as
		// "alarmDay" written above.
		alarmAzan.cancelAlarm(context);
		alarmAzan.startAlarmForAzan();
		if(intent.getAction()!=null) {
			if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {


				alarmAzan.cancelAlarm(context);
				alarmAzan.startAlarmForAzan();
			}
			// A timezone change recomputes the location even when one is already saved.
			if (intent.getAction().equals(Intent.ACTION_TIMEZONE_CHANGED)) {

				setLocationForFirstTime(context);
				alarmAzan.cancelAlarm(context);
				alarmAzan.startAlarmForAzan();
			}
			// Restarts the ongoing-notification service on request, but only while the user
			// preference keeps it enabled.
			if(intent.getAction().equals(Constants.RESTARTFOREGROUND_ACTION)){
				if(parameters.getBoolean(Constants.enableOngingNontification,false)) {
					Intent mserviceIntent = new Intent(context, NextPrayerService.class);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
						context.startForegroundService(mserviceIntent);
					else
						context.startService(mserviceIntent);
				}
			}
		}

	}

	/**
	 * Every state first refreshes NextPrayerWidget. Only state 2 can open AzanActivity_, and only
	 * when the azan preference (default true) is on and no call is active or ringing.
	 */
	void callNotifiy(Context context,int state,String name){
		Intent intentWidget = new Intent(context, NextPrayerWidget.class);
		intentWidget.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		int[] ids = AppWidgetManager.getInstance(context)
				.getAppWidgetIds(new ComponentName(context,NextPrayerWidget.class));
		if (ids != null && ids.length > 0) {
			intentWidget.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
			context.sendBroadcast(intentWidget);
		}

		if(state==2&& parameters.getBoolean(Constants.enableAzan,true)) {
			if(!Utils.isCallActiveOIncoming(context))
			context.startActivity(new Intent(context, AzanActivity_.class)
					.putExtra("prayerName",name)
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
					.addFlags(    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
			);
		}
		// State picks the tap target: 1 opens the morning azkar, 3 opens NightAzkar_, 2 opens
		// the after-prayer azkar, and 0 uses an empty Intent with no component. The title and message
		// fields are passed as copies.
		showNotification(context,state==1?new Intent(context, AzkarActivity.class).putExtra(Constants.azkarType, Constants.amAzkarKey):
				state==3?new Intent(context, NightAzkar_.class):state==0?new Intent():new Intent(context, AzkarActivity.class).putExtra(Constants.azkarType, Constants.prayerAzkarKey),""+title,""+message,state);
	}
	/**
	 * Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with that code,
	 * so only the latest tap target stays valid.
	 */
	void showNotification(Context context,Intent notifyIntent,String title,String body,int state){

		Log.d("savealarm","show alarm");
		PendingIntent notifyPendingIntent=PendingIntent.getActivity(context,0,notifyIntent, PendingIntent.FLAG_CANCEL_CURRENT);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

			// From Oreo on, sound is a property of the channel, so this branch sets none and only
			// picks a channel id. For state 2 with azan enabled and no call, "abdullah_normal" is
			// used because AzanActivity_ was just launched. If azan is disabled or a call is
			// active, getChannelId gives "abdullah_azan".
			NotificationManager mNotificationManager =
					(NotificationManager)context. getSystemService(Context.NOTIFICATION_SERVICE);

			// azan notifications use the silent "normal" channel when the azan screen is shown instead
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context,state==2?!parameters.getBoolean(Constants.enableAzan,true)?getChannelId(state):Utils.isCallActiveOIncoming(context)? getChannelId(state)
              :"abdullah_normal" : getChannelId(state));
			builder.setSmallIcon(getImageNotification())
					.setContentIntent(notifyPendingIntent)
			        .setContentTitle("عبدالله")
					        .setContentText(body)
                            .setAutoCancel(true);


					Notification notification = builder.build();
			// Id 0 is shared by all notifications here, so each new one replaces the one before.
			mNotificationManager.notify(0, notification);
		}
		else if( Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)
		{
			// Runs on API 17 to 25 only; API 16 and below post no notification.
			Log.d("savealarm","show alarm > JELLY_BEAN ");
			NotificationCompat.Builder  builder = new NotificationCompat.Builder(context)
					.setContentTitle(title)
					.setContentIntent(notifyPendingIntent)
					.setContentText(body)
					.setSmallIcon(getImageNotification()).setAutoCancel(true);
			// The sound is skipped only for state 2 with azan enabled. Unlike the Oreo branch, an
			// active call is not checked here.
			if(!parameters.getBoolean(Constants.enableAzan,true) || state!=2)
				builder.setSound(getSoundFile(context,state));
			NotificationManager notificationManager=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notification=builder.build();
			notification.flags|=Notification.FLAG_AUTO_CANCEL;
			notificationManager.notify(0,notification );
		}

	}
	/**
	 * If no location matches the timezone, the null result leaves the stored location as it was.
	 */
	void setLocationForFirstTime(Context context){
		LocaleLocation locale= Utils.getLocationMatchtTimeZone(context);
		if(locale!=null){
			Utils.saveLocation(context,locale);

		}

	}

	/**
	 * Builds an android.resource URI to a raw resource by name. For example, state 0 gives
	 * ".../raw/salaty", and states 1 and 3 both fall through to bird1.
	 */
	Uri getSoundFile(Context context,int state){
		if(state==2)
			return Uri.parse("android.resource://" + context.getPackageName() + "/raw/"
					+ "azan5");
		else if(state==0)
			return Uri.parse("android.resource://" + context.getPackageName() + "/raw/"
					+ "salaty");
		else
			return Uri.parse("android.resource://" + context.getPackageName() + "/raw/"
					+ "bird1");
	}
	/**
	 * Lollipop and later use logo_noti as the small icon; older versions use app_logo.
	 */
	int getImageNotification(){
		int icon;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			icon = R.drawable.logo_noti;
		} else {
			icon = R.drawable.app_logo;
		}
		return icon;
	}
	/**
	 * State 3 has no branch of its own, so evening azkar shares "abdullah_moring" with state 1.
	 */
	String getChannelId(int state){
		if(state==2)
			return "abdullah_azan";
		else if(state==1)
			return "abdullah_moring";
		else if(state==0)
			return "salaty";
		else
			return "abdullah_moring";
	}
}
