package app.signup;

import app.api.ApiService;
import app.messaging.InstanceIdToken;

import io.reactivex.Completable;

import kotlin.jvm.internal.Intrinsics;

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
        // A null token, or one that the helper test treats as empty, skips the request.
        if (tokenValue != null && !mm.l_2.l(tokenValue)) {
            isEmpty = false;
        }

        else {
            isEmpty = true;
        }

        if (isEmpty) {
            rn.a_2.g("Push token is empty (" + token + ')');
            // An empty token completes without error, so callers see success even though nothing
            // was sent.
            Completable completable = Completable.complete();
            Intrinsics.checkNotNullExpressionValue(completable, "complete()");
            return completable;
        }

        else {
            Completable completable = this.apiService.sendPushToken(token.getToken());
            Intrinsics.checkNotNullExpressionValue(completable, "apiService.sendPushToken(token.token)");
            return completable;
        }
    }
}
