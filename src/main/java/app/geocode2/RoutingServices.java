/*
 * Contract of the built routing component: getters for a route repository and a reverse geocoder,
 * plus a fluent builder interface for its dependencies.
 */
package app.geocode2;

import com.squareup.moshi.Moshi;

import okhttp3.OkHttpClient;

import app.signing.RequestSigner;

public interface RoutingServices {
    RouteRepository repository();

    ReverseGeocoder geocoder();

    interface RoutingServicesBuilder {
        RoutingServicesBuilder okHttp(OkHttpClient okHttpParam);

        RoutingServicesBuilder moshi(Moshi moshiParam);

        RoutingServicesBuilder baseUrl(String baseUrlParam);

        RoutingServicesBuilder signer(RequestSigner signerParam);

        RoutingServices build();
    }
}
