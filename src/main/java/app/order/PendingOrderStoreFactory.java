/*
 * Dagger factory that builds a new PendingOrderStore around the AppPreferences its provider
 * returns, once per get call. create and newInstance let callers build the factory or the store
 * directly.
 */
package app.order;

import dagger.internal.Factory;

import javax.inject.Provider;

import prefs.AppPreferences;

public final class PendingOrderStoreFactory implements Factory<PendingOrderStore> {
  private final Provider<AppPreferences> appPreferencesProvider;

  public PendingOrderStoreFactory(Provider<AppPreferences> appPreferencesProvider) {
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public PendingOrderStore get() {
    return newInstance(appPreferencesProvider.get());
  }

  public static PendingOrderStoreFactory create(Provider<AppPreferences> appPreferencesProvider) {
    return new PendingOrderStoreFactory(appPreferencesProvider);
  }

  public static PendingOrderStore newInstance(AppPreferences appPreferences) {
    return new PendingOrderStore(appPreferences);
  }
}
