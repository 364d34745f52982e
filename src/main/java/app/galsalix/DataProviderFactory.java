/*
 * Dagger factory that builds a BlockedStateRepository from app preferences, the auth service, the
 * user session manager and a Moshi instance. get resolves all four providers and hands them in
 * that order to newInstance, which calls the constructor; create only wraps the providers.
 */
package app.galsalix;

import app.api.AuthService;
import prefs.AppPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;
import session.UserSessionManager;
import com.squareup.moshi.Moshi;

public final class DataProviderFactory implements Factory<BlockedStateRepository> {
    /**
     * Each provider field matches one constructor argument by position: preferences, auth service,
     * session manager, Moshi.
     */
    private final Provider<AppPreferences> firstProvider;
    private final Provider<AuthService> secondProvider;
    private final Provider<UserSessionManager> thirdProvider;
    private final Provider<Moshi> fourthProvider;

    public DataProviderFactory(Provider<AppPreferences> firstProvider,
                               Provider<AuthService> secondProvider,
                               Provider<UserSessionManager> thirdProvider,
                               Provider<Moshi> fourthProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
    }

    public static DataProviderFactory create(Provider<AppPreferences> firstProvider,
                                             Provider<AuthService> secondProvider,
                                             Provider<UserSessionManager> thirdProvider,
                                             Provider<Moshi> fourthProvider) {
        return new DataProviderFactory(firstProvider, secondProvider, thirdProvider, fourthProvider);
    }

    /**
     * Builds the repository directly, without going through providers.
     */
    public static BlockedStateRepository newInstance(AppPreferences firstProvider,
                                                     AuthService secondProvider,
                                                     UserSessionManager thirdProvider,
                                                     Moshi fourthProvider) {
        return new BlockedStateRepository(firstProvider, secondProvider, thirdProvider, fourthProvider);
    }

    @Override
    public BlockedStateRepository get() {
        // The providers are resolved on every call, so each get returns a new repository; the
        // argument order must match the repository constructor.
        return newInstance(firstProvider.get(), secondProvider.get(), thirdProvider.get(), fourthProvider.get());
    }
}
