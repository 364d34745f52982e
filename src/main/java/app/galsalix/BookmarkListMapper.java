/*
 * Converts stored favorite rows into a timestamped bookmark list, and BookmarkCache.load applies
 * it to each repository result. Each row's location fills the address and coordinate fields of a
 * new Bookmark, while the row itself supplies category, id, icon and label. The list carries the
 * time of mapping, not of storage.
 */
package app.galsalix;

import app.cache.TimedValue;
import app.data.entity.FavoriteLocationWithDetails;
import app.data.entity.Location2;
import eu.syrelio.api.model.Bookmark;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class BookmarkListMapper extends Lambda implements Function1 {
    /**
     * Holds no state, so one shared instance serves every load.
     */
    public static final BookmarkListMapper INSTANCE = new BookmarkListMapper();

    public final TimedValue<List<Bookmark>> invoke(List<FavoriteLocationWithDetails> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Sized to the input; an empty input gives an empty list that is still timestamped.
        Collection destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(it, 10));
        Iterator<FavoriteLocationWithDetails> iterator = it.iterator();

        while (iterator.hasNext()) {
            FavoriteLocationWithDetails item = iterator.next();
            Location2 location = item.getLocation();
            // A row without a location throws here, failing the whole mapping.
            Intrinsics.checkNotNull(location);
            Bookmark bookmark = new Bookmark();
            bookmark.setLabel(location.getLabel());
            bookmark.setStreetName(location.getStreet());
            bookmark.setLatitude(location.getLatitude());
            bookmark.setLongitude(location.getLongitude());
            bookmark.setZip(location.getZip());
            // The one city value fills both locality and city.
            bookmark.setLocality(location.getCity());
            bookmark.setCity(location.getCity());
            bookmark.setCountryShort(location.getCountryCode());
            bookmark.setHouseNumber(location.getStreetNumber());
            bookmark.setCountry(location.getCountry());
            bookmark.setCategoryID(item.getCategoryId());
            // This overwrites the label set from the location above, so the bookmark keeps the
            // row's stored label.
            bookmark.setLabel(item.getCategoryLabel());
            bookmark.setID(item.getBookmarkId());
            bookmark.setIcon(item.getCategoryIcon());
            bookmark.setPoiName(location.getPoiName());
            destination.add(bookmark);
        }

        return new TimedValue(System.currentTimeMillis(), (List) destination);
    }

    BookmarkListMapper() {
        // Arity 1: the function takes one argument, the row list.
        super(1);
    }

    @Override
    public Object invoke(Object it) {
        // Untyped Function1 entry point; a non-list argument fails the cast.
        return invoke((List) it);
    }
}
