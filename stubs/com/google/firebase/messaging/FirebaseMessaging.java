// Stand-in for Firebase Cloud Messaging: com.google.firebase.messaging.FirebaseMessaging (Firebase needs Google's
// servers, not available here). Hands out a locally made token, the same one for the whole process.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    /**
     * New in every process, unlike a real token, which survives app restarts.
     */
    private final String token = "local-fcm-" + UUID.randomUUID();

    private FirebaseMessaging() { }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }

    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}
