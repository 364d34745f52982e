/*
 * Dagger factory that builds a CachedUserSource from the Settings2 provider.
 */
package app.login;

import app.settings.Settings2;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CachedUserSourceFactory implements Factory<CachedUserSource> {
private final Provider<Settings2> provider;

public CachedUserSourceFactory(Provider<Settings2> provider) {
    this.provider = provider;
}

public static CachedUserSourceFactory create(Provider<Settings2> provider2) {
    return new CachedUserSourceFactory(provider2);
}

public static CachedUserSource createCachedUserSource(Settings2 preferences) {
    return new CachedUserSource(preferences);
}

@Override
public CachedUserSource get() {
    // Each call asks the provider again and returns a new CachedUserSource, so this factory shares
    // no instance.
    return createCachedUserSource(this.provider.get());
}
}
