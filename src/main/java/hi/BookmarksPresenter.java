/*
 * Contract between a bookmarks screen and its logic: the view reports taps and dialog results, and
 * the presenter calls back into a BookmarksView. Adding takes two steps: addBookmark holds the
 * bookmark and asks for its label, onLabelSaved sets the label, and saveLabel sends it. detach
 * ends pending requests when the screen goes away.
 */
package hi;

import android.view.View;

import java.util.List;

import eu.syrelio.api.model.Address;
import eu.syrelio.api.model.Bookmark;
import eu.syrelio.api.model.BookmarkCategory;

/**
 * The user's bookmarks: listing, picking one, and editing them (delete, address, category, pickup
 * hint, add with a label). The row whose action menu was opened last is the selected bookmark
 * that the edit actions work on.
 */
public interface BookmarksPresenter {
    void loadBookmarks();

    List<Bookmark> getBookmarks();

    /** Opens the action menu of a row and makes its bookmark the selected one. */
    void onItemClick(View anchor, Bookmark bookmark, int position);

    /** Picks the bookmark as an address. */
    void onRowSelected(View anchor, Bookmark bookmark);

    Bookmark getSelectedBookmark();

    void deleteBookmark();

    void changeCategory();

    void onCategorySelected(BookmarkCategory category);

    void changePickupHint();

    void savePickupHint(String hint);

    /** Moves the selected bookmark to a new address. */
    void addressChanged(Address address);

    /** Starts adding a bookmark: its label is asked for first. */
    void addBookmark(Bookmark bookmark);

    void onLabelSaved(String label);

    /** Sends the bookmark being added, with the label given in onLabelSaved. */
    void saveLabel();

    void onItemCountChanged(int count);

    void detach();
}
