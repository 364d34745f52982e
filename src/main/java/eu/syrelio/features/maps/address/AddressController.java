/*
 * Builds the Epoxy row list for picking an address, choosing between a default screen and a
 * search-results screen on each build. buildModels reads the results state: while it is an
 * EmptyResource it shows the fixed option rows, the POI row whose text depends on the pois state,
 * and one row per previous location. Any other results state shows the suggestion rows first and
 * then the autocomplete rows. Row taps go to AddressCallback, and star taps on recent rows go to
 * onFavoriteRecentClicked. The four state values live in ModelRebuildProperty delegates and are
 * read through the accessors below.
 */
package eu.syrelio.features.maps.address;

import at.austrosoft.t4me.Holl_Inge.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import com.airbnb.epoxy.EpoxyController;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import eu.syrelio.api.model.order.Address;
import eu.syrelio.forms.ModelRebuildProperty;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.reflect.KProperty;

import app.common.Text;

import kotlin.text.StringsKt;

import places.TextProvider;

import app.resource.Resource;

import kotlin.Unit;

import places.PlacesIcons;

import kotlin.collections.CollectionsKt;

import app.data.entity.Bookmark2;
import app.data.entity.NearbyLocation;

public final class AddressController extends EpoxyController {

  /**
   * Only the autocomplete rows take their icon from here through iconFor; suggestion and recent
   * rows use PlacesIcons.Defaults.defaultIcon().
   */
  private final PlacesIcons placesIcons;
  private final AddressCallback callback;
  /**
   * When true, recent rows are given 0 as their secondary icon resource instead of a star
   * drawable.
   */
  private final boolean isSelectingAddress;
  /**
   * Called with the favorite state to switch to (the negation of the row's current state) and the
   * tapped recent location.
   */
  private final Function2<Boolean, NearbyLocation, Unit> onFavoriteRecentClicked;

  /**
   * Starts as true and controls the current-location, favorites and POI rows; the map row does not
   * check it.
   */
  private final ModelRebuildProperty<Boolean> showOptions$delegate = new ModelRebuildProperty<>(true);
  /**
   * Starting as EmptyResource makes buildModels show the default options until a different
   * Resource is set.
   */
  private final ModelRebuildProperty<Resource<Suggestions>> results$delegate = new ModelRebuildProperty<>(new Resource.EmptyResource<>());
  private final ModelRebuildProperty<Resource<List<NearbyLocation>>> previousLocations$delegate = new ModelRebuildProperty<>(new Resource.EmptyResource<>());
  /**
   * This state changes only the text of the POI row, not which rows exist.
   */
  private final ModelRebuildProperty<Resource<List<Address>>> pois$delegate = new ModelRebuildProperty<>(new Resource.EmptyResource<>());

  public AddressController(PlacesIcons placesIcons, AddressCallback callback, boolean isSelectingAddress, Function2<? super Boolean, ? super NearbyLocation, Unit> onFavoriteRecentClicked) {
    this.placesIcons = placesIcons;
    this.callback = callback;
    this.isSelectingAddress = isSelectingAddress;
    this.onFavoriteRecentClicked = (Function2<Boolean, NearbyLocation, Unit>) onFavoriteRecentClicked;
  }

  private void showDefaultOptions() {
    new ActionableListItemModel(new Text.Resource(R.string.address_selection_current_location, new Object[0]),
      R.drawable.icon_address_current,
      false,
      new Function0<Unit>() {
        @Override
        public Unit invoke() {
          callback.onCurrentLocationClicked();
          return Unit.INSTANCE;
        }
      }).id("current_location").addIf(getShowOptions(), this);
    new ActionableListItemModel(new Text.Resource(R.string.address_selection_favorites_title, new Object[0]),
      R.drawable.ic_star_outline,
      false,
      new Function0<Unit>() {
        @Override
        public Unit invoke() {
          callback.onFavoritesClicked();
          return Unit.INSTANCE;
        }
      }).id("favorites").addIf(getShowOptions(), this);
    
    // Only a Success state yields a count: 0 items give the "no POIs" text, and 3 items give the
    // plural text with count 3. Any other state shows the plain POI title.
    final Resource<List<eu.syrelio.api.model.order.Address>> pois = getPois();
    final Text poiText;
    if (pois instanceof Resource.Success) {
      final int poiCount = ((List)((Resource.Success)pois).getData()).size();
      if (poiCount == 0) {
        poiText = new Text.Resource(R.string.no_pois_available, new Object[0]);
      } else {
        poiText = new Text.Plurals(R.plurals.pois_count, poiCount, Integer.valueOf(poiCount));
      }
    } else {
      poiText = new Text.Resource(R.string.address_selection_poi_title, new Object[0]);
    }
    new ActionableListItemModel(poiText, R.drawable.icon_address_poi, false, new Function0<Unit>() {
      @Override
      public Unit invoke() {
        callback.onPoisClicked();
        return Unit.INSTANCE;
      }
    }).id("pois").addIf(getShowOptions(), this);
    // Added with addTo, so the map row appears even when showOptions is false.
    new ActionableListItemModel(new Text.Resource(R.string.address_selection_map_location, new Object[0]),
      R.drawable.icon_haltestelle_karte_selector,
      false,
      new Function0<Unit>() {
        @Override
        public Unit invoke() {
          callback.onMapClicked();
          return Unit.INSTANCE;
        }
      }).id("map").addTo(this);

    // header for the previous locations, only if there are any
    final Collection<NearbyLocation> previousCollection = getPreviousLocations().getData();
    new ListHeader(new Text.Resource(R.string.address_selection_last_addresses, new Object[0])).id("last_header").addIf(!(previousCollection == null || previousCollection.isEmpty()), this);

    List<NearbyLocation> previousLocations = getPreviousLocations().getData();
    // Without data no recent rows are built, and the header above is also left out.
    if (previousLocations == null) {
      return;
    }
    final Iterator<NearbyLocation> iterator = previousLocations.iterator();
    while (iterator.hasNext()) {
      final NearbyLocation recent = iterator.next();
      final Bookmark2 bookmark = recent.getBookmark();
      // A bookmark with no category id counts as not a favorite, the same as having no bookmark.
      final boolean isFavorite = bookmark != null && bookmark.getCategoryId() != null;
      // For example, a favorite recent outside address-selection mode gets the yellow star, and
      // any recent in selection mode gets 0.
      final int iconRes = (isSelectingAddress) ? (0) : (isFavorite ? R.drawable.icon_star_yellow : R.drawable.icon_star_border_grey);
      // listOfNotNull drops null fields, and the loop below drops blank ones. The order label, POI
      // name, street, city sets which fields win the two lines.
      final Iterable parts = (Iterable)CollectionsKt.listOfNotNull(new String[] {recent.getLabel(), recent.getPoiName(), recent.getStreet(), recent.getCity()});
      final Iterable candidates = parts;
      final Collection nonBlankParts = (Collection)(new ArrayList());
      for (Object element : candidates) {
        final String it = (String)element;
        if (!StringsKt.isBlank(it)) {
          nonBlankParts.add(element);
        }
      }
      // the first two non-blank parts become the two text lines
      final List arr = (List)CollectionsKt.toList((Iterable)nonBlankParts);
      final String line1 = (String)CollectionsKt.firstOrNull(arr);
      // For example, label "Home" with a blank POI name and street "Central" gives line1 "Home"
      // and line2 "Central".
      String line2 = (String)CollectionsKt.firstOrNull(CollectionsKt.drop(arr, 1));
      // When all four fields are null or blank the row is skipped and the problem is recorded to
      // Crashlytics without throwing, so the remaining recents still render.
      if (line1 == null) {
        final IllegalStateException illegalStateException = new IllegalStateException("Invalid recent: " + recent);
        FirebaseCrashlytics.getInstance().recordException(illegalStateException);
      } else {
        // A recent with just one usable field gets an empty second line.
        if (line2 == null) {
          line2 = "";
        }
        // The model id is built from street number, country, zip, city, street, label and POI
        // name. It uses neither the coordinates nor the bookmark, so toggling a favorite keeps the
        // same id.
        new ListItemWithSecondaryActionModel(new Text.Literal(line1), new Text.Literal(line2), iconRes, PlacesIcons.Defaults.defaultIcon(),
          new Function0<Unit>() {
              @Override
              public Unit invoke() {
                callback.onRecentLocationClicked(recent);
                return Unit.INSTANCE;
              }
          }, new Function0<Unit>() {
              @Override
              public Unit invoke() {
                // Passing the negation means a tap on a favorite asks to remove it, and a tap on a
                // plain recent asks to add it.
                onFavoriteRecentClicked.invoke(!isFavorite, recent);
                return Unit.INSTANCE;
              }
            }).id("recent", recent.getStreetNumber(), recent.getCountry(), recent.getZip(), recent.getCity(), recent.getStreet(), recent.getLabel(), recent.getPoiName()).addTo(this);
      }
    }
  }

  private void showResults() {
    // If the results state carries no data, such as a loading state with nothing yet, no rows are
    // built at all.
    final Suggestions data = getResults().getData();
    if (data == null) {
      return;
    }

    // One counter is shared by both loops and incremented after each use. With 2 suggestions,
    // their ids end in 0 and 1 and the first autocomplete id ends in 2, so rows with equal titles
    // still get distinct ids.
    int position = 0;
    final Iterator<TextProvider<?>> suggestionIterator = data.getSuggestions().iterator();
    while (suggestionIterator.hasNext()) {
      final TextProvider<?> suggestion = suggestionIterator.next();
      final CharSequence title = suggestion.primaryText(null);
      new AddressModel(new Text.Literal(title), new Text.Literal(suggestion.secondaryText(null)),
        PlacesIcons.Defaults.defaultIcon(), false, new Function0<Unit>() {
              @Override
              public Unit invoke() {
                callback.onSuggestionClicked(suggestion);
                return Unit.INSTANCE;
              }
            }).id("suggestion", title.toString(), String.valueOf(position++)).addTo(this);
    }

    final Iterator<TextProvider<?>> placeIterator = data.getAutocomplete().iterator();
    while (placeIterator.hasNext()) {
      final TextProvider<?> place = placeIterator.next();
      final CharSequence title = place.primaryText(null);
      // The icon is looked up per place, whereas suggestion rows above always use the default
      // icon.
      final int icon = placesIcons.iconFor(place);
      new AddressModel(new Text.Literal(title), new Text.Literal(place.secondaryText(null)),
        icon, false, new Function0<Unit>() {
              @Override
              public Unit invoke() {
                callback.onSuggestionClicked(place);
                return Unit.INSTANCE;
              }
            }).id("autocomplete", title.toString(), String.valueOf(position++)).addTo(this);
    }
  }

  @Override
  protected void buildModels() {
    // Only the EmptyResource type selects the default screen; every other state goes to
    // showResults, even one without data.
    if (getResults() instanceof Resource.EmptyResource) {
      showDefaultOptions();
    } else {
      showResults();
    }
  }

  public final Resource<List<Address>> getPois() {
    return pois$delegate.getValue(this, $$delegatedProperties[3]);
  }

  public final Resource<List<NearbyLocation>> getPreviousLocations() {
    return previousLocations$delegate.getValue(this, $$delegatedProperties[2]);
  }

  public final Resource<Suggestions> getResults() {
    return results$delegate.getValue(this, $$delegatedProperties[1]);
  }

  public final boolean getShowOptions() {
    return showOptions$delegate.getValue(this, $$delegatedProperties[0]);
  }

  public final void setPois(Resource<List<eu.syrelio.api.model.order.Address>> value) {
    // The setters reject a null value by throwing before the delegate is updated.
    Intrinsics.checkNotNullParameter(value, "<set-?>");
    pois$delegate.setValue(this, $$delegatedProperties[3], value);
  }

  public final void setPreviousLocations(Resource<List<NearbyLocation>> value) {
    Intrinsics.checkNotNullParameter(value, "<set-?>");
    previousLocations$delegate.setValue(this, $$delegatedProperties[2], value);
  }

  public final void setResults(Resource<Suggestions> value) {
    Intrinsics.checkNotNullParameter(value, "<set-?>");
    results$delegate.setValue(this, $$delegatedProperties[1], value);
  }

  public final void setShowOptions(boolean value) {
    showOptions$delegate.setValue(this, $$delegatedProperties[0], Boolean.valueOf(value));
  }

  /**
   * Receives row taps; each tappable row, apart from the star on recent rows, calls exactly one of
   * these methods.
   */
  public interface AddressCallback {

    void onCurrentLocationClicked();

    void onFavoritesClicked();

    void onPoisClicked();

    void onMapClicked();

    void onRecentLocationClicked(NearbyLocation recentLocation);

    void onSuggestionClicked(TextProvider<?> suggestion);

  }

  /**
   * The accessors index this array by position: 0 showOptions, 1 results, 2 previousLocations, 3
   * pois. Reordering the entries would pair delegates with the wrong property.
   */
  static final KProperty<Object>[] $$delegatedProperties;
  static {
    $$delegatedProperties = new KProperty[] {
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(AddressController.class, "showOptions", "getShowOptions()Z", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(AddressController.class, "results", "getResults()Leu/syrelio/repository/Resource;", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(AddressController.class, "previousLocations", "getPreviousLocations()Leu/syrelio/repository/Resource;", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(AddressController.class, "pois", "getPois()Leu/syrelio/repository/Resource;", 0))
    };
  }
}
