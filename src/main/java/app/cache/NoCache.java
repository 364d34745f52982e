/*
 * A DataCache that keeps nothing: load completes with no value, save discards its input, and clear
 * does nothing. Under CacheStrategy, every subscription therefore goes straight to the loader.
 */
package app.cache;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;

public final class NoCache implements DataCache {

    @Override
    public void save(final Object o) {
        /* Empty */
    }

    @Override
    public Observable load() {
        Observable observable = Observable.empty();
        Intrinsics.checkNotNullExpressionValue(observable, "empty()");
        return observable;
    }

    @Override
    public void clear() {
        DataCache.DefaultImpls.clearCache(this);
    }

    NoCache() {}
}
