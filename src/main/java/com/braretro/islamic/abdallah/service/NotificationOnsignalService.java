/*
 * Handles OneSignal push notifications before they are shown. Every notification triggers a
 * broadcast to the app's receiver. Then an optional MessageTypeKey in the additional data selects
 * one action: reschedule the azan alarms, open the main screen, or load a full-screen custom ad
 * from fields in the payload. Returning true keeps OneSignal from displaying the notification
 * itself.
 */
package com.braretro.islamic.abdallah.service;

import android.content.Intent;
import android.util.Log;

import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OSNotificationReceivedResult;
import com.braretro.islamic.abdallah.model.data.CustomAd;
import com.braretro.islamic.abdallah.reciever.AbdallahAppReciever;
import com.braretro.islamic.abdallah.ui.mainscreen.MainActivity_;
import com.braretro.islamic.abdallah.util.AdUtils;
import com.braretro.islamic.abdallah.util.AlarmAzan;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationOnsignalService extends NotificationExtenderService {

    public static final String openApp = "openApp";
    public static final String showAD = "showAd";
    public static final String updateAlarmManger = "alarm";
    public static String MessageTypeKey = "MessageTypeKey";
    /**
     * An instance field, so a failed read keeps the value left by an earlier notification handled
     * by the same instance.
     */
    String messageType = "";

    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult notification) {
        Log.d("myTag","receive onesingal");
        Intent intent = new Intent(this,AbdallahAppReciever.class);
        // No action is set, unlike the restart broadcasts elsewhere, and it is sent for every
        // notification, whatever its type.
        sendBroadcast(intent);
        OSNotificationPayload notificationPayload = notification.payload;
        JSONObject additionalData = notificationPayload.additionalData;
        if(additionalData != null && additionalData.has(MessageTypeKey)){
            try {
                messageType = additionalData.getString(MessageTypeKey);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Any type other than the three constants does nothing.
            switch (messageType) {
                case updateAlarmManger:
                    AlarmAzan alarm = new AlarmAzan(this);
                    alarm.cancelAlarm(this);
                    alarm.startAlarmForAzan();
                    break;
                case openApp:
                    // A service is not an activity context, so starting an activity from it needs
                    // FLAG_ACTIVITY_NEW_TASK.
                    Intent i = new Intent(this,MainActivity_.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    break;
                case showAD:
                    CustomAd customAd = new CustomAd();
                    customAd.setType(AdUtils.FullScreen);
                    // The ad fields are all required. All three are read before any is set, so one
                    // missing key leaves them all unset, and the ad is still loaded with its type.
                    try {
                        String imageUrl = additionalData.getString("imageUrl");
                        String phoneNum = additionalData.getString("phone");
                        String facebookUrl = additionalData.getString("facebookUrl");
                        customAd.setImageUrl(imageUrl);
                        customAd.setPhoneNum(phoneNum);
                        customAd.setFacebookUrl(facebookUrl);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AdUtils.loadCustomAd(this,customAd);
                    break;
            }
        }
        return true;
    }
}
