/*
 * Maps the set of logged-in user ids to an Observable that emits one PushTokenSender per id, in
 * the set's iteration order. Each sender is made by UserIdToUseCase as its id is emitted. An empty
 * set gives an empty stream, so no token is sent.
 */
package push;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.Set;

import session.UserSessionManager;

import app.signup.PushTokenSender;

final class UserIdSetMapper extends Lambda<ObservableSource<? extends PushTokenSender>> implements Function1<Set<String>, ObservableSource<? extends PushTokenSender>> {
    final UserSessionManager userSessionManager;

    UserIdSetMapper(UserSessionManager userSessionManager) {
        super(1);
        this.userSessionManager = userSessionManager;
    }

    @Override
    public final ObservableSource<? extends PushTokenSender> invoke(Set<String> userIds) {
        Intrinsics.checkNotNullParameter(userIds, "userIds");

        Function1 userIdToUseCase = new UserIdToUseCase(this.userSessionManager);
        return Observable.fromIterable(userIds).map(o -> asUseCase(userIdToUseCase, o));
    }

    /**
     * Casts the function's result to a PushTokenSender for use in map.
     */
    private static PushTokenSender asUseCase(Function1 function1, Object obj) {
        Intrinsics.checkNotNullParameter(function1, "$tmp0");
        return (PushTokenSender) function1.invoke(obj);
    }
}
