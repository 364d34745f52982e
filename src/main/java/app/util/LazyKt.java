/*
 * Public front that forwards createLazy to LazyImplKt, which wraps the initializer in a
 * SynchronizedLazyImpl.
 */
package app.util;

import kotlin.jvm.functions.Function0;

public final class LazyKt extends LazyBase {

    public static <T> Lazy<T> createLazy(Function0<? extends T> initializer) {
        return LazyImplKt.createLazy(initializer);
    }
}
