package app.core;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import cm.a_2;
import dm.m_2;

/**
 * Supplier that the lazy holder calls once to build the remote config; arity 0.
 */
final class RemoteConfigInitializer extends m_2<FirebaseRemoteConfig> implements a_2<FirebaseRemoteConfig> {
    public static final RemoteConfigInitializer INSTANCE = new RemoteConfigInitializer();

    RemoteConfigInitializer() {
        super(0);
    }

    @Override
    public final FirebaseRemoteConfig a() {
        return RemoteConfigHolder.initRemoteConfig(RemoteConfigHolder.INSTANCE);
    }
}
