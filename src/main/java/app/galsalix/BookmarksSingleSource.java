/*
 * Remote source for the bookmark repository: for the Unit query it returns the API bookmark stream
 * narrowed to a Single.
 */
package app.galsalix;

import app.api.ApiService;
import eu.syrelio.api.model.Bookmark;
import io.reactivex.Single;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class BookmarksSingleSource extends Lambda<Single<List<? extends Bookmark>>> implements Function1<Unit, Single<List<? extends Bookmark>>> {
    final ApiService apiService;

    BookmarksSingleSource(ApiService apiService) {
        super(1);
        this.apiService = apiService;
    }

    @Override
    public final Single<List<? extends Bookmark>> invoke(Unit it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // singleOrError fails with NoSuchElementException if the stream completes empty and with
        // IllegalArgumentException if it emits more than one list.
        Single single = this.apiService.getBookmarks().singleOrError();
        Intrinsics.checkNotNullExpressionValue(single, "apiService.bookmarks.singleOrError()");
        return single;
    }
}
