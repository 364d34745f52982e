package session;

import adapters.LocalDateRetrofitConverter;

import android.content.Context;
import android.content.SharedPreferences;

import app.api.ApiService;
import app.api.HttpErrorMapper;
import app.cache.CacheFactory;
import app.convert.AsJsonConverterFactory;
import app.convert.JsonNameEnumConverterFactory;
import app.headers.HashBodyInterceptor;
import app.headers.LogoutInterceptor;
import app.headers.TokenInterceptor;
import app.signing.SigningConverterFactory;

import dm.Intrinsics;

import eu.syrelio.api.adapter.AddressAdapter;

import on.RxJava2CallAdapterFactory;

import pn.MoshiConverterFactory;

import ql.Provider;

import retrofit2.Retrofit;

import ve.Moshi;

import zm.OkHttpClient;

/**
 * Builds the network stack. Converter order matters, because Retrofit uses the first factory that
 * accepts a type. The signing converter is first, so it is tried before Moshi.
 */
public final class ApiModule {
    public ApiService provideApiService(
            String baseUrl,
            Provider<OkHttpClient> okHttp,
            Moshi moshi
    ) {
        Intrinsics.f(baseUrl, "baseUrl");
        Intrinsics.f(okHttp, "okHttp");
        Intrinsics.f(moshi, "moshi");
        Retrofit retrofit = new Retrofit.Builder()
                .c(baseUrl)
                .f((request) -> okHttp.get().a(request))
                .b(new SigningConverterFactory(moshi))
                .b(new LocalDateRetrofitConverter())
                .b(MoshiConverterFactory.f(moshi))
                .b(JsonNameEnumConverterFactory.companion.create())
                .b(AsJsonConverterFactory.companion.create(moshi))
                .a(HttpErrorMapper.create())
                .a(RxJava2CallAdapterFactory.d())
                .e();

        Object service = retrofit.b(ApiService.class);
        Intrinsics.e(service, "retrofit.create(ApiService::class.java)");
        return (ApiService) service;
    }

    /**
     * Interceptors run in the order added: body hashing first, then the token interceptor, then
     * the logout interceptor.
     */
    public OkHttpClient provideHttpClient(
            OkHttpClient okhttp,
            Context context,
            TokenInterceptor userInterceptor,
            LogoutInterceptor logoutInterceptor
    ) {
        Intrinsics.f(okhttp, "okhttp");
        Intrinsics.f(context, "context");
        Intrinsics.f(userInterceptor, "userInterceptor");
        Intrinsics.f(logoutInterceptor, "logoutInterceptor");
        OkHttpClient client = okhttp.v()
                .a(new HashBodyInterceptor())
                .a(userInterceptor)
                .a(logoutInterceptor)
                .c();
        Intrinsics.e(client, "clientBuilder.build()");
        return client;
    }

    public Moshi provideMoshi(
            Moshi moshi,
            AddressAdapter addressAdapter
    ) {
        Intrinsics.f(moshi, "moshi");
        Intrinsics.f(addressAdapter, "addressAdapter");
        // Adds the address adapter on top of the base Moshi configuration.
        Moshi m = moshi.i().a(addressAdapter).e();
        Intrinsics.e(m, "moshi.newBuilder()\n     …\n                .build()");
        return m;
    }

    public CacheFactory provideUserStorage(
            Context context,
            String userId,
            Moshi moshi
    ) {
        Intrinsics.f(context, "context");
        Intrinsics.f(userId, "userId");
        Intrinsics.f(moshi, "moshi");
        // The cache lives under a per-user subdirectory, so users never share cached files.
        return new CacheFactory(context, moshi, new UserCacheDirProvider(context, userId));
    }

    public SharedPreferences provideUserPreferences(Context context, String userId) {
        Intrinsics.f(context, "context");
        Intrinsics.f(userId, "userId");
        // A private preferences file per user, named "user-" followed by the ID.
        SharedPreferences sp = context.getSharedPreferences("user-" + userId, 0);
        Intrinsics.e(sp, "context.getSharedPrefere…d\", Context.MODE_PRIVATE)");
        return sp;
    }
}
