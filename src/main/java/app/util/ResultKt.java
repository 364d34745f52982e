/*
 * Helpers for kotlin.Result boxed values: failure wraps an exception in Result.Failure, and
 * throwOnFailure rethrows the held exception when given such a failure.
 */
package app.util;

import kotlin.Result;
import kotlin.jvm.internal.Intrinsics;

public final class ResultKt {

    public static final Object failure(Throwable exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        return (new Result.Failure(exception));
    }

    public static final void throwOnFailure(Object result) {
        // Any other object, including a success value, is left alone and the method returns
        // normally.
        if(result instanceof Result.Failure) {
            throw rethrow(((Result.Failure)result).exception);
        }
    }

    // Throws any throwable without declaring it, as Kotlin does.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
