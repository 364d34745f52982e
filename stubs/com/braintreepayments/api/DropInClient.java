// Stand-in for the Braintree SDK: com.braintreepayments.api.DropInClient (Braintree Drop-in; Braintree's servers are not available here).
// launchDropInForResult starts the Drop-in screen intent for a result; no such screen is installed, so its result is
// what the test answers (a DropInResult under EXTRA_DROP_IN_RESULT), or nothing. fetchMostRecentPaymentMethod answers
// "cancelled" unless a test has set a result with setTestResult (a member of the stand-in only).
package com.braintreepayments.api;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

public class DropInClient {
    public static final String ACTION_DROP_IN = "com.braintreepayments.api.dropin.DROP_IN";

    private static volatile DropInResult testResult;

    private final Context context;
    private final String authorization;
    private final DropInRequest request;

    public DropInClient(Context context, String authorization, DropInRequest request) {
        this.context = context;
        this.authorization = authorization;
        this.request = request;
    }

    /** For tests: the result the next fetchMostRecentPaymentMethod calls answer with; null makes them answer "cancelled". */
    public static void setTestResult(DropInResult result) {
        testResult = result;
    }

    public void launchDropInForResult(FragmentActivity activity, int requestCode) {
        Intent intent = new Intent(ACTION_DROP_IN).setPackage(activity.getPackageName());
        intent.putExtra("authorization", authorization);
        activity.startActivityForResult(intent, requestCode);
    }

    public void fetchMostRecentPaymentMethod(FragmentActivity activity, FetchMostRecentPaymentMethodCallback callback) {
        // The answer comes before this method returns and depends only on the test result, while
        // Braintree's client asks its servers for the customer's saved payment methods first.
        DropInResult result = testResult;
        if (result == null) callback.onResult(null, new UserCanceledException("User canceled Drop-in."));
        else callback.onResult(result, null);
    }
}
