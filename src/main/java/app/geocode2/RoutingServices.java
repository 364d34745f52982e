package app.geocode2;

import ve.s_2;

import zm.w_2;

/**
 * Entry point exposing the route repository and the reverse geocoder.
 */
public interface RoutingServices {
    RouteRepository repository();

    ReverseGeocoder geocoder();

    interface RoutingServicesBuilder {
        RoutingServicesBuilder okHttp(w_2 okHttpParam);

        RoutingServicesBuilder moshi(s_2 moshiParam);

        RoutingServicesBuilder baseUrl(String baseUrlParam);

        RoutingServices build();
    }
}
