/*
 * Builds a single Firebase identity record by combining the installation ID and the messaging
 * token. Both Play services tasks are converted to Maybes, zipped into a Pair, and mapped by
 * TokenMapper into an InstanceIdToken tagged with the firebase provider.
 */
package app.messaging;

import android.content.Context;

import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;

import com.google.android.gms.tasks.Task;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Maybe;
import io.reactivex.rxkotlin.Maybes;

public final class FirebaseTokenSource {
    public static final FirebaseTokenSource INSTANCE = new FirebaseTokenSource();

    public final Maybe<InstanceIdToken> fetchToken(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        Maybes maybes = Maybes.INSTANCE;

        // Both tasks start here, when fetchToken runs, not when the result is subscribed;
        // subscribing only attaches listeners.
        Task<String> id = FirebaseInstallations.getInstance().getId();
        Intrinsics.checkNotNullExpressionValue(id, "getInstance().id");
        Maybe maybe = TaskMaybeConverter.fromTask(id);

        Task<String> token = FirebaseMessaging.getInstance().getToken();
        Intrinsics.checkNotNullExpressionValue(token, "getInstance().token");
        Maybe maybe2 = TaskMaybeConverter.fromTask(token);

        // zip emits only after both Maybes succeed; an error from either task errors the result.
        Maybe<InstanceIdToken> map =
                maybes.zip(maybe, maybe2)
                        .map(o -> toToken(TokenMapper.INSTANCE, o));

        Intrinsics.checkNotNullExpressionValue(map, "Maybes.zip(\n            \u2026ider.PROVIDER_FIREBASE) }");
        return map;
    }

    private FirebaseTokenSource() {}

    private static final InstanceIdToken toToken(Function1 tmp0, Object p0) {
        Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
        return (InstanceIdToken) tmp0.invoke(p0);
    }
}
