/*
 * Assembles a RoutingService. It derives a signing OkHttp client and a polyline-aware Moshi from
 * the given ones, then wires both into Retrofit together with the RxJava 2 call adapter and the
 * position query converter.
 */
package app.geocode2;

import retrofit2.Retrofit;

import com.squareup.moshi.Moshi;

import okhttp3.OkHttpClient;

import app.signing.RequestSigner;
import app.signing.SigningInterceptor;

public final class RoutingServiceCreator {
    public static final RoutingServiceCreator INSTANCE = new RoutingServiceCreator();

    private RoutingServiceCreator() {
    }

    public static final RoutingService createService(Moshi moshi, String baseUrl, OkHttpClient okHttp, RequestSigner signer) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(moshi, "moshi");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(okHttp, "okHttp");
        // newBuilder derives a new client, so the interceptor is added only to the copy and the
        // caller's client is left unchanged.
        OkHttpClient client = okHttp.newBuilder()
                .addInterceptor(new SigningInterceptor(signer)).build();
        Moshi polylineMoshi = moshi.newBuilder()
                .add(new PolylineAdapterFactory()).build();
        // Retrofit consults converter factories in the order they are added. Position query
        // strings come from LatLngQueryConverter, and bodies come from the polyline-aware Moshi.
        Object service = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                .addConverterFactory(new LatLngQueryConverter())
                .addConverterFactory(retrofit2.converter.moshi.MoshiConverterFactory.create(polylineMoshi))
                .build().create(RoutingService.class);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(service, "Builder()\n            .b\u2026utingService::class.java)");
        return (RoutingService) service;
    }
}
