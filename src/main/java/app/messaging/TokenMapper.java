/*
 * Singleton function that turns a Pair of installation ID and push token into an InstanceIdToken
 * whose provider is always firebase.
 */
package app.messaging;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Pair;

final class TokenMapper extends Lambda implements Function1 {
    public static final TokenMapper INSTANCE = new TokenMapper();

    TokenMapper() {
        super(1);
    }

    public final InstanceIdToken invoke(Pair<String, String> pair) {
        Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
        String id = pair.getFirst();
        String token = pair.getSecond();
        // A null ID is rejected here; a null token passes through to InstanceIdToken.
        Intrinsics.checkNotNullExpressionValue(id, "id");
        return new InstanceIdToken(id, token, "firebase");
    }

    @Override
    public Object invoke(Object p0) {
        return invoke((Pair) p0);
    }
}
