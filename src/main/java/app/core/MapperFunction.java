package app.core;

import io.reactivex.functions.Function;

/**
 * Adapts a single-argument function object to the RxJava Function interface.
 */
public final class MapperFunction implements Function {
    private final cm.l_2 function;

    public MapperFunction(cm.l_2 function) {
        dm.l_2.f(function, "function");
        this.function = function;
    }

    public Object apply(Object input) {
        return this.function.g(input);
    }
}
