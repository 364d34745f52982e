package app.geocode2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.squareup.moshi.Moshi;

import okhttp3.OkHttpClient;

public final class RoutingServiceFactory implements e_2<RoutingService> {
    public static RoutingService create(s_2 moshi, String baseUrl, w_2 okHttp) {
        // Fails if the created service is null.
        return h_2.f(RoutingServiceCreator.createService(moshi, baseUrl, okHttp));
    }
}
