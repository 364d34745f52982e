/*
 * Property reference to TimedValue.getData. CacheStrategy uses it to strip timestamps from fresh
 * cached values before emitting them.
 */
package app.cache;

import kotlin.jvm.internal.PropertyReference1Impl;

import org.jetbrains.annotations.Nullable;

final class ValueGetter extends PropertyReference1Impl {

    public static final ValueGetter instance = new ValueGetter();

    @Override
    @Nullable
    public Object get(@Nullable final Object object) {
        return ((TimedValue) object).getData();
    }

    ValueGetter() {
        super(TimedValue.class, "data", "getData()Ljava/lang/Object;", 0);
    }
}
