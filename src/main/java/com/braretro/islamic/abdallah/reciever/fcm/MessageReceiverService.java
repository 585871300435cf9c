/*
 * Turns every incoming Firebase message into a broadcast to the app's receiver with the
 * restart-foreground action, ignoring what the message contains.
 */
package com.braretro.islamic.abdallah.reciever.fcm;

import android.content.Intent;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.braretro.islamic.abdallah.reciever.AbdallahAppReciever;
import com.braretro.islamic.abdallah.util.Constants;

public class MessageReceiverService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.d("myTag","onReceivedMessage");
        // The explicit component targets the app's own receiver with the same action
        // NextPrayerService sends from onDestroy.
        Intent intent = new Intent(this,AbdallahAppReciever.class);
        intent.setAction(Constants.RESTARTFOREGROUND_ACTION);
        sendBroadcast(intent);
    }
}
