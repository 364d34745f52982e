/*
 * Helpers around Retrofit calls and the user session. toCompletable turns a body-less Call into a
 * Completable that executes the call synchronously on the subscribing thread, completing on a 2xx
 * response and erroring otherwise. userIdOf reads the user id from an optional user component,
 * falling back to an empty string.
 */
package app.galsalix;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import java.util.Optional;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;
import session.UserComponent;

public final class CompletableCallsKt {
    private static final String userIdOrEmpty(Optional<UserComponent> $this$userIdOrEmpty) {
        Function1 function1 = UserIdProperty.INSTANCE;
        // An empty Optional and a component whose id is null both yield the empty string, because
        // Optional.map turns a null result into empty.
        Object object = $this$userIdOrEmpty.map(component -> mapUserId(function1, component)).orElse("");
        Intrinsics.checkNotNullExpressionValue(object, "this\n        .map(UserCo\u2026erId)\n        .orElse(\"\")");
        return (String) object;
    }

    private static final void emitCallResult(Call<Void> $this_toCompletable, CompletableEmitter emitter) {
        Intrinsics.checkNotNullParameter($this_toCompletable, "$this_toCompletable");
        Intrinsics.checkNotNullParameter(emitter, "emitter");
        // A Call runs only once, so a second subscription to the same Completable gets the
        // already-executed error instead of a new request.
        if ($this_toCompletable.isCanceled()) {
            emitter.onError(new IllegalStateException("Call is already cancelled"));
        } else if ($this_toCompletable.isExecuted()) {
            emitter.onError(new IllegalStateException("Call is already executed"));
        } else {
            // Disposing the subscriber cancels the in-flight call.
            emitter.setCancellable(() -> {
                $this_toCompletable.cancel();
            });

            Response response;
            try {
                response = $this_toCompletable.execute();
                Intrinsics.checkNotNullExpressionValue(response, "{\n                this@t\u2026e.execute()\n            }");
            } catch (Exception e) {
                emitter.onError(e);
                return;
            }

            if (response.isSuccessful()) {
                emitter.onComplete();
            } else {
                // A response outside 2xx becomes an HttpException, which keeps the response.
                emitter.onError(new HttpException(response));
            }
        }
    }

    public static final String userIdOf(Optional optional) {
        return userIdOrEmpty(optional);
    }

    private static final String mapUserId(Function1 function, Object receiver) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        return (String) function.invoke(receiver);
    }

    public static final Completable toCompletable(Call<Void> $this$toCompletable) {
        Intrinsics.checkNotNullParameter($this$toCompletable, "<this>");
        Completable completable = Completable.create(emitter -> emitCallResult($this$toCompletable, emitter));
        Intrinsics.checkNotNullExpressionValue(completable, "create { emitter: Comple\u2026xception(response))\n    }");
        return completable;
    }
}
