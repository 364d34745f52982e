/*
 * Dagger Factory that, on each get(), wraps the AppLinkListener from its provider in a new
 * RouteInfo, so it produces RouteInfo, not a listener. The static newInstance does the same from a
 * listener passed in directly.
 */
package applink;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppLinkListenerFactory implements Factory<RouteInfo> {
  private final Provider<AppLinkListener> listenerProvider;

  public AppLinkListenerFactory(Provider<AppLinkListener> listenerProvider) {
    this.listenerProvider = listenerProvider;
  }

  @Override
  public RouteInfo get() {
    return newInstance(listenerProvider.get());
  }

  public static AppLinkListenerFactory create(Provider<AppLinkListener> listenerProvider) {
    return new AppLinkListenerFactory(listenerProvider);
  }

  public static RouteInfo newInstance(AppLinkListener listener) {
    return new RouteInfo(listener);
  }
}
