/*
 * Dagger factory that produces ApiService from ApiModule, reading the base URL and Moshi from
 * their providers on each get call.
 */
package session;

import app.api.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.squareup.moshi.Moshi;

import okhttp3.OkHttpClient;

public final class ApiServiceProvider implements Factory<ApiService> {

    private final ApiModule apiModule;

    private final Provider<String> baseUrlProvider;

    private final Provider<OkHttpClient> okHttpProvider;

    private final Provider<Moshi> moshiProvider;

    public ApiServiceProvider(ApiModule module, Provider<String> baseUrlProvider, Provider<OkHttpClient> okHttpProvider, Provider<Moshi> moshiProvider) {
        this.apiModule = module;
        this.baseUrlProvider = baseUrlProvider;
        this.okHttpProvider = okHttpProvider;
        this.moshiProvider = moshiProvider;
    }


    public static ApiServiceProvider create(ApiModule module, Provider<String> baseUrlProvider, Provider<OkHttpClient> okHttpProvider, Provider<Moshi> moshiProvider) {
        return new ApiServiceProvider(module, baseUrlProvider, okHttpProvider, moshiProvider);
    }


    public static ApiService provideApiService(ApiModule instance, String baseUrl, Provider<OkHttpClient> okHttp, Moshi moshi) {
        // checkNotNullFromProvides throws a NullPointerException if the module method returns
        // null.
        return Preconditions.checkNotNullFromProvides(instance.provideApiService(baseUrl, okHttp, moshi));
    }


    /**
     * Every get builds a new Retrofit instance and service, because nothing here caches them.
     */
    @Override
    public ApiService get() {
        // The OkHttp provider is passed through unresolved so the module can defer obtaining the
        // client until each request. The other two providers are resolved here.
        return provideApiService(apiModule, baseUrlProvider.get(), okHttpProvider, moshiProvider.get());
    }


}
