/*
 * Adds and deletes bookmarks both on the server and in the local recent-location repository.
 * addBookmark resolves the location to a server Bookmark through BookmarkAddressResolver, posts it
 * with apiService.addBookmark, and then stores the server's reply locally through
 * BookmarkSaveAction. deleteBookmark removes the server bookmark first and the local one after
 * that. Both chains are started here with subscribe and onErrorComplete, so a failure ends the
 * chain without an error reaching the caller.
 */
package eu.syrelio.features.maps.address;

import kotlin.jvm.functions.Function1;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import logging.MaybeTracing;

import eu.syrelio.api.model.Bookmark;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Single;

import app.api.ApiService;

import kotlin.Unit;

import app.data.RecentLocationRepository;

import app.data.entity.Bookmark2;
import app.data.entity.Location2;
import app.data.entity.NearbyLocation;

public final class BookmarkManager {
  
  private final AddressSelectionActivity activity;

  private final ApiService apiService;

  private final RecentLocationRepository dao;

  public BookmarkManager(AddressSelectionActivity activity, ApiService apiService, RecentLocationRepository dao) {
    super();
    this.activity = activity;
    this.apiService = apiService;
    this.dao = dao;
  }

  public final void addBookmark(NearbyLocation location) {
    // If the resolver completes empty, nothing is posted or saved.
    final Maybe bookmarked = BookmarkAddressResolver.instance.resolveBookmark(activity, apiService, location);

    final Function1<Bookmark, MaybeSource<? extends Unit>> createForBookmark = new Function1<Bookmark, MaybeSource<? extends Unit>>() {
      @Override
      public MaybeSource<? extends Unit> invoke(Bookmark bookmark) {
        return createBookmarkFor(BookmarkManager.this, bookmark);
      }
    };
    final Maybe created = bookmarked.flatMap(o -> flatMapBookmark(createForBookmark, o));
    // Subscribing here starts the chain; the caller gets no handle to wait on or cancel it.
    MaybeTracing.trace(created, "bookmark", 0, null, 6, null).onErrorComplete().subscribe();
  }

  public final void deleteBookmark(NearbyLocation location) {
    final Bookmark2 bookmark = location.getBookmark();
    // A location without a bookmark is reported to Crashlytics, and nothing is deleted.
    if (bookmark == null) {
      FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("can't delete empty bookmark " + location));
      return;
    }
    final String bookmarkId = bookmark.getBookmarkId();
    // andThen runs the local delete only after the server delete completes, so if the server call
    // fails the local bookmark stays.
    apiService.deleteBookmark(bookmarkId).andThen(dao.deleteBookmark(bookmark)).onErrorComplete().subscribe();
  }

  private Maybe<Unit> createBookmark2(Bookmark bookmark) {
    // Null address fields become empty strings before Location2 is built. The ninth argument,
    // which RecentLocationStore fills with the label, is empty here, and poiName is passed as is.
    final String countryIso = bookmark.getCountryShort() != null ? bookmark.getCountryShort() : "";
    final String ort = bookmark.getLocality() != null ? bookmark.getLocality() : "";
    final String zip = bookmark.getZip() != null ? bookmark.getZip() : "";
    final String streetName = bookmark.getStreetName() != null ? bookmark.getStreetName() : "";
    final String houseNumber = bookmark.getHouseNumber() != null ? bookmark.getHouseNumber() : "";
    final String country = bookmark.getCountry() != null ? bookmark.getCountry() : "";

    final Location2 location = new Location2(countryIso, ort, zip, streetName,
      houseNumber, country, bookmark.getLatitude(), bookmark.getLongitude(), "", bookmark.getPoiName());
    // The local save below uses the bookmark the server returns, not the one sent, so its id and
    // category come from the server.
    final Single<Bookmark> storeBookmark = apiService.addBookmark(bookmark);
    final Function1<Bookmark, MaybeSource<? extends Unit>> saveLocally = new Function1<Bookmark, MaybeSource<? extends Unit>>() {
      @Override
      public MaybeSource<? extends Unit> invoke(Bookmark it) {
        // fromCallable defers the save until the Maybe is subscribed, which happens after the
        // server call succeeds.
        return Maybe.fromCallable(() -> (Unit) new BookmarkSaveAction(it, BookmarkManager.this, location).invoke());
      }
    };
    final Maybe withRecents = storeBookmark.flatMapMaybe(o -> flatMapSavedBookmark(saveLocally, o));
    return withRecents;
  }

  /**
   * Static bridge used by the add chain to reach the private createBookmark2.
   */
  public static final Maybe createBookmarkFor(BookmarkManager manager, Bookmark bookmark) {
    return manager.createBookmark2(bookmark);
  }

  /**
   * Gives BookmarkSaveAction access to the private repository.
   */
  public static final RecentLocationRepository getDao(BookmarkManager manager) {
    return manager.dao;
  }

  /**
   * Both helpers only invoke the function and cast its result so that it fits the flatMap
   * signature.
   */
  private static MaybeSource flatMapBookmark(Function1 function, Object value) {
    return (MaybeSource) function.invoke(value);
  }

  private static MaybeSource flatMapSavedBookmark(Function1 function, Object value) {
    return (MaybeSource) function.invoke(value);
  }

}
