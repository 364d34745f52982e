package app.cache;

import kotlin.jvm.internal.PropertyReference1Impl;

import org.jetbrains.annotations.Nullable;

/**
 * Extracts the data from a TimedValue, dropping its timestamp.
 */
final class ValueGetter extends w_2 {

    public static final ValueGetter instance = new ValueGetter();

    @Override
    @a_2
    public Object get(@a_2 final Object object) {
        return ((TimedValue) object).getData();
    }

    ValueGetter() {
        super(TimedValue.class, "data", "getData()Ljava/lang/Object;", 0);
    }
}
