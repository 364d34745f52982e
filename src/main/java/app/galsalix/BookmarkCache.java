/*
 * Reads and writes bookmarks through the recent-location repository as a data cache. load turns
 * the stored favorites into a timestamped bookmark list with BookmarkListMapper. saveAll converts
 * each API bookmark into a location row and saves it with its id, category, label and icon, all
 * stamped with one shared time, then calls deleteLocation with that time. save is the untyped
 * cache entry and forwards to saveAll.
 */
package app.galsalix;

import app.cache.DataCache;
import app.cache.TimedValue;
import app.data.RecentLocationRepository;
import app.data.entity.Location2;
import eu.syrelio.api.model.Bookmark;
import eu.syrelio.api.model.order.Address;
import eu.syrelio.features.maps.address.AddressConversionsKt;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class BookmarkCache implements DataCache {
    private final RecentLocationRepository dao;

    public BookmarkCache(RecentLocationRepository dao) {
        Intrinsics.checkNotNullParameter(dao, "dao");
        this.dao = dao;
    }

    @Override
    public Observable<TimedValue<List<Bookmark>>> load() {
        // If the Maybe completes empty, the Observable built from it completes without emitting
        // anything.
        Maybe maybe = dao.getBookmarks();
        Function1 mapper = BookmarkListMapper.INSTANCE;
        // subscribeOn runs the repository query on the IO scheduler, whatever thread subscribes.
        Observable observable = maybe.map(result -> mapResult(mapper, result)).toObservable()
                .subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(observable, "dao.favorites().map {\n  \u2026scribeOn(Schedulers.io())");
        return observable;
    }

    public void saveAll(List<? extends Bookmark> data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // One timestamp for the whole batch: every saved row and the closing deleteLocation call
        // receive the same value.
        long timestamp = System.currentTimeMillis();
        Collection locations = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(data, 10));

        for (Bookmark bookmark : data) {
            Address address = AddressConversionsKt.fromApiAddress(bookmark);
            String countryIso = address.getCountryIso();
            String city = address.getLocality();
            String zip = address.getZip();
            String streetName = address.getStreetName();
            String streetNumber = address.getStreetNumber();
            String country = address.getCountry();
            // Null address fields become empty strings; coordinates and the POI name pass through
            // as given, and the slot between them is always an empty string.
            Location2 locationEntry = new Location2(
                    countryIso == null ? "" : countryIso,
                    city == null ? "" : city,
                    zip == null ? "" : zip,
                    streetName == null ? "" : streetName,
                    streetNumber == null ? "" : streetNumber,
                    country == null ? "" : country,
                    address.getLatitude(),
                    address.getLongitude(),
                    "",
                    address.getPoiName());
            String categoryId = bookmark.getCategoryID();
            String bookmarkLabel = bookmark.getLabel();
            String iconCode = bookmark.getIcon();
            String itemId = bookmark.getID();
            // These checks throw if the id, category id or label is null, stopping the batch with
            // earlier rows already saved and deleteLocation not reached; the icon may be null.
            Intrinsics.checkNotNullExpressionValue(itemId, "bookmark.id");
            Intrinsics.checkNotNullExpressionValue(categoryId, "categoryID");
            Intrinsics.checkNotNullExpressionValue(bookmarkLabel, "label");
            dao.saveBookmarkedLocation(locationEntry, itemId, categoryId, bookmarkLabel, iconCode, timestamp);
            locations.add(Unit.INSTANCE);
        }

        // Reached only after every bookmark was saved; an empty list still calls it with a fresh
        // timestamp.
        this.dao.deleteLocation(timestamp);
    }

    private static final TimedValue mapResult(Function1 function, Object result) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        return (TimedValue) function.invoke(result);
    }

    @Override
    public void save(Object data) {
        // A non-list argument fails here with ClassCastException.
        this.saveAll((List) data);
    }

    @Override
    public void clear() {
        DataCache.DefaultImpls.clearCache(this);
    }
}
