/*
 * Dagger factory that builds a NotificationChannels from an injected Context.
 */
package app.channel;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ChannelProviderFactory implements Factory<NotificationChannels> {
    private final Provider<Context> provider;

    public ChannelProviderFactory(Provider<Context> provider) {
        this.provider = provider;
    }

    @Override // javax.inject.Provider
    public NotificationChannels get() {
        // Each get reads the Context provider again and builds a new NotificationChannels; this
        // factory keeps no instance.
        return newInstance(this.provider.get());
    }

    public static ChannelProviderFactory create(Provider<Context> provider) {
        return new ChannelProviderFactory(provider);
    }

    public static NotificationChannels newInstance(Context context) {
        return new NotificationChannels(context);
    }
}
