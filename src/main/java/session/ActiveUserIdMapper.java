/*
 * Maps an optional user component to that component's user ID, yielding an empty string when no
 * component is present. UserSessionManager uses its singleton to derive the active-user-ID stream.
 */
package session;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Optional;

final class ActiveUserIdMapper extends Lambda<String> implements Function1<Optional<UserComponent>, String> {
    public static final ActiveUserIdMapper INSTANCE = new ActiveUserIdMapper();

    ActiveUserIdMapper() {
        super(1);
    }

    @Override
    public final String invoke(Optional<UserComponent> optionalUserComponent) {
        Intrinsics.checkNotNullParameter(optionalUserComponent, "optionalUserComponent");
        final Function1 userIdGetter = UserIdPropertyReference.INSTANCE;
        // A null ID from the getter also makes the mapped Optional empty, so it too becomes an
        // empty string.
        return optionalUserComponent.map(obj -> readUserId(userIdGetter, obj)).orElse("");
    }

    private static final String readUserId(Function1 function1, Object obj) {
        Intrinsics.checkNotNullParameter(function1, "$tmp0");
        return (String) function1.invoke(obj);
    }
}
