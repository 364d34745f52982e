/*
 * Supplies a PlaceSearch to the Dagger graph. get reads each of the four providers and passes the
 * values to MapsGeocoderProvider, which builds the object through the factory.
 */
package eu.syrelio.features.maps.address;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.geocode.CachedGeocoder;

import javax.inject.Provider;

import places.PlaceSearch;

public final class MapsGeocoderProvider_Factory implements Factory<PlaceSearch> {
    /**
     * Providers are held instead of values, so each get resolves its inputs afresh.
     */
    private final Provider<Context> contextProvider;
    private final Provider<String> mapsKeyProvider;
    private final Provider<PlaceSearch.Factory> factoryProvider;
    private final Provider<CachedGeocoder> geoCodingServiceProvider;

    public MapsGeocoderProvider_Factory(Provider<Context> contextProvider, Provider<String> mapsKeyProvider, Provider<PlaceSearch.Factory> factoryProvider, Provider<CachedGeocoder> geoCodingServiceProvider) {
        this.contextProvider = contextProvider;
        this.mapsKeyProvider = mapsKeyProvider;
        this.factoryProvider = factoryProvider;
        this.geoCodingServiceProvider = geoCodingServiceProvider;
    }

    @Override
    public PlaceSearch get() {
        // Nothing here caches, so each call builds a new PlaceSearch from freshly read inputs.
        return provideMapsGeocoder(this.contextProvider.get(), this.mapsKeyProvider.get(), this.factoryProvider.get(), this.geoCodingServiceProvider.get());
    }

    /**
     * Static construction helper; it only stores the providers and reads none of them.
     */
    public static MapsGeocoderProvider_Factory create(Provider<Context> contextProvider, Provider<String> mapsKeyProvider, Provider<PlaceSearch.Factory> factoryProvider, Provider<CachedGeocoder> geoCodingServiceProvider) {
        return new MapsGeocoderProvider_Factory(contextProvider, mapsKeyProvider, factoryProvider, geoCodingServiceProvider);
    }

    public static PlaceSearch provideMapsGeocoder(Context context, String mapsKey, PlaceSearch.Factory factory, CachedGeocoder geoCodingService) {
        // checkNotNullFromProvides throws NullPointerException if the factory returns null, so
        // this method never hands out a null PlaceSearch.
        return Preconditions.checkNotNullFromProvides(MapsGeocoderProvider.instance.createGeocoder(context, mapsKey, factory, geoCodingService));
    }
}
