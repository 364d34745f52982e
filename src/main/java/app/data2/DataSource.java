package app.data2;

import ln.a_2;

import app.util.s_2;

import ul.d_2;

/**
 * Both members take the request as an untyped Object annotated with a_2.
 */
public interface DataSource {
    @a_2 Object fetch(@a_2 Object request, d_2<? super s_2> continuation);

    void release(@a_2 Object request);
}
