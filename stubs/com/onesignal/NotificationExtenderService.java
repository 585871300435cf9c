// Stands in for OneSignal's NotificationExtenderService: a Service whose onNotificationProcessing the push host calls.
package com.onesignal;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class NotificationExtenderService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult notification);
}
