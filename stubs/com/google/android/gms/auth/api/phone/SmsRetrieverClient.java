// Stand-in for Google Play services SMS Retriever: com.google.android.gms.auth.api.phone.SmsRetrieverClient (Play
// services are not available here). Starting always succeeds; no SMS is read from the device.
package com.google.android.gms.auth.api.phone;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SmsRetrieverClient {
    private final Context context;

    SmsRetrieverClient(Context context) {
        this.context = context;
    }

    public Task<Void> startSmsRetriever() {
        return Tasks.forResult(null);
    }
}
