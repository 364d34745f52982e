/*
 * Converts an order Address into a Location2 entity and saves it as a recent location without
 * blocking the caller.
 */
package eu.syrelio.features.maps.address;

import eu.syrelio.api.model.order.Address;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import app.data.RecentLocationRepository;

import app.data.entity.Location2;

public final class RecentLocationStore {

  private final RecentLocationRepository recentLocationDao;

  public RecentLocationStore(RecentLocationRepository recentLocationDao) {
    this.recentLocationDao = recentLocationDao;
  }

  public final void saveRecent(Address address) {
    // Every null text field becomes an empty string, except poiName, which is passed as is, and
    // the coordinates, which are copied directly.
    final Location2 entity = new Location2(address.getCountryIso() != null ? address.getCountryIso() : "",
      address.getLocality() != null ? address.getLocality() : "", address.getZip() != null ? address.getZip() : "",
      address.getStreetName() != null ? address.getStreetName() : "",
      address.getStreetNumber() != null ? address.getStreetNumber() : "", address.getCountry() != null ? address.getCountry() : "",
      address.getLatitude(), address.getLongitude(), address.getLabel() != null ? address.getLabel() : "", address.getPoiName());

    // The entity is built on the calling thread, and the repository write runs later on the IO
    // scheduler; saveRecent returns right away.
    Completable.fromAction(() -> {
      recentLocationDao.saveLocations(entity);
    }).subscribeOn(Schedulers.io()).subscribe();
  }

}
