// Stand-in for Firebase Cloud Messaging: com.google.firebase.messaging.FirebaseMessagingService (Firebase is not
// available here). A plain service whose callbacks a test or the app can call directly.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
