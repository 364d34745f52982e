/*
 * ReverseGeocoder that asks RoutingService for a geocode response and maps it with toAddress. Only
 * the first result is read: its components fill the street, number, postal code, locality and
 * country of a new Address, and then the formatted text, latitude and longitude are set. An empty
 * result list throws inside map, so the Single fails with that exception.
 */
package app.geocode2;

import android.location.Address;

import eu.syrelio.maps.api.AddressComponent;
import eu.syrelio.maps.api.GoogleGeoCodeResponse;
import eu.syrelio.maps.api.GoogleGeoCodeResult;
import eu.syrelio.maps.api.Location;

import io.reactivex.Single;

import java.util.List;
import java.util.Locale;

import app.marker.animation.LegacyPosition;

/**
 * Reverse geocodes through the backend's ext/addresses/geocode endpoint: the first result becomes an
 * {@link Address}; no result is an error.
 */
public final class AddressGeocoder implements ReverseGeocoder {
    private final RoutingService service;

    public AddressGeocoder(RoutingService service) {
        this.service = service;
    }

    @Override
    public Single<Address> reverseGeocode(LegacyPosition position) {
        // The method reference runs toAddress on the response; an exception thrown there becomes
        // the Single's error.
        return service.geocode(position).map(AddressGeocoder::toAddress);
    }

    static Address toAddress(GoogleGeoCodeResponse response) {
        List<GoogleGeoCodeResult> results = response.getResults();
        if (results.isEmpty()) {
            // The response status goes into the message, so the reason for an empty answer shows
            // in the error.
            throw new IllegalStateException("no geocoding result: " + response.getStatus());
        }
        GoogleGeoCodeResult result = results.get(0);
        // Locale.getDefault is the device locale at the time of the call.
        Address address = new Address(Locale.getDefault());
        // Each component fills at most one field, and the first matching type in this order wins;
        // a component typed both route and locality sets only the thoroughfare.
        for (AddressComponent component : result.getComponents()) {
            List<String> types = component.getTypes();
            if (types.contains("route")) {
                address.setThoroughfare(component.getLongName());
            } else if (types.contains("street_number")) {
                address.setSubThoroughfare(component.getLongName());
            } else if (types.contains("postal_code")) {
                address.setPostalCode(component.getLongName());
            } else if (types.contains("locality")) {
                address.setLocality(component.getLongName());
            } else if (types.contains("country")) {
                address.setCountryName(component.getLongName());
                // The country's long name becomes the name and its short name the code.
                address.setCountryCode(component.getShortName());
            }
        }
        // Index 0 is the only address line that is set.
        address.setAddressLine(0, result.getFormattedAddress());
        Location location = result.getGeometry().getLocation();
        address.setLatitude(location.getLat());
        address.setLongitude(location.getLng());
        return address;
    }
}
