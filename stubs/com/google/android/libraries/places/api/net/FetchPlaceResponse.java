// Stand-in for the Places SDK for Android: com.google.android.libraries.places.api.net.FetchPlaceResponse (Google's Places servers are not available here).
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.Place;

public final class FetchPlaceResponse {
    private final Place place;

    public FetchPlaceResponse(Place place) {
        this.place = place;
    }

    public Place getPlace() {
        return place;
    }
}
