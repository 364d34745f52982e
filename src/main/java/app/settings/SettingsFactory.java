package app.settings;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import com.squareup.moshi.Moshi;

/**
 * Factory that builds Settings2 from two providers; each get() makes a new instance.
 */
public final class SettingsFactory implements e_2<Settings2> {
  private final ql.a_2<SharedPreferences> preferencesProvider;

  private final ql.a_2<s_2> settingsProvider;

  public SettingsFactory(ql.a_2<SharedPreferences> preferencesProvider,
      ql.a_2<s_2> settingsProvider) {
    this.preferencesProvider = preferencesProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public Settings2 get() {
    // Providers are read at call time, so each instance sees their current values.
    return newInstance(preferencesProvider.get(), settingsProvider.get());
  }

  public static SettingsFactory create(ql.a_2<SharedPreferences> preferencesProvider,
      ql.a_2<s_2> settingsProvider) {
    return new SettingsFactory(preferencesProvider, settingsProvider);
  }

  public static Settings2 newInstance(SharedPreferences preferences, s_2 settings) {
    return new Settings2(preferences, settings);
  }
}
