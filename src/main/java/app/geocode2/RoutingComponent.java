package app.geocode2;

import dagger.internal.Preconditions;

import com.squareup.moshi.Moshi;

import okhttp3.OkHttpClient;

/**
 * Builds routing services by hand; all three dependencies must be set before build().
 */
public final class RoutingComponent {
    public static RoutingServices.RoutingServicesBuilder builder() {
        return new RoutingComponentBuilder();
    }

    private static final class RoutingComponentBuilder implements RoutingServices.RoutingServicesBuilder {
        private w_2 okHttp;

        private s_2 moshi;

        private String baseUrl;

        @Override
        public RoutingServices.RoutingServicesBuilder okHttp(w_2 okHttp) {
            this.okHttp = h_2.b(okHttp);
            return this;
        }

        @Override
        public RoutingServices.RoutingServicesBuilder moshi(s_2 moshi) {
            this.moshi = h_2.b(moshi);
            return this;
        }

        @Override
        public RoutingServices.RoutingServicesBuilder baseUrl(String baseUrl) {
            this.baseUrl = h_2.b(baseUrl);
            return this;
        }

        @Override
        public RoutingServices build() {
            // build() checks that each required dependency has been provided before creating the
            // services.
            h_2.a(okHttp, w_2.class);
            h_2.a(moshi, s_2.class);
            h_2.a(baseUrl, String.class);
            return new RoutingComponentImpl(okHttp, moshi, baseUrl);
        }
    }

    private static final class RoutingComponentImpl implements RoutingServices {
        private final w_2 okHttp;

        private final s_2 moshi;

        private final String baseUrl;

        private final RoutingComponentImpl self = this;

        private RoutingComponentImpl(w_2 okHttpParam, s_2 moshiParam, String baseUrlParam) {
            this.moshi = moshiParam;
            this.baseUrl = baseUrlParam;
            this.okHttp = okHttpParam;
        }

        /**
         * Each call creates a new service, so a geocoder and a repository never share an instance.
         */
        private RoutingService createService() {
            return RoutingServiceFactory.create(moshi, baseUrl, okHttp);
        }

        private AddressGeocoder createGeocoder() {
            return new AddressGeocoder(createService());
        }

        private GoogleRouteRepository createRepository() {
            return new GoogleRouteRepository(createService());
        }

        @Override
        public ReverseGeocoder geocoder() {
            return createGeocoder();
        }

        @Override
        public RouteRepository repository() {
            return createRepository();
        }
    }
}
