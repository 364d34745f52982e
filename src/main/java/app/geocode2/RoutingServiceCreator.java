package app.geocode2;

import retrofit2.Retrofit;

import com.squareup.moshi.Moshi;

import okhttp3.OkHttpClient;

public final class RoutingServiceCreator {
    public static final RoutingServiceCreator INSTANCE = new RoutingServiceCreator();

    private RoutingServiceCreator() {
    }

    public static final RoutingService createService(s_2 moshi, String baseUrl, w_2 okHttp) {
        dm.l_2.f(moshi, "moshi");
        dm.l_2.f(baseUrl, "baseUrl");
        dm.l_2.f(okHttp, "okHttp");
        // Adds the signature interceptor on a derived client, and the caller's client is not
        // changed.
        w_2 client = okHttp.v()
                .a(new SignatureInterceptor()).c();
        s_2 polylineMoshi = moshi.i()
                .c(new PolylineAdapterFactory()).e();
        Object service = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .g(client)
                .a(on.g_2.d())
                .addConverterFactory(new LatLngQueryConverter())
                .addConverterFactory(pn.a_2.f(polylineMoshi))
                .build().create(RoutingService.class);
        dm.l_2.e(service, "Builder()\n            .b\u2026utingService::class.java)");
        return (RoutingService) service;
    }
}
