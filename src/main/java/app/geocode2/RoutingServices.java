package app.geocode2;

import com.squareup.moshi.Moshi;

import okhttp3.OkHttpClient;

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
