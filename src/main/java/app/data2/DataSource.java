package app.data2;

import org.jetbrains.annotations.Nullable;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

/**
 * Both members take the request as an untyped Object annotated with @Nullable.
 */
public interface DataSource {
    @Nullable Object fetch(@Nullable Object request, Continuation<? super Unit> continuation);

    void release(@Nullable Object request);
}
