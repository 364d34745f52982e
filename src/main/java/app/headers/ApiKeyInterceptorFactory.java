/*
 * Builds ApiKeyInterceptor for dependency injection: the providers are stored at construction,
 * get() turns them into a new interceptor, and newInstance lets code that already holds resolved
 * values skip the providers entirely.
 */
package app.headers;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.maps.LocationTracker;

import okhttp3.OkHttpClient;

import app.config.PaymentRepository;
import app.config.StorageSettings;

/**
 * Dagger factory for ApiKeyInterceptor that resolves all five dependencies from their providers on
 * each get call.
 */
public final class ApiKeyInterceptorFactory implements Factory<ApiKeyInterceptor> {

    private final Provider<LocationTracker> locationProvider;
    /**
     * Supplies the PaymentRepository that ApiKeyInterceptor hands to its HeaderParams.
     */
    private final Provider<PaymentRepository> clientProvider;
    /**
     * Supplies the Moshi instance the base class uses to serialise error log bodies.
     */
    private final Provider<Moshi> retrofitProvider;
    private final Provider<OkHttpClient> httpClientProvider;
    private final Provider<StorageSettings> settingsProvider;

    public ApiKeyInterceptorFactory(Provider<LocationTracker> locationProvider,
            Provider<PaymentRepository> clientProvider, Provider<Moshi> retrofitProvider,
            Provider<OkHttpClient> httpClientProvider, Provider<StorageSettings> settingsProvider) {
        this.locationProvider = locationProvider;
        this.clientProvider = clientProvider;
        this.retrofitProvider = retrofitProvider;
        this.httpClientProvider = httpClientProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public ApiKeyInterceptor get() {
        // Arguments follow the ApiKeyInterceptor constructor order (location, repository, Moshi,
        // client, settings); the constructor reorders them for its superclass, so swapping two
        // same-typed values here would not be caught by the compiler.
        return newInstance(this.locationProvider.get(), this.clientProvider.get(),
                this.retrofitProvider.get(), this.httpClientProvider.get(), this.settingsProvider.get());
    }

    /**
     * No provider is queried here; values are only resolved when get() is called, so a provider
     * that is not ready yet is harmless at this point.
     */
    public static ApiKeyInterceptorFactory create(Provider<LocationTracker> locationProvider,
            Provider<PaymentRepository> clientProvider, Provider<Moshi> retrofitProvider,
            Provider<OkHttpClient> httpClientProvider, Provider<StorageSettings> settingsProvider) {
        return new ApiKeyInterceptorFactory(locationProvider, clientProvider, retrofitProvider,
                httpClientProvider, settingsProvider);
    }

    /**
     * Passes its arguments straight to the constructor, so any change to the constructor's
     * parameter list must be mirrored here and in get().
     */
    public static ApiKeyInterceptor newInstance(LocationTracker locationProvider,
            PaymentRepository repository, Moshi retrofit, OkHttpClient httpClient, StorageSettings settings) {
        return new ApiKeyInterceptor(locationProvider, repository, retrofit, httpClient, settings);
    }
}
