/*
 * Dagger factory for BookmarkCache: get pulls a repository from its provider and builds a new
 * cache on every call, while the static create and newInstance helpers build the factory or the
 * cache directly.
 */
package app.galsalix;

import app.data.RecentLocationRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BookmarkCacheProvider implements Factory<BookmarkCache> {
    private final Provider<RecentLocationRepository> daoProvider;

    public BookmarkCacheProvider(Provider<RecentLocationRepository> daoProvider) {
        this.daoProvider = daoProvider;
    }

    public static BookmarkCacheProvider create(Provider<RecentLocationRepository> daoProvider) {
        return new BookmarkCacheProvider(daoProvider);
    }

    public static BookmarkCache newInstance(RecentLocationRepository dao) {
        return new BookmarkCache(dao);
    }

    @Override
    public BookmarkCache get() {
        return newInstance(this.daoProvider.get());
    }
}
