/*
 * Retrofit interface for the two backend calls. Paths are relative to the configured base URL,
 * LegacyPosition query values become "lat,lon" via LatLngQueryConverter, and each call emits one
 * parsed response.
 */
package app.geocode2;

import eu.syrelio.maps.api.GoogleGeoCodeResponse;
import eu.syrelio.maps.api.GoogleRouting;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

import app.marker.animation.LegacyPosition;

public interface RoutingService {
    @GET("ext/addresses/directions")
    Single<GoogleRouting> directions(
            @Query("origin") LegacyPosition origin, @Query("destination") LegacyPosition destination
    );

    @GET("ext/addresses/geocode")
    Single<GoogleGeoCodeResponse> geocode(@Query("latlng") LegacyPosition latLng);
}
