/*
 * Converts between the order Address model, the NearbyLocation entity and the api model Address by
 * copying fields one by one. The order Address is built through a long positional constructor, so
 * fields the source type lacks are passed as null or as an empty string.
 */
package eu.syrelio.features.maps.address;

import eu.syrelio.api.model.order.Address;

import app.data.entity.NearbyLocation;

public final class AddressConversionsKt {

  /**
   * The city fills both locality slots.
   */
  public static final Address fromRecentLocation(NearbyLocation location) {
    // Fields that NearbyLocation lacks are passed as null in their positions, and the constructor
    // takes latitude before longitude.
    return new Address(location.getStreetNumber(), location.getCity(), location.getCity(), location.getZip(), location.getCountry(), location.getCountryCode(),
      location.getStreet(), null, null, null, null, location.getLabel(), null, location.getLatitude(), location.getLongitude(), location.getPoiName(), null);
  }

  public static final eu.syrelio.api.model.Address toApiAddress(Address address) {
    // Each setter copies one matching getter; the second locality slot of the order Address is not
    // read.
    final eu.syrelio.api.model.Address alpes = new eu.syrelio.api.model.Address();
    alpes.setHouseNumber(address.getStreetNumber());
    alpes.setStreetName(address.getStreetName());
    alpes.setLongitude(address.getLongitude());
    alpes.setLatitude(address.getLatitude());
    alpes.setStationID(address.getStationId());
    alpes.setStationName(address.getStationName());
    alpes.setZip(address.getZip());
    alpes.setLocality(address.getLocality());
    alpes.setLabel(address.getLabel());
    alpes.setCountryShort(address.getCountryIso());
    alpes.setCountry(address.getCountry());
    alpes.setText(address.getText());
    alpes.setPoiName(address.getPoiName());
    return alpes;
  }

  public static final Address fromApiAddress(eu.syrelio.api.model.Address address) {
      String streetNumber = address.getHouseNumber();
      String streetName = address.getStreetName();
      double longitude = address.getLongitude();
      double latitude = address.getLatitude();
      String stationId = address.getStationID();
      String stationName = address.getStationName();
      String zip = address.getZip();
      String locality = address.getLocality();
      // The api model has one locality, so the same value fills both locality positions of the
      // order Address.
      String locality2 = address.getLocality();
      String label = address.getLabel();
      String text = address.getText();
      String countryIso = address.getCountryShort();
      String country = address.getCountry();
      String poiName = address.getPoiName();

      // In the argument order the three slots after stationName receive null, an empty string and
      // the label, and latitude again comes before longitude.
      return new Address(streetNumber, locality, locality2, zip, country, countryIso, streetName, stationId, stationName, null, "", label, text, latitude, longitude, poiName, null);
  }
}
