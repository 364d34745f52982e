/*
 * Dagger factory for LocationProvider: each get reads a Context from the injected provider and
 * builds a new LocationProvider, so instances are not shared. newInstance builds one directly from
 * a Context.
 */
package app.location;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationProviderFactory implements Factory<LocationProvider> {
  private final Provider<Context> contextProvider;

  public LocationProviderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationProvider get() {
    return newInstance(contextProvider.get());
  }

  public static LocationProviderFactory create(Provider<Context> contextProvider) {
    return new LocationProviderFactory(contextProvider);
  }

  public static LocationProvider newInstance(Context context) {
    return new LocationProvider(context);
  }
}
