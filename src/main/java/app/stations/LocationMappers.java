/*
 * Turns a Station or a BrandingCoordinates value into a LatLng2 by copying its latitude and
 * longitude in that order. Each public method only delegates to a private helper with the same
 * effect.
 */
package app.stations;

import app.config.BrandingCoordinates;

import eu.syrelio.api.model.Station;

import geo.map.LatLng2;

public final class LocationMappers {
    public static final LatLng2 toLocationFromStation(Station station) {
        return stationLocation(station);
    }

    public static final LatLng2 toLocationFromCoords(BrandingCoordinates coordinates) {
        return coordsLocation(coordinates);
    }

    /**
     * Latitude comes first and longitude second, matching the LatLng2 constructor used elsewhere
     * for stations.
     */
    private static final LatLng2 stationLocation(Station $this$stationLocation) {
        return new LatLng2($this$stationLocation.getLatitude(),
                $this$stationLocation.getLongitude());
    }

    private static final LatLng2 coordsLocation(BrandingCoordinates $this$coordsLocation) {
        return new LatLng2($this$coordsLocation.getLat(),
                $this$coordsLocation.getLng());
    }
}
