// Stand-in for Google Play services: com.google.android.gms.common.api.ResolvableApiException (Play services are not
// available here). A failure the user can resolve by the screen its resolution opens.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

public class ResolvableApiException extends ApiException {

    public ResolvableApiException(Status status) {
        super(status);
    }

    public PendingIntent getResolution() {
        return mStatus.getResolution();
    }

    /** Opens the resolution screen; its result arrives in the activity's onActivityResult under requestCode. */
    public void startResolutionForResult(Activity activity, int requestCode) {
        PendingIntent resolution = getResolution();
        if (resolution == null) return;
        try {
            activity.startIntentSenderForResult(resolution.getIntentSender(), requestCode, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            // A failed send surfaces as an unchecked IllegalStateException, whereas Play services
            // declares and throws IntentSender.SendIntentException.
            throw new IllegalStateException(e);
        }
    }
}
