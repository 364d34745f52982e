/*
 * Singleton that wraps any non-null value in a Resource.Success; wrapResource maps every source
 * element through it.
 */
package app.resource;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

final class ToSuccess extends Lambda implements Function1 {
    public static final ToSuccess INSTANCE = new ToSuccess();

    @Override
    public final Resource invoke(Object result) {
        // A null value fails here, before any wrapping happens.
        Intrinsics.checkNotNullParameter(result, "result");
        return new Resource.Success<>(result);
    }

    ToSuccess() {
        super(1);
    }
}
