/*
 * Fetches the device's messaging token and sends it to the server through the sign-up use case.
 * Success is logged, and failures are handed to PushTokenErrorLogger. The resulting subscription
 * is stored in a DisposableDelegate under the useCaseDisposable property, which the reflection
 * entry in properties describes.
 */
package session;

import android.content.Context;

import app.messaging.FirebaseTokenSource;
import app.messaging.InstanceIdToken;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import eu.syrelio.common.extensions.DisposableDelegate;
import eu.syrelio.common.extensions.DisposableDelegateFactoryKt;

import io.reactivex.disposables.Disposable;

import kotlin.reflect.KProperty;

import app.logging.Logger;

public final class PushTokenSender {
    private final app.signup.PushTokenSender pushTokenUseCase;
    private final Context context;

    /**
     * The delegate's setValue takes property metadata, so this single entry must match the
     * property name and getter signature used in setUseCaseDisposable.
     */
    static final KProperty<?>[] properties = {Reflection.mutableProperty1(new MutablePropertyReference1Impl(PushTokenSender.class, "useCaseDisposable", "getUseCaseDisposable()Lio/reactivex/disposables/Disposable;", 0))};

    private final DisposableDelegate disposableDelegate = DisposableDelegateFactoryKt.create();

    public PushTokenSender(app.signup.PushTokenSender pushTokenUseCase, Context context) {
        Intrinsics.checkNotNullParameter(pushTokenUseCase, "pushTokenUseCase");
        Intrinsics.checkNotNullParameter(context, "context");
        this.pushTokenUseCase = pushTokenUseCase;
        this.context = context;
    }

    public final void sendPushToken() {
        final Function1 errorHandler = PushTokenErrorLogger.INSTANCE;
        // flatMapCompletable turns the single token into the completion of the send call. No
        // scheduler is set here, so the work runs wherever the token source and the use case place
        // it.
        Disposable d = FirebaseTokenSource.INSTANCE.fetchToken(this.context).flatMapCompletable(token -> {
            Intrinsics.checkNotNullParameter(token, "it");
            return this.pushTokenUseCase.sendPushToken((InstanceIdToken) token);
        }).subscribe(() -> onPushTokenSent(), error -> acceptError(errorHandler, error));
        Intrinsics.checkNotNullExpressionValue(d, "fun execute() {\n        …   },\n            )\n    }");
        // Each call hands its new subscription to the delegate in place of the one held before.
        setUseCaseDisposable(d);
    }

    private static final void onPushTokenSent() {
        Logger.info("Sent push token to server");
    }

    private static final void acceptError(Function1 function1, Object obj) {
        Intrinsics.checkNotNullParameter(function1, "$tmp0");
        function1.invoke(obj);
    }

    private final void setUseCaseDisposable(Disposable value) {
        this.disposableDelegate.setValue(this, properties[0], value);
    }
}
