/*
 * Provider-style wrapper around RoutingServiceCreator.createService whose check throws
 * NullPointerException if that call returns null.
 */
package app.geocode2;

import dagger.internal.Preconditions;

import com.squareup.moshi.Moshi;

import okhttp3.OkHttpClient;

import app.signing.RequestSigner;

public final class RoutingServiceFactory {
    public static RoutingService create(Moshi moshi, String baseUrl, OkHttpClient okHttp, RequestSigner signer) {
        return Preconditions.checkNotNullFromProvides(RoutingServiceCreator.createService(moshi, baseUrl, okHttp, signer));
    }
}
