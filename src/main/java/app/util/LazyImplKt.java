package app.util;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

class LazyImplKt {

    public static <T> Lazy<T> createLazy(Function0<? extends T> initializer) {
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        // Wraps the initializer in a SynchronizedLazyImpl, passing null as its lock so it locks on
        // itself.
        return new SynchronizedLazyImpl<>(initializer, null);
    }

}
