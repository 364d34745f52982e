/*
 * Dagger factory for ReadyToPayChecker. get() fetches a client and preferences from the providers
 * on each call and builds a new checker. Because the checker queries Google Pay in its
 * constructor, each get() sends a fresh readiness request. create and newInstance are static
 * shortcuts for building the factory and a checker directly.
 */
package app.pay;

import prefs.AppPreferences;

import com.google.android.gms.wallet.PaymentsClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReadyToPayCheckerFactory implements Factory<ReadyToPayChecker> {
    private final Provider<PaymentsClient> clientProvider;
    private final Provider<AppPreferences> preferencesProvider;

    public ReadyToPayCheckerFactory(Provider<PaymentsClient> clientProvider, Provider<AppPreferences> preferencesProvider) {
        this.clientProvider = clientProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static ReadyToPayCheckerFactory create(Provider<PaymentsClient> clientProvider, Provider<AppPreferences> preferencesProvider) {
        return new ReadyToPayCheckerFactory(clientProvider, preferencesProvider);
    }

    public static ReadyToPayChecker newInstance(PaymentsClient client, AppPreferences preferences) {
        return new ReadyToPayChecker(client, preferences);
    }

    @Override
    public ReadyToPayChecker get() {
        return newInstance(this.clientProvider.get(), this.preferencesProvider.get());
    }
}
