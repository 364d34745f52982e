package push;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Completable;

import app.messaging.InstanceIdToken;

import app.signup.PushTokenSender;

/**
 * Calls execute on the token sender it was built with, sending one fetched token and returning the
 * resulting Completable.
 */
final class ExecuteReference extends FunctionReferenceImpl implements Function1<InstanceIdToken, Completable> {
    ExecuteReference(Object obj) {
        super(1, obj, PushTokenSender.class, "execute", "execute(Leu/syrelio/services/messaging/InstanceIdToken;)Lio/reactivex/Completable;", 0);
    }

    @Override
    public final Completable invoke(InstanceIdToken instanceIdToken) {
        Intrinsics.checkNotNullParameter(instanceIdToken, "p0");

        return ((PushTokenSender) this.receiver).execute(instanceIdToken);
    }
}
