/*
 * Bookmark repository keyed by Unit: BookmarksSingleSource is its remote source and BookmarkCache
 * its cache. The constructor ends by submitting the Unit query, so a query is already submitted
 * when construction returns.
 */
package app.galsalix;

import app.api.ApiService;
import app.cache.DataCache;
import eu.syrelio.api.model.Bookmark;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class BookmarkRepository extends ResourceRepository<Unit, List<? extends Bookmark>> {
    private final ApiService apiService;

    public BookmarkRepository(ApiService apiService, BookmarkCache cache) {
        super(new BookmarksSingleSource(apiService), (DataCache<List<? extends Bookmark>>) (DataCache) cache);
        Intrinsics.checkNotNullParameter(apiService, "apiService");
        Intrinsics.checkNotNullParameter(cache, "cache");
        this.apiService = apiService;
        UnitSubjectExtensionsKt.emitUnit(this);
    }
}
