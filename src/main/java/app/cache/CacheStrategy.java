/*
 * Merges a cache with a loading stream. Cached values whose timestamp falls within maxAge are
 * unwrapped and emitted first. Then the loader's values follow, and each is saved to the cache as
 * it passes. concat subscribes to the loader only after the cache stream completes, so the cache
 * read always finishes before loading starts. Both run again for each new subscriber.
 */
package app.cache;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

/**
 * Reads and writes data to a given [DataCache] instance.
 */
public final class CacheStrategy {

    public static final CacheStrategy instance = new CacheStrategy();

    public static final <T> Observable<T> loadWithMaxAge(
            final DataCache<T> cache,
            final Observable<T> dataLoading,
            final long maxAge
    ) {
        Intrinsics.checkNotNullParameter(cache, "cache");
        Intrinsics.checkNotNullParameter(dataLoading, "dataLoading");
        // Two sources, concatenated in index order: fresh cache values, then loaded values.
        final Observable<T>[] observables = new Observable[2];
        Observable cache1 = cache.load();
        final class FreshFilter extends Lambda<Boolean> implements Function1<TimedValue<T>, Boolean> {

            FreshFilter() {
                super(1);
            }

            @Override
            public final Boolean invoke(final TimedValue<T> it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // The comparison is strict, so a value exactly maxAge old is dropped. With 7 days
                // (604,800,000 ms), a file written 3 days ago passes. An asset value with
                // timestamp 0 fails.
                return it.getTimestamp() > System.currentTimeMillis() - maxAge;
            }
        }

        Function1 freshFilter = new FreshFilter();
        Observable observable = cache1.filter(o -> {
            return CacheStrategy.filterFresh(freshFilter, o);
        });

        Function1 valueGetter = ValueGetter.instance;
        // Unwraps each fresh TimedValue to its data, so subscribers never see timestamps.
        observables[0] = observable.map(o -> {
            return CacheStrategy.transformValue(valueGetter, o);
        });
        // Bound reference to the given cache's save, invoked once per loaded item.
        final class SaveFunction extends FunctionReferenceImpl implements Function1 {

            SaveFunction(final Object receiver) {
                super(1, receiver, DataCache.class, "save", "save(Ljava/lang/Object;)V", 0);
            }

            @Override
            public Object invoke(final Object object) {
                this.save((T) object);
                return Unit.INSTANCE;
            }

            public final void save(final T p1) {
                ((DataCache) this.receiver).save(p1);
            }
        }

        Function1 saveFunction = new SaveFunction(cache);
        // The save runs before the item reaches the subscriber. If save throws, doOnNext turns the
        // exception into the stream's error.
        observables[1] = dataLoading.doOnNext(o -> {
            CacheStrategy.consumeValue(saveFunction, o);
        });
        Observable observable2 = Observable.concat(CollectionsKt.listOf(observables));
        Intrinsics.checkNotNullExpressionValue(observable2, "maxAge: Long = TimeUnit.…::save),\n        ),\n    )");
        return observable2;
    }

    /**
     * Bit 4 in mask marks maxAge as omitted and replaces it with seven days in milliseconds. The
     * marker argument is ignored.
     */
    public static Observable loadWithDefaultAge$default(final DataCache cache, final Observable dataLoading, final long maxAge, final int mask, final Object marker) {
        long age = maxAge;
        if ((mask & 4) != 0) {
            age = TimeUnit.DAYS.toMillis(7L);
        }
        return loadWithMaxAge(cache, dataLoading, age);
    }

    private CacheStrategy() {}

    /**
     * Combines cached data younger than seven days with the data from {@code dataLoading},
     * which are saved to the cache.
     */
    public static final <T> Observable<T> loadCached(final DataCache<T> cache, final Observable<T> dataLoading) {
        Intrinsics.checkNotNullParameter(cache, "cache");
        Intrinsics.checkNotNullParameter(dataLoading, "dataLoading");
        // The 0L is only a placeholder; mask 4 replaces it with the seven-day default.
        return loadWithDefaultAge$default(cache, dataLoading, 0L, 4, null);
    }

    private static boolean filterFresh(Function1 function, Object value) {
        // Unboxes FreshFilter's Boolean result for Observable.filter.
        return (Boolean) function.invoke(value);
    }

    private static Object transformValue(Function1 function, Object value) {
        return function.invoke(value);
    }

    private static void consumeValue(Function1 function, Object value) {
        function.invoke(value);
    }
}
