/*
 * Despite its name, builds UserAgentInterceptor instances from a Context provider; get() resolves
 * the context each time and newInstance takes one directly.
 */
package app.headers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionPreferencesFactory implements Factory<UserAgentInterceptor> {

    private final Provider<Context> contextProvider;

    public SessionPreferencesFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public UserAgentInterceptor get() {
        // A new interceptor is created on every call; nothing is cached here.
        return newInstance(this.contextProvider.get());
    }

    public static SessionPreferencesFactory create(Provider<Context> contextProvider) {
        return new SessionPreferencesFactory(contextProvider);
    }

    public static UserAgentInterceptor newInstance(Context context) {
        return new UserAgentInterceptor(context);
    }
}
