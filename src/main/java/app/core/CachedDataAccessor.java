package app.core;

import app.cache.Cached;

import kotlin.jvm.internal.PropertyReference1Impl;

/**
 * Function-reference object for the data property of Cached; get casts its argument, so it accepts
 * only Cached instances.
 */
final class CachedDataAccessor extends w_2 {
    public Object get(Object value) {
        return ((Cached) value).getData();
    }

    public static final CachedDataAccessor dataAccessor =
            new CachedDataAccessor();

    CachedDataAccessor() {
        // Owner class, property name and JVM getter signature describing getData.
        super(Cached.class, "data",
                "getData()Ljava/lang/Object;", 0);
    }
}
