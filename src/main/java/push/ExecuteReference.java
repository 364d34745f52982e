/*
 * Binds a PushTokenSender as a one-argument function for use inside Rx flatMap calls: invoke casts
 * the emitted value to an InstanceIdToken, rejects null, and returns the Completable that
 * sendPushToken produces for that token.
 */
package push;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Completable;

import app.messaging.InstanceIdToken;

import app.signup.PushTokenSender;

final class ExecuteReference extends FunctionReferenceImpl implements Function1 {
    ExecuteReference(Object obj) {
        super(1, obj, PushTokenSender.class, "sendPushToken", "sendPushToken(Lapp/messaging/InstanceIdToken;)Lio/reactivex/Completable;", 0);
    }

    @Override
    public final Completable invoke(Object p0) {
        InstanceIdToken instanceIdToken = (InstanceIdToken) p0;
        Intrinsics.checkNotNullParameter(instanceIdToken, "p0");

        return ((PushTokenSender) this.receiver).sendPushToken(instanceIdToken);
    }
}
