/*
 * Final step of the bookmark flow: turns the chosen category and label into a Bookmark for the
 * location, copying the category's id and icon and using the label as given.
 */
package eu.syrelio.features.maps.address;

import eu.syrelio.api.model.Bookmark;
import eu.syrelio.api.model.BookmarkCategory;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.data.entity.NearbyLocation;

final class BookmarkFromSelectionMapper extends Lambda implements Function1 {
    final NearbyLocation location;

    BookmarkFromSelectionMapper(NearbyLocation location) {
        super(1);
        this.location = location;
    }

    public final Bookmark invoke(Pair<? extends BookmarkCategory, String> pair) {
        Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
        BookmarkCategory category = (BookmarkCategory) pair.getFirst();
        String label = (String) pair.getSecond();
        // The location is converted twice, first into an address and then into the API address
        // that the Bookmark constructor takes.
        Bookmark bookmark = new Bookmark(AddressConversionsKt.toApiAddress(AddressConversionsKt.fromRecentLocation(this.location)));
        bookmark.setCategoryID(category.getID());
        bookmark.setLabel(label);
        bookmark.setIcon(category.getIcon());
        return bookmark;
    }

    @Override
    public Object invoke(Object o) {
        return invoke((Pair) o);
    }
}
