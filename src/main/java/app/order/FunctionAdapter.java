/*
 * Lets a Kotlin Function1 be used where a java.util.function.Function is expected: apply forwards
 * its argument and returns the result unchanged. A null function fails at construction.
 */
package app.order;

import java.util.function.Function;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class FunctionAdapter implements Function {

    public FunctionAdapter(final Function1 function) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    private final Function1 function;

    @Override
    public final Object apply(final Object o) {
        return function.invoke(o);
    }
}
