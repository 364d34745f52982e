/*
 * Dagger factory for PushNotifier. get reads the context and the channel manager from their
 * providers on each call and builds a new PushNotifier every time, with no caching. create wraps
 * the two providers, while newInstance builds directly from ready values.
 */
package push;

import android.content.Context;

import app.channel.NotificationChannels;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushNotifierFactory implements Factory<PushNotifier> {
    private final Provider<Context> contextProvider;
    private final Provider<NotificationChannels> channelManagerProvider;

    public PushNotifierFactory(Provider<Context> contextProvider,
                               Provider<NotificationChannels> channelManagerProvider) {
        this.contextProvider = contextProvider;
        this.channelManagerProvider = channelManagerProvider;
    }

    @Override
    public PushNotifier get() {
        // The providers are read here rather than in the constructor, so each instance gets their
        // current values.
        return newInstance(this.contextProvider.get(), this.channelManagerProvider.get());
    }

    public static PushNotifierFactory create(Provider<Context> contextProvider, Provider<NotificationChannels> channelManagerProvider) {
        return new PushNotifierFactory(contextProvider, channelManagerProvider);
    }

    public static PushNotifier newInstance(Context context, NotificationChannels channelManager) {
        return new PushNotifier(context, channelManager);
    }
}
