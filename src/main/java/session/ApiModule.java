/*
 * Builds the shared HTTP and JSON stack and the per-user storage. A Moshi instance is extended
 * with the address adapter, and an OkHttp client gets signing, token and logout interceptors. A
 * Retrofit ApiService is wired to both. The user ID parameters scope the cache directory and the
 * preferences file, so each account gets its own storage.
 */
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
import app.signing.HashBodyConverterFactory;

import kotlin.jvm.internal.Intrinsics;

import eu.syrelio.api.adapter.AddressAdapter;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import retrofit2.converter.moshi.MoshiConverterFactory;

import javax.inject.Provider;

import retrofit2.Retrofit;

import com.squareup.moshi.Moshi;

import okhttp3.OkHttpClient;

public final class ApiModule {
    public ApiService provideApiService(
            String baseUrl,
            Provider<OkHttpClient> okHttp,
            Moshi moshi
    ) {
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        Intrinsics.checkNotNullParameter(okHttp, "okHttp");
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .callFactory((request) -> okHttp.get().newCall(request))
                .addConverterFactory(new HashBodyConverterFactory(moshi))
                .addConverterFactory(new LocalDateRetrofitConverter())
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .addConverterFactory(JsonNameEnumConverterFactory.Factory.create())
                .addConverterFactory(AsJsonConverterFactory.Factory.create(moshi))
                .addCallAdapterFactory(HttpErrorMapper.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .build();

        Object service = retrofit.create(ApiService.class);
        Intrinsics.checkNotNullExpressionValue(service, "retrofit.create(ApiService::class.java)");
        return (ApiService) service;
    }

    public OkHttpClient provideHttpClient(
            OkHttpClient okhttp,
            Context context,
            TokenInterceptor userInterceptor,
            LogoutInterceptor logoutInterceptor
    ) {
        Intrinsics.checkNotNullParameter(okhttp, "okhttp");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(userInterceptor, "userInterceptor");
        Intrinsics.checkNotNullParameter(logoutInterceptor, "logoutInterceptor");
        OkHttpClient client = okhttp.newBuilder()
                .addInterceptor(new HashBodyInterceptor())
                .addInterceptor(userInterceptor)
                .addInterceptor(logoutInterceptor)
                .build();
        Intrinsics.checkNotNullExpressionValue(client, "clientBuilder.build()");
        return client;
    }

    public Moshi provideMoshi(
            Moshi moshi,
            AddressAdapter addressAdapter
    ) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        Intrinsics.checkNotNullParameter(addressAdapter, "addressAdapter");
        Moshi m = moshi.newBuilder().add(addressAdapter).build();
        Intrinsics.checkNotNullExpressionValue(m, "moshi.newBuilder()\n     …\n                .build()");
        return m;
    }

    public CacheFactory provideUserStorage(
            Context context,
            String userId,
            Moshi moshi
    ) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // The directory is supplied as a lazy function, so it is computed from the cache dir and
        // user ID only when invoked.
        return new CacheFactory(context, moshi, new UserCacheDirProvider(context, userId));
    }

    public SharedPreferences provideUserPreferences(Context context, String userId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(userId, "userId");
        // Each user gets a private preferences file named after the ID; for example, user ID 42
        // maps to the file user-42.
        SharedPreferences sp = context.getSharedPreferences("user-" + userId, 0);
        Intrinsics.checkNotNullExpressionValue(sp, "context.getSharedPrefere…d\", Context.MODE_PRIVATE)");
        return sp;
    }
}
