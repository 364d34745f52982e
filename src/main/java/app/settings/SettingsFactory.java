/*
 * Dagger factory for Settings2: each get call asks both providers for an instance and constructs a
 * new Settings2 from them, with no caching in this class. create wraps the providers into a
 * factory, and newInstance builds directly from ready values.
 */
package app.settings;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import com.squareup.moshi.Moshi;

public final class SettingsFactory implements Factory<Settings2> {
  private final javax.inject.Provider<SharedPreferences> preferencesProvider;

  private final javax.inject.Provider<Moshi> settingsProvider;

  public SettingsFactory(javax.inject.Provider<SharedPreferences> preferencesProvider,
      javax.inject.Provider<Moshi> settingsProvider) {
    this.preferencesProvider = preferencesProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public Settings2 get() {
    return newInstance(preferencesProvider.get(), settingsProvider.get());
  }

  public static SettingsFactory create(javax.inject.Provider<SharedPreferences> preferencesProvider,
      javax.inject.Provider<Moshi> settingsProvider) {
    return new SettingsFactory(preferencesProvider, settingsProvider);
  }

  public static Settings2 newInstance(SharedPreferences preferences, Moshi settings) {
    return new Settings2(preferences, settings);
  }
}
