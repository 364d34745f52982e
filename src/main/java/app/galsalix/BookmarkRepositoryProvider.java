/*
 * Dagger factory for BookmarkRepository: get resolves the API service and cache providers and
 * passes them to newInstance, and create only wraps the two providers.
 */
package app.galsalix;

import app.api.ApiService;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BookmarkRepositoryProvider implements Factory<BookmarkRepository> {
    private final Provider<ApiService> apiServiceProvider;
    private final Provider<BookmarkCache> cacheProvider;

    public BookmarkRepositoryProvider(Provider<ApiService> apiServiceProvider, Provider<BookmarkCache> cacheProvider) {
        this.apiServiceProvider = apiServiceProvider;
        this.cacheProvider = cacheProvider;
    }

    public static BookmarkRepositoryProvider create(Provider<ApiService> apiServiceProvider, Provider<BookmarkCache> cacheProvider) {
        return new BookmarkRepositoryProvider(apiServiceProvider, cacheProvider);
    }

    public static BookmarkRepository newInstance(ApiService apiService, BookmarkCache cache) {
        return new BookmarkRepository(apiService, cache);
    }

    @Override
    public BookmarkRepository get() {
        // Each call builds a new repository, which submits its first query during construction.
        return newInstance(this.apiServiceProvider.get(), this.cacheProvider.get());
    }
}
