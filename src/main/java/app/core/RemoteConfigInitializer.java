/*
 * Zero-argument Kotlin function that remoteConfigLazy runs on first access. It builds the Remote
 * Config instance through the holder's singleton.
 */
package app.core;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RemoteConfigInitializer extends Lambda<FirebaseRemoteConfig> implements Function0<FirebaseRemoteConfig> {
    public static final RemoteConfigInitializer INSTANCE = new RemoteConfigInitializer();

    RemoteConfigInitializer() {
        super(0);
    }

    @Override
    public final FirebaseRemoteConfig invoke() {
        return RemoteConfigHolder.initRemoteConfig(RemoteConfigHolder.INSTANCE);
    }
}
