/*
 * Dagger Factory that builds a new AppLinkAttributor on every get(), taking a UserOriginHolder
 * from the injected provider at that moment. The static create wraps a provider in a factory,
 * while newInstance builds directly from a holder without any provider.
 */
package applink;

import app.origin.UserOriginHolder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppLinkAttributorFactory implements Factory<AppLinkAttributor> {
  private final Provider<UserOriginHolder> attributionManagerProvider;

  public AppLinkAttributorFactory(Provider<UserOriginHolder> attributionManagerProvider) {
    this.attributionManagerProvider = attributionManagerProvider;
  }

  @Override
  public AppLinkAttributor get() {
    return newInstance(attributionManagerProvider.get());
  }

  public static AppLinkAttributorFactory create(
      Provider<UserOriginHolder> attributionManagerProvider) {
    return new AppLinkAttributorFactory(attributionManagerProvider);
  }

  public static AppLinkAttributor newInstance(UserOriginHolder attributionManager) {
    return new AppLinkAttributor(attributionManager);
  }
}
