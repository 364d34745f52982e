// Stand-in for Google Play services SMS Retriever: com.google.android.gms.auth.api.phone.SmsRetriever (Play services
// are not available here). The broadcast a retrieved SMS arrives in: SMS_RETRIEVED_ACTION with EXTRA_STATUS (a
// Status) and EXTRA_SMS_MESSAGE; a test sends it itself.
package com.google.android.gms.auth.api.phone;

import android.content.Context;

public final class SmsRetriever {
    public static final String SMS_RETRIEVED_ACTION = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED";
    public static final String EXTRA_STATUS = "com.google.android.gms.auth.api.phone.EXTRA_STATUS";
    public static final String EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE";

    private SmsRetriever() { }

    public static SmsRetrieverClient getClient(Context context) {
        return new SmsRetrieverClient(context);
    }
}
