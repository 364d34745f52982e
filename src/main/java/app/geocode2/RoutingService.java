package app.geocode2;

import eu.syrelio.maps.api.GoogleGeoCodeResponse;
import eu.syrelio.maps.api.GoogleRouting;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

import app.marker.animation.LegacyPosition;

public interface RoutingService {
    /**
     * Origin and destination are sent as "lat,lng" query values through LatLngQueryConverter.
     */
    @f_2("ext/addresses/directions")
    Single<GoogleRouting> directions(
            @t_2("origin") LegacyPosition origin, @t_2("destination") LegacyPosition destination
    );

    @f_2("ext/addresses/geocode")
    Single<GoogleGeoCodeResponse> geocode(@t_2("latlng") LegacyPosition latLng);
}
