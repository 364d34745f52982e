/*
 * A builder collects an OkHttp client, a Moshi instance, a base URL and a request signer, and
 * build() hands them to an implementation that provides the route repository and the reverse
 * geocoder. Each of those two getters builds a new RoutingService through RoutingServiceFactory.
 * Nothing is cached between calls, so every call pays for a new client and Retrofit setup.
 */
package app.geocode2;

import dagger.internal.Preconditions;

import com.squareup.moshi.Moshi;

import okhttp3.OkHttpClient;

import app.signing.RequestSigner;

/**
 * Builds routing services by hand; all four dependencies must be set before build().
 */
public final class RoutingComponent {
    /**
     * Each call returns a fresh builder with nothing set.
     */
    public static RoutingServices.RoutingServicesBuilder builder() {
        return new RoutingComponentBuilder();
    }

    /**
     * The setters reject null immediately with NullPointerException; setting a value twice keeps
     * the last one.
     */
    private static final class RoutingComponentBuilder implements RoutingServices.RoutingServicesBuilder {
        private OkHttpClient okHttp;

        private Moshi moshi;

        private String baseUrl;

        private RequestSigner signer;

        @Override
        public RoutingServices.RoutingServicesBuilder okHttp(OkHttpClient okHttp) {
            this.okHttp = Preconditions.checkNotNull(okHttp);
            return this;
        }

        @Override
        public RoutingServices.RoutingServicesBuilder moshi(Moshi moshi) {
            this.moshi = Preconditions.checkNotNull(moshi);
            return this;
        }

        @Override
        public RoutingServices.RoutingServicesBuilder baseUrl(String baseUrl) {
            this.baseUrl = Preconditions.checkNotNull(baseUrl);
            return this;
        }

        @Override
        public RoutingServices.RoutingServicesBuilder signer(RequestSigner signer) {
            this.signer = Preconditions.checkNotNull(signer);
            return this;
        }

        @Override
        public RoutingServices build() {
            // A dependency that was never set is still null here. checkBuilderRequirement then
            // throws IllegalStateException naming its class before any object is created.
            Preconditions.checkBuilderRequirement(okHttp, OkHttpClient.class);
            Preconditions.checkBuilderRequirement(moshi, Moshi.class);
            Preconditions.checkBuilderRequirement(baseUrl, String.class);
            Preconditions.checkBuilderRequirement(signer, RequestSigner.class);
            return new RoutingComponentImpl(okHttp, moshi, baseUrl, signer);
        }
    }

    /**
     * Holds the four dependencies in final fields and passes the same instances to every service
     * it creates.
     */
    private static final class RoutingComponentImpl implements RoutingServices {
        private final OkHttpClient okHttp;

        private final Moshi moshi;

        private final String baseUrl;

        private final RequestSigner signer;

        private final RoutingComponentImpl self = this;

        private RoutingComponentImpl(OkHttpClient okHttpParam, Moshi moshiParam, String baseUrlParam, RequestSigner signerParam) {
            this.moshi = moshiParam;
            this.signer = signerParam;
            this.baseUrl = baseUrlParam;
            this.okHttp = okHttpParam;
        }

        /**
         * Called by both createGeocoder and createRepository. A geocoder and a repository obtained
         * from the same component therefore do not share a service.
         */
        private RoutingService createService() {
            return RoutingServiceFactory.create(moshi, baseUrl, okHttp, signer);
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
