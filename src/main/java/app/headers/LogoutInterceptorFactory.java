/*
 * Builds LogoutInterceptor for dependency injection, storing providers for context, user id and
 * session manager and resolving them on get(), or taking resolved values directly through
 * newInstance.
 */
package app.headers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import session.UserSessionManager;

public final class LogoutInterceptorFactory implements Factory<LogoutInterceptor> {

    private final Provider<Context> contextProvider;
    /**
     * Read once per get(), so each interceptor keeps the user id current at its creation and logs
     * out only that id.
     */
    private final Provider<String> userIdProvider;
    private final Provider<UserSessionManager> userManagerProvider;

    public LogoutInterceptorFactory(Provider<Context> contextProvider,
            Provider<String> userIdProvider,
            Provider<UserSessionManager> userManagerProvider) {
        this.contextProvider = contextProvider;
        this.userIdProvider = userIdProvider;
        this.userManagerProvider = userManagerProvider;
    }

    @Override
    public LogoutInterceptor get() {
        // Arguments follow the LogoutInterceptor constructor order: context, user id, session
        // manager.
        return newInstance(this.contextProvider.get(), this.userIdProvider.get(),
                this.userManagerProvider.get());
    }

    public static LogoutInterceptorFactory create(Provider<Context> contextProvider,
            Provider<String> userIdProvider,
            Provider<UserSessionManager> userManagerProvider) {
        return new LogoutInterceptorFactory(contextProvider, userIdProvider, userManagerProvider);
    }

    /**
     * Bypasses the providers, so the caller is responsible for passing the intended user id.
     */
    public static LogoutInterceptor newInstance(Context context, String userId,
            UserSessionManager userManager) {
        return new LogoutInterceptor(context, userId, userManager);
    }
}
