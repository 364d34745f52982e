// Stand-in for the Braintree SDK: com.braintreepayments.api.ThreeDSecureClient (Braintree's servers are not available here).
// There is no card issuer to ask: verification answers "cancelled" unless a test has set a result with
// setTestResult (a member of the stand-in only).
package com.braintreepayments.api;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

public class ThreeDSecureClient {
    private static volatile ThreeDSecureResult testResult;

    private final BraintreeClient braintreeClient;
    private ThreeDSecureListener listener;

    public ThreeDSecureClient(BraintreeClient braintreeClient) {
        this.braintreeClient = braintreeClient;
    }

    /** For tests: the result the next verifications answer with; null makes them answer "cancelled" again. */
    public static void setTestResult(ThreeDSecureResult result) {
        testResult = result;
    }

    public void setListener(ThreeDSecureListener listener) {
        this.listener = listener;
    }

    public void performVerification(FragmentActivity activity, ThreeDSecureRequest request, ThreeDSecureResultCallback callback) {
        // No lookup is made and the request is ignored, while Braintree's client asks its servers
        // before answering.
        ThreeDSecureResult result = testResult;
        if (result == null) callback.onResult(null, new UserCanceledException("User canceled 3DS."));
        else callback.onResult(result, null);
    }

    public void continuePerformVerification(FragmentActivity activity, ThreeDSecureRequest request, ThreeDSecureResult result) {
        if (listener == null) return;
        if (result != null && result.getTokenizedCard() != null) listener.onThreeDSecureSuccess(result);
        else listener.onThreeDSecureFailure(new UserCanceledException("User canceled 3DS."));
    }

    public void onActivityResult(int resultCode, Intent data, ThreeDSecureResultCallback callback) {
        // The data intent is ignored and the answer comes from the test result, while Braintree's
        // client reads the result the challenge screen sent back.
        ThreeDSecureResult result = testResult;
        if (resultCode != Activity.RESULT_OK || result == null) callback.onResult(null, new UserCanceledException("User canceled 3DS."));
        else callback.onResult(result, null);
    }
}
