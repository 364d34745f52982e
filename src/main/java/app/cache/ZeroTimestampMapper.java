/*
 * Wraps any value in a TimedValue with timestamp 0, so CacheStrategy's default seven-day filter
 * treats asset data as stale.
 */
package app.cache;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class ZeroTimestampMapper extends Lambda implements Function1 {

    public static final ZeroTimestampMapper instance = new ZeroTimestampMapper();

    @Override
    public final TimedValue invoke(final Object it) {
        return new TimedValue<>(0L, it);
    }

    ZeroTimestampMapper() {
        super(1);
    }
}
