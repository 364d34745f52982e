/*
 * Stores locations along with their visits and bookmarks, and leaves the SQL work to abstract
 * methods that a subclass supplies. nearbyLocations turns a centre and a distance into a bounding
 * box and hands it to queryNearby. saveLocations and saveBookmarkedLocation share one pattern:
 * look up an existing location by its address fields, then either insert it or overwrite the
 * stored row under the found id. Each then records a visit or a bookmark that points at that id.
 * The $default helper supplies a limit of 10 when recentLocations is called without one.
 */
package app.data;

import app.data.entity.Bookmark2;
import app.data.entity.FavoriteLocationWithDetails;
import app.data.entity.Location2;
import app.data.entity.LocationVisit;
import app.data.entity.NearbyLocation;
import app.map.GeoCalculator;

import geo.map.LatLng2;
import geo.map.LatLngBounds2;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

import org.jetbrains.annotations.Nullable;

public abstract class RecentLocationRepository {

    public abstract Observable<List<NearbyLocation>> recentLocations(int limit);

    public final Observable<List<NearbyLocation>> nearbyLocations(LatLng2 position, double distance, int limit) {
        Intrinsics.checkNotNullParameter(position, "position");
        // IntRange(0, 3) is inclusive, so the loop runs four times, for steps 0, 1, 2 and 3.
        Iterable steps = new IntRange(0, 3);

        // points at the given distance in four directions, 90 degrees apart
        Collection corners = new ArrayList(CollectionsKt.collectionSizeOrDefault(steps, 10));

        Iterator iterator = steps.iterator();
        while (iterator.hasNext()) {
            int step = ((IntIterator) iterator).nextInt();
            // The bearing is step times 90; for example, step 2 gives 180.0. destinationPoint
            // moves the given distance from position along that bearing.
            LatLng2 corner = GeoCalculator.INSTANCE.destinationPoint(position, distance, (double) step * 90.0D);

            corners.add(corner);
        }

        // The box is built from the four points, and its minimum and maximum latitude and
        // longitude become the query limits.
        LatLngBounds2 bounds = LatLngBounds2.Companion.fromPoints((List) corners);
        // limit * 2 asks queryNearby for twice the requested count; for example, limit 5 fetches
        // up to 10, and nothing here trims the list back to limit.
        return queryNearby(bounds.getMinLat(), bounds.getMaxLat(), bounds.getMinLong(), bounds.getMaxLong(), limit * 2);
    }

    protected abstract Observable<List<NearbyLocation>> queryNearby(double minLatitude, double maxLatitude, double minLongitude, double maxLongitude, int limit);

    @Nullable
    public abstract Location2 findLocation(String owner, String city, String houseNumber, String street, String postalCode, String country, @Nullable String name);

    public abstract long insertLocation(Location2 location);

    protected abstract long insertVisit(LocationVisit locationVisit);

    protected abstract long insertBookmark(Bookmark2 bookmark);

    public abstract void updateLocation(Location2 location);

    public abstract void deleteLocation(long id);

    public void saveLocations(Location2... locations) {
        Intrinsics.checkNotNullParameter(locations, "locations");
        // One timestamp is taken for the whole call, so every visit this call records carries the
        // same date.
        Date now = new Date();

        for (Location2 location : locations) {
            Location2 found = findLocation(
                    location.getCountryCode(),
                    location.getCity(),
                    location.getZip(),
                    location.getStreet(),
                    location.getStreetNumber(),
                    location.getLabel(),
                    location.getPoiName()
            );
            // With no stored match, the location is inserted and the visit uses the new row id.
            if (found == null) {
                long locationId = insertLocation(location);
                insertVisit(new LocationVisit(locationId, now));
            } else {
                // The found id is copied onto the caller's object, so updateLocation overwrites
                // the stored row instead of adding a new one; the passed object is changed by
                // this.
                location.setId(found.getId());
                updateLocation(location);
                // For a known location the visit uses the id of the stored row that matched.
                insertVisit(new LocationVisit(found.getId(), now));
            }
        }
    }

    public void saveBookmarkedLocation(Location2 location, String bookmarkId, String category, String label, @Nullable String note, long createdAt) {
        Intrinsics.checkNotNullParameter(location, "location");
        Intrinsics.checkNotNullParameter(bookmarkId, "bookmarkId");
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(label, "label");
        Location2 it = findLocation(
                location.getCountryCode(),
                location.getCity(),
                location.getZip(),
                location.getStreet(),
                location.getStreetNumber(),
                location.getLabel(),
                location.getPoiName()
        );
        // Same lookup, then insert or update, as in saveLocations, but the resulting id goes into
        // a Bookmark2 with the given bookmark fields instead of a visit.
        if (it == null) {
            long locationId = insertLocation(location);
            insertBookmark(new Bookmark2(locationId, bookmarkId, category, label, note, createdAt));
        } else {
            location.setId(it.getId());
            updateLocation(location);
            insertBookmark(new Bookmark2(it.getId(), bookmarkId, category, label, note, createdAt));
        }

    }

    /**
     * Used when recentLocations is called without its limit: bit 1 of mask marks the argument as
     * omitted. A non-null handler means a super call, which throws.
     */
    public static Observable recentLocations$default(RecentLocationRepository repository, int limit, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: recentLocations");
        }
        // For example, mask 1 gives recentLocations(10), while mask 0 passes limit through
        // unchanged.
        return repository.recentLocations((mask & 1) != 0 ? 10 : limit);
    }

    public abstract Maybe<List<FavoriteLocationWithDetails>> getBookmarks();

    public abstract Completable deleteBookmark(Bookmark2 bookmark);
}
