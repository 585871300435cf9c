// Stands in for Firebase Cloud Messaging's RemoteMessage; the app reads nothing from it.
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {
    public RemoteMessage(Bundle bundle) {
    }
}
