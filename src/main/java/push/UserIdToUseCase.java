/*
 * Creates a new PushTokenSender for one user id, using the API service from the session manager's
 * component for that id, so each user's token is sent through that user's own service.
 */
package push;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import session.UserSessionManager;

import app.signup.PushTokenSender;

final class UserIdToUseCase extends Lambda<PushTokenSender> implements Function1<String, PushTokenSender> {
    final UserSessionManager userSessionManager;

    UserIdToUseCase(UserSessionManager userSessionManager) {
        super(1);
        this.userSessionManager = userSessionManager;
    }

    @Override
    public final PushTokenSender invoke(String id) {
        Intrinsics.checkNotNullParameter(id, "id");

        return new PushTokenSender(this.userSessionManager.getComponent(id).getApiService());
    }
}
