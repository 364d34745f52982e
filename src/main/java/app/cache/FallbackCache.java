/*
 * Pairs a read-only asset source with a writable cache. load emits the asset's values and then the
 * cache's values, in that order. save and clear touch only the cache.
 */
package app.cache;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;

/**
 * Loads the data from an asset followed by the cached data; saving and clearing affect only the cache.
 */
public final class FallbackCache<T> implements DataCache<T> {

    private final DataSource<T> assets;
    private final DataCache<T> cache;

    public FallbackCache(final DataSource<T> assets, final DataCache<T> cache) {
        Intrinsics.checkNotNullParameter(assets, "assets");
        Intrinsics.checkNotNullParameter(cache, "cache");
        this.assets = assets;
        this.cache = cache;
    }

    @Override
    public void save(final T data) {
        cache.save(data);
    }

    @Override
    public Observable<TimedValue<T>> load() {
        // concatWith subscribes to the cache only after the asset stream completes. Because
        // AssetDataSource swallows its errors, a missing or broken asset still lets the cached
        // values through.
        Observable<TimedValue<T>> observable = assets.load().concatWith(cache.load());
        Intrinsics.checkNotNullExpressionValue(observable, "assets.load()\n        .concatWith(cache.load())");
        return observable;
    }

    @Override
    public void clear() {
        cache.clear();
    }
}
