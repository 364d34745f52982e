/*
 * Runs a bookmarks screen with RxJava. Each request runs on the io scheduler and delivers its
 * result on the main thread, and every subscription joins one CompositeDisposable that detach
 * clears. After each successful server call the bookmarks list is replaced with a new list object
 * rather than edited, and that list is saved to the cache. Edits act on the bookmark and position
 * remembered by onItemClick; the add flow keeps its own pending bookmark.
 */
package hi;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiService;
import app.api.ErrorMapper;
import app.cache.CacheStrategy;
import app.cache.DataCache;
import eu.syrelio.api.model.Address;
import eu.syrelio.api.model.BackendError;
import eu.syrelio.api.model.Bookmark;
import eu.syrelio.api.model.BookmarkCategory;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Bookmarks come from the cache first and then from the server (GET bookmarks); every change goes
 * to the server first and reaches the list and the cache once it succeeded.
 */
public class BookmarksPresenterImpl implements BookmarksPresenter {

    private final Context context;
    private final DataCache<List<Bookmark>> cache;
    private final BookmarksView view;
    private final ApiService api;
    private final CompositeDisposable disposables = new CompositeDisposable();

    private List<Bookmark> bookmarks = new ArrayList<>();
    private Bookmark selectedBookmark;
    /**
     * -1 until a row is clicked; with -1, update leaves the list as it is.
     */
    private int selectedPosition = -1;
    /**
     * The pending bookmark of the add flow, set by addBookmark and cleared when saveLabel sends
     * it.
     */
    private Bookmark newBookmark;

    public BookmarksPresenterImpl(Context context, DataCache<List<Bookmark>> cache, BookmarksView view, ApiService api) {
        this.context = context;
        this.cache = cache;
        this.view = view;
        this.api = api;
    }

    @Override
    public void loadBookmarks() {
        view.showLoading();
        // Kept in disposables so detach can stop it; results arrive on the main thread because
        // they touch the view.
        disposables.add(CacheStrategy.loadCached(cache, api.getBookmarks())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBookmarksLoaded, this::onError));
    }

    private void onBookmarksLoaded(List<Bookmark> loaded) {
        // A null result becomes an empty list, so bookmarks is never null.
        bookmarks = loaded != null ? loaded : new ArrayList<>();
        view.hideLoading();
        if (bookmarks.isEmpty()) {
            view.showEmptyState();
        } else {
            view.showBookmarks(bookmarks);
        }
    }

    private void onError(Throwable throwable) {
        view.hideLoading();
        // Errors the mapper can read show the backend error; anything else is shown as a network
        // error.
        BackendError error = ErrorMapper.fromThrowable(throwable);
        if (error != null) {
            view.showError(error);
        } else {
            view.showNetworkError();
        }
    }

    @Override
    public List<Bookmark> getBookmarks() {
        return bookmarks;
    }

    @Override
    public void onItemClick(View anchor, Bookmark bookmark, int position) {
        selectedBookmark = bookmark;
        selectedPosition = position;
        view.showActionsMenu(anchor);
    }

    @Override
    public void onRowSelected(View anchor, Bookmark bookmark) {
        view.onBookmarkSelected(bookmark);
    }

    @Override
    public Bookmark getSelectedBookmark() {
        return selectedBookmark;
    }

    @Override
    public void deleteBookmark() {
        // Copied into locals now because another row may be clicked before the server answers.
        final Bookmark bookmark = selectedBookmark;
        final int position = selectedPosition;
        if (bookmark == null) {
            return;
        }
        disposables.add(api.deleteBookmark(bookmark.getID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    // Copies before removing, so the list handed to the view earlier is not
                    // changed; removal uses equals rather than the saved position.
                    List<Bookmark> list = new ArrayList<>(bookmarks);
                    list.remove(bookmark);
                    bookmarks = list;
                    cache.save(list);
                    view.onPlaceDeleted(position);
                }, this::onError));
    }

    @Override
    public void changeCategory() {
        disposables.add(api.getBookmarkCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(categories -> {
                    List<BookmarkCategory> list = new ArrayList<>(categories);
                    if (list.isEmpty()) {
                        // An empty server list still offers one entry, so the dialog always has a
                        // choice.
                        list.add(BookmarkCategory.getOtherCategory(context));
                    }
                    view.showCategoryDialog(list);
                }, this::onError));
    }

    @Override
    public void onCategorySelected(BookmarkCategory category) {
        if (selectedBookmark == null) {
            return;
        }
        // Mutates the selected bookmark object itself; update then sends it and stores it in the
        // list.
        selectedBookmark.setCategoryID(category.getID());
        selectedBookmark.setIcon(category.getIcon());
        update(selectedBookmark);
    }

    @Override
    public void changePickupHint() {
        if (selectedBookmark != null) {
            // a bookmark without a hint opens the dialog empty
            String hint = selectedBookmark.getText();
            view.showPickupHintDialog(hint != null ? hint : "");
        }
    }

    @Override
    public void savePickupHint(String hint) {
        if (selectedBookmark == null) {
            return;
        }
        selectedBookmark.setText(hint);
        update(selectedBookmark);
    }

    @Override
    public void addressChanged(Address address) {
        if (selectedBookmark == null || address == null) {
            return;
        }
        // Builds a new Bookmark from the address and copies the id, label, category, icon and hint
        // onto it, so the selected object stays untouched until the server accepts.
        Bookmark moved = new Bookmark(address);
        moved.setID(selectedBookmark.getID());
        moved.setLabel(selectedBookmark.getLabel());
        moved.setCategoryID(selectedBookmark.getCategoryID());
        moved.setIcon(selectedBookmark.getIcon());
        moved.setText(selectedBookmark.getText());
        update(moved);
    }

    private void update(final Bookmark bookmark) {
        // Taken when the request starts, so it matches the bookmark that was selected at that
        // moment.
        final int position = selectedPosition;
        disposables.add(api.updateBookmark(bookmark.getID(), bookmark)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    List<Bookmark> list = new ArrayList<>(bookmarks);
                    // With no valid position (-1, or a list that has shrunk), the list is saved
                    // unchanged but the view is still told of the update.
                    if (position >= 0 && position < list.size()) {
                        list.set(position, bookmark);
                    }
                    bookmarks = list;
                    cache.save(list);
                    view.onPlaceUpdated(bookmark, position);
                }, this::onError));
    }

    @Override
    public void addBookmark(Bookmark bookmark) {
        newBookmark = bookmark;
        view.showLabelDialog(bookmark);
    }

    @Override
    public void onLabelSaved(String label) {
        if (newBookmark != null) {
            newBookmark.setLabel(label);
        }
    }

    @Override
    public void saveLabel() {
        final Bookmark bookmark = newBookmark;
        if (bookmark == null) {
            return;
        }
        // Cleared before sending, so a second saveLabel call does not add the same bookmark twice.
        newBookmark = null;
        disposables.add(api.addBookmark(bookmark)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(created -> view.onPlaceCreated(), this::onError));
    }

    @Override
    public void onItemCountChanged(int count) {
        // Follows the count the view reports rather than the size of the bookmarks list.
        if (count == 0) {
            view.showEmptyState();
        } else {
            view.showContent();
        }
    }

    @Override
    public void detach() {
        // clear rather than dispose, so the same presenter can subscribe again after detach.
        disposables.clear();
    }
}
