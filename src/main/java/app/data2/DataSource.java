package app.data2;

import org.jetbrains.annotations.Nullable;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

/**
 * Both members take the request as an untyped Object annotated with a_2.
 */
public interface DataSource {
    @a_2 Object fetch(@a_2 Object request, d_2<? super s_2> continuation);

    void release(@a_2 Object request);
}
