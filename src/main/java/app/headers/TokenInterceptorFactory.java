/*
 * Builds TokenInterceptor for dependency injection, either from seven stored providers through
 * get() or from already-resolved values through newInstance.
 */
package app.headers;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.maps.LocationTracker;

import okhttp3.OkHttpClient;

import app.config.StorageSettings;


/**
 * Dagger factory for TokenInterceptor; each get call asks all seven providers for fresh values and
 * builds a new interceptor.
 */
public final class TokenInterceptorFactory implements Factory<TokenInterceptor> {

    private final Provider<LocationTracker> locationProvider;
    /**
     * Supplies the token string that TokenInterceptor passes to Crashlytics as the user id.
     */
    private final Provider<String> tokenProvider;
    /**
     * Supplies the AccountHeaders used to add auth headers to each request.
     */
    private final Provider<AccountHeaders> authHeaderProvider;
    /**
     * Supplies the store where TokenInterceptor saves tokens returned by the server.
     */
    private final Provider<TokenStore> tokenStoreProvider;
    /**
     * Supplies the Moshi instance used to serialise error reports.
     */
    private final Provider<Moshi> retrofitProvider;
    private final Provider<OkHttpClient> httpClientProvider;
    private final Provider<StorageSettings> settingsProvider;

    public TokenInterceptorFactory(Provider<LocationTracker> locationProvider,
            Provider<String> tokenProvider, Provider<AccountHeaders> authHeaderProvider,
            Provider<TokenStore> tokenStoreProvider, Provider<Moshi> retrofitProvider,
            Provider<OkHttpClient> httpClientProvider, Provider<StorageSettings> settingsProvider) {
        this.locationProvider = locationProvider;
        this.tokenProvider = tokenProvider;
        this.authHeaderProvider = authHeaderProvider;
        this.tokenStoreProvider = tokenStoreProvider;
        this.retrofitProvider = retrofitProvider;
        this.httpClientProvider = httpClientProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public TokenInterceptor get() {
        // Argument order must match the TokenInterceptor constructor; several parameters share
        // reference types with nothing but position to tell them apart, so a reorder would not
        // fail to compile.
        return newInstance(this.locationProvider.get(), this.tokenProvider.get(),
                this.authHeaderProvider.get(), this.tokenStoreProvider.get(),
                this.retrofitProvider.get(), this.httpClientProvider.get(), this.settingsProvider.get());
    }

    /**
     * Only stores the providers; none is queried until get() is called.
     */
    public static TokenInterceptorFactory create(Provider<LocationTracker> locationProvider,
            Provider<String> tokenProvider, Provider<AccountHeaders> authHeaderProvider,
            Provider<TokenStore> tokenStoreProvider, Provider<Moshi> retrofitProvider,
            Provider<OkHttpClient> httpClientProvider, Provider<StorageSettings> settingsProvider) {
        return new TokenInterceptorFactory(locationProvider, tokenProvider, authHeaderProvider,
                tokenStoreProvider, retrofitProvider, httpClientProvider, settingsProvider);
    }

    /**
     * Passes its arguments unchanged to the constructor, so changes to TokenInterceptor's
     * parameters must be repeated here and in get().
     */
    public static TokenInterceptor newInstance(LocationTracker locationProvider, String token,
            AccountHeaders authHeaderProvider, TokenStore tokenStore, Moshi retrofit,
            OkHttpClient httpClient, StorageSettings settings) {
        return new TokenInterceptor(locationProvider, token, authHeaderProvider, tokenStore,
                retrofit, httpClient, settings);
    }
}
