/*
 * Dagger factory that builds a new CachedGeocoder on each get(), taking a Context and a
 * ReverseGeocoder from its two providers at that moment.
 */
package app.geocode;

import android.content.Context;

import app.geocode2.ReverseGeocoder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentPresenterFactory implements Factory<CachedGeocoder> {
    private final Provider<Context> contextProvider;

    private final Provider<ReverseGeocoder> helperProvider;

    public PaymentPresenterFactory(Provider<Context> contextProvider, Provider<ReverseGeocoder> helperProvider) {
        this.contextProvider = contextProvider;
        this.helperProvider = helperProvider;
    }

    @Override
    public CachedGeocoder get() {
        return newInstance(contextProvider.get(), helperProvider.get());
    }

    /**
     * Static entry point that wraps the two providers; no value is taken from them until get() is
     * called.
     */
    public static PaymentPresenterFactory create(Provider<Context> contextProvider, Provider<ReverseGeocoder> helperProvider) {
        return new PaymentPresenterFactory(contextProvider, helperProvider);
    }

    /**
     * Proxies {@link CachedGeocoder#CachedGeocoder(Context, ReverseGeocoder)}.
     */
    public static CachedGeocoder newInstance(Context context, ReverseGeocoder helper) {
        // Lets callers that already hold both values build the geocoder without providers.
        return new CachedGeocoder(context, helper);
    }
}
