// Stand-in for the Places SDK for Android: com.google.android.libraries.places.api.model.Place (Google's Places servers are not available here).
// One place of the stand-in's data file.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collections;
import java.util.List;

public final class Place {
    public enum Field { ID, NAME, LAT_LNG, TYPES, ADDRESS_COMPONENTS }

    public enum Type { AIRPORT, ESTABLISHMENT, LOCALITY, POINT_OF_INTEREST, ROUTE, STREET_ADDRESS, TOURIST_ATTRACTION, TRAIN_STATION }

    private final String id;
    private final String name;
    private final LatLng latLng;
    private final List<Type> types;
    private final AddressComponents addressComponents;

    public Place(String id, String name, LatLng latLng, List<Type> types, AddressComponents addressComponents) {
        this.id = id;
        this.name = name;
        this.latLng = latLng;
        this.types = Collections.unmodifiableList(types);
        this.addressComponents = addressComponents;
    }

    public String getId() { return id; }

    public String getName() { return name; }

    public LatLng getLatLng() { return latLng; }

    public List<Type> getTypes() { return types; }

    public AddressComponents getAddressComponents() { return addressComponents; }
}
