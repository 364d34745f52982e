/*
 * Callback surface through which the presenter pushes data and state to the bookmarks screen: the
 * full list, single-row updates and deletions by position, loading, empty and content states, the
 * label, category and pickup-hint dialogs, and backend or network errors.
 */
package hi;

import android.view.View;

import java.util.List;

import eu.syrelio.api.model.BackendError;
import eu.syrelio.api.model.Bookmark;
import eu.syrelio.api.model.BookmarkCategory;

/**
 * The bookmarks screen as BookmarksPresenter drives it.
 */
public interface BookmarksView {
    void showBookmarks(List<Bookmark> bookmarks);

    void onPlaceUpdated(Bookmark bookmark, int position);

    void showActionsMenu(View button);

    void onPlaceCreated();

    void onPlaceDeleted(int position);

    void showLoading();

    void hideLoading();

    void onBookmarkSelected(Bookmark bookmark);

    void showEmptyState();

    void showContent();

    void showLabelDialog(Bookmark bookmark);

    void showCategoryDialog(List<BookmarkCategory> categories);

    void showPickupHintDialog(String hint);

    void showError(BackendError message);

    void showNetworkError();
}
