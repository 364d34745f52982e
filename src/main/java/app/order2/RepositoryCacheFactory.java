/*
 * Dagger factory that builds a new RepositoryCache from the user id and the builder factory on
 * every get. Whether caches are shared therefore depends on how the binding is scoped.
 */
package app.order2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryCacheFactory implements Factory<RepositoryCache>
{
    private final Provider<String> userIdProvider;
    private final Provider<RepositoryBuilder.BuilderFactory> repositoryBuilderProvider;
    
    public RepositoryCacheFactory(final Provider<String> userIdProvider, final Provider<RepositoryBuilder.BuilderFactory> repositoryBuilderProvider) {
        this.userIdProvider = userIdProvider;
        this.repositoryBuilderProvider = repositoryBuilderProvider;
    }
    
    public static RepositoryCacheFactory create(final Provider<String> provider, final Provider<RepositoryBuilder.BuilderFactory> provider2) {
        return new RepositoryCacheFactory(provider, provider2);
    }
    
    /**
     * Builds from resolved values, and the cache constructor rejects a null for either one.
     */
    public static RepositoryCache newInstance(final String userId, final RepositoryBuilder.BuilderFactory builderFactory) {
        return new RepositoryCache(userId, builderFactory);
    }
    
    @Override
    public RepositoryCache get() {
        // Each call creates a fresh, empty cache, so ids cached in one instance are not visible in
        // another.
        return newInstance(this.userIdProvider.get(), this.repositoryBuilderProvider.get());
    }
}
