/*
 * Lazily creates one OrderViewModel per id and keeps it, building any missing one through the
 * builder factory. Both lookups synchronize on the cache, so concurrent getOrCreate calls for the
 * same id build only one instance.
 */
package app.order2;


import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public final class RepositoryCache {
    private final String userId;
    private final RepositoryBuilder.BuilderFactory repositoryBuilder;

    /**
     * Keyed by id. Entries are added by getOrCreate and never removed.
     */
    private final Map<String, OrderViewModel> repositories;

    public RepositoryCache(final String userId, final RepositoryBuilder.BuilderFactory repositoryBuilder) {
        super();
        Intrinsics.checkNotNullParameter((Object) userId, "userId");
        Intrinsics.checkNotNullParameter((Object) repositoryBuilder, "repositoryBuilder");
        this.userId = userId;
        this.repositoryBuilder = repositoryBuilder;
        this.repositories = new HashMap<String, OrderViewModel>();
    }

    public final synchronized OrderViewModel getOrCreate(final String id) {
        Intrinsics.checkNotNullParameter((Object) id, "id");
        OrderViewModel value = this.repositories.get(id);
        // A missing id triggers a build while the lock is held, so a slow build blocks all other
        // lookups until it finishes.
        if (value == null) {
            value = this.repositoryBuilder.create(id).get();
            this.repositories.put(id, value);
        }
        return value;
    }

    @Nullable
    public final synchronized OrderViewModel getIfPresent(final String id) {
        Intrinsics.checkNotNullParameter((Object) id, "id");
        return this.repositories.get(id);
    }
}
