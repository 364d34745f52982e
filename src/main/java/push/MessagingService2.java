/*
 * Receives push data and token updates from the messaging layer. onData logs the message, turns
 * its string map into PushData through PushDataParser and, if that succeeds, hands it to the
 * lazily created PushNotifier. onToken builds an Rx chain that takes the first set of logged-in
 * user ids and creates one PushTokenSender per user. It then fetches a token from
 * FirebaseTokenSource for each sender and sends it, logging and swallowing any failure.
 */
package push;

import android.content.Context;

import dagger.Lazy;

import kotlin.collections.CollectionsKt;

import eu.syrelio.api.model.dialog.PushData;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import logging.Logger;

import timber.log.Timber;

import app.messaging.FirebaseTokenSource;
import app.messaging.MessageData;
import app.messaging.TokenListener;

import session.UserSessionManager;

import app.signup.PushTokenSender;

public final class MessagingService2 implements TokenListener {
    private final Context context;
    /**
     * Lazy defers creating the session manager and the notifier until a message or a token first
     * needs them.
     */
    private final Lazy<UserSessionManager> userManager;
    private final Lazy<PushNotifier> presenter;

    public MessagingService2(Context context, Lazy<UserSessionManager> userManager, Lazy<PushNotifier> presenter) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(userManager, "userManager");
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        this.context = context;
        this.userManager = userManager;
        this.presenter = presenter;
    }

    @Override
    public void onData(MessageData messageData) {
        Intrinsics.checkNotNullParameter(messageData, "remoteMessage");
        Timber.d("From: %s", messageData.getCollapseKey());
        Logger.INSTANCE.log("From: " + messageData.getCollapseKey());
        // Each entry is rendered as "[key: value]" and the entries are joined with commas; a limit
        // of -1 means every entry is included.
        Timber.d("Data: " + CollectionsKt.joinToString(messageData.getData().entrySet(), ", ", "", "", -1, "...", EntryFormatter.INSTANCE));
        Logger.INSTANCE.log("Data: " + messageData.getCollapseKey());
        PushData parse = new PushDataParser().parse(messageData.getData());
        // parse returns null for a message it can't read, for example one without an id, and such
        // a message is dropped after parse has logged it.
        if (parse != null) {
            handleData(parse);
        }
    }

    // Sends the current push token for every logged-in user
    @Override
    public void onToken(String token, String provider) {
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(provider, "provider");
        UserSessionManager userSessionManager = this.userManager.get();
        // firstElement takes only the current set of ids, so later login changes are not resent
        // through this chain.
        Maybe userIds = userSessionManager.getLoggedInUserIdsObservable().firstElement();
        Function1 userIdSetMapper = new UserIdSetMapper(userSessionManager);
        Observable useCases = userIds.flatMapObservable(o -> asObservableSource(userIdSetMapper, o));
        final class SendTokenMapper extends Lambda<CompletableSource> implements Function1<PushTokenSender, CompletableSource> {
            SendTokenMapper() {
                super(1);
            }

            @Override
            public final CompletableSource invoke(PushTokenSender useCase) {
                Intrinsics.checkNotNullParameter(useCase, "useCase");
                Maybe tokenRequest = FirebaseTokenSource.INSTANCE.fetchToken(MessagingService2.this.getContext());
                Function1 executeReference = new ExecuteReference(useCase);
                return tokenRequest.flatMapCompletable(o -> asCompletable(executeReference, o));
            }

            private static CompletableSource asCompletable(Function1 function1, Object obj) {
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                return (CompletableSource) function1.invoke(obj);
            }
        }
        Function1 sendTokenMapper = new SendTokenMapper();
        // flatMapCompletable subscribes to every user's send at once, and the chain completes when
        // all of them have completed.
        Completable completable = useCases.flatMapCompletable(o -> asCompletableSource(sendTokenMapper, o));
        Function1 exceptionLogReference = new ExceptionLogReference(Logger.INSTANCE);
        // A failure in any send ends the chain. doOnError logs it and onErrorComplete turns it
        // into completion, so a subscribe without an error handler doesn't pass the error on to
        // RxJava's global handler.
        completable.doOnError(o -> callConsumer(exceptionLogReference, o)).onErrorComplete().subscribe();
    }

    /**
     * Adapts a Function1 to an Rx lambda by casting its result; this helper and the two after it
     * differ only in the cast.
     */
    private static ObservableSource asObservableSource(Function1 function1, Object obj) {
        Intrinsics.checkNotNullParameter(function1, "$tmp0");
        return (ObservableSource) function1.invoke(obj);
    }

    private static CompletableSource asCompletableSource(Function1 function1, Object obj) {
        Intrinsics.checkNotNullParameter(function1, "$tmp0");
        return (CompletableSource) function1.invoke(obj);
    }

    private static void callConsumer(Function1 function1, Object obj) {
        Intrinsics.checkNotNullParameter(function1, "$tmp0");
        function1.invoke(obj);
    }

    private void handleData(PushData pushData) {
        this.presenter.get().show(pushData);
    }

    public final Context getContext() {
        return this.context;
    }
}
