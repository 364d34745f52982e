/*
 * Dagger Factory that builds a new ResolverStore on each get() from the Context and
 * SharedPreferences its two providers yield at that moment. The static create wraps the two
 * providers in a factory, while newInstance skips providers and builds the store from instances it
 * is given.
 */
package applink;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResolverStoreFactory implements Factory<ResolverStore> {
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public ResolverStoreFactory(Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ResolverStore get() {
    return newInstance(contextProvider.get(), preferencesProvider.get());
  }

  public static ResolverStoreFactory create(Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new ResolverStoreFactory(contextProvider, preferencesProvider);
  }

  public static ResolverStore newInstance(Context context, SharedPreferences preferences) {
    return new ResolverStore(context, preferences);
  }
}
