/*
 * Saves a server-returned bookmark together with its location into the local repository when
 * invoked, stamping the current time in milliseconds.
 */
package eu.syrelio.features.maps.address;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import eu.syrelio.api.model.Bookmark;

import kotlin.Unit;

import app.data.RecentLocationRepository;

import app.data.entity.Location2;

final class BookmarkSaveAction extends Lambda implements Function0 {

  final Bookmark bookmark;
  final BookmarkManager manager;
  final Location2 location;

  BookmarkSaveAction(Bookmark bookmark, BookmarkManager manager, Location2 location) {
    super(0);
    this.bookmark = bookmark;
    this.manager = manager;
    this.location = location;
  }

  public final void persist() {
      final String categoryId = this.bookmark.getCategoryID();
      final String label = this.bookmark.getLabel();
      final String bookmarkIcon = this.bookmark.getIcon();
      final long date = System.currentTimeMillis();
      final RecentLocationRepository dao = BookmarkManager.getDao(manager);
      final Location2 location = this.location;
      final String id = this.bookmark.getID();
        // These checks throw if the id, category id or label is null, so nothing is saved in that
        // case; the icon may be null.
        Intrinsics.checkNotNullExpressionValue(id, "it.id");
        Intrinsics.checkNotNullExpressionValue(categoryId, "categoryID");
        Intrinsics.checkNotNullExpressionValue(label, "label");
        
      dao.saveBookmarkedLocation(location, id, categoryId, label, bookmarkIcon, date);
  }

  @Override
  public Object invoke() {
    // Returning Unit.INSTANCE lets the Maybe built from this call emit a value.
    persist();
    return Unit.INSTANCE;
  }
}
