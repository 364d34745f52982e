/*
 * Adapts a Kotlin one-argument function to RxJava's Function so it can be passed to operators such
 * as map.
 */
package app.core;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MapperFunction implements Function {
    private final Function1 function;

    public MapperFunction(Function1 function) {
        // A null function is rejected here, at construction, rather than on first use.
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    public Object apply(Object input) {
        return this.function.invoke(input);
    }
}
