/*
 * Sends the device's push token to the backend through ApiService, and skips the request when the
 * token has no content.
 */
package app.signup;

import app.api.ApiService;
import app.messaging.InstanceIdToken;

import io.reactivex.Completable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import timber.log.Timber;

public final class PushTokenSender
{
    private final ApiService apiService;

    public PushTokenSender(ApiService apiService)
    {
        Intrinsics.checkNotNullParameter(apiService, "apiService");
        this.apiService = apiService;
    }

    public final Completable sendPushToken(InstanceIdToken token)
    {
        Intrinsics.checkNotNullParameter(token, "token");
        String tokenValue = token.getToken();
        boolean isEmpty;
        // Null, empty and whitespace-only tokens all count as empty; for example "  " is empty.
        if (tokenValue != null && !StringsKt.isBlank(tokenValue)) {
            isEmpty = false;
        }

        else {
            isEmpty = true;
        }

        // An empty token gives an already completed Completable after a warning, so a chain built
        // on the result goes on without a request and without an error.
        if (isEmpty) {
            Timber.w("Push token is empty (" + token + ')');
            Completable completable = Completable.complete();
            Intrinsics.checkNotNullExpressionValue(completable, "complete()");
            return completable;
        }

        else {
            Completable completable = this.apiService.updateCloudMessagingToken(token.getToken());
            Intrinsics.checkNotNullExpressionValue(completable, "apiService.sendPushToken(token.token)");
            return completable;
        }
    }
}
