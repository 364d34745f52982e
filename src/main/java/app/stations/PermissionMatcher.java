/*
 * Predicate that is true only for a name equal to the permission it was built with.
 * Intrinsics.areEqual also treats two nulls as equal.
 */
package app.stations;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PermissionMatcher extends Lambda<Boolean> implements Function1<String, Boolean> {
    final String permission;

    PermissionMatcher(String permission) {
        super(1);
        this.permission = permission;
    }

    @Override
    public final Boolean invoke(String it) {
        return Intrinsics.areEqual(it, permission);
    }
}
