/*
 * Kotlin property reference that reads the data property of a TimedValue through one shared
 * instance.
 */
package app.core;

import app.cache.TimedValue;

import kotlin.jvm.internal.PropertyReference1Impl;

final class CachedDataAccessor extends PropertyReference1Impl {
    public Object get(Object value) {
        // Any argument that is not a TimedValue fails here with ClassCastException.
        return ((TimedValue) value).getData();
    }

    public static final CachedDataAccessor dataAccessor =
            new CachedDataAccessor();

    CachedDataAccessor() {
        super(TimedValue.class, "data",
                "getData()Ljava/lang/Object;", 0);
    }
}
