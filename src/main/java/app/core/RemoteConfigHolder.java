/*
 * Gives lazily created, shared access to Firebase Remote Config and reads flags from it. The first
 * call to getRemoteConfig runs RemoteConfigInitializer, which calls initRemoteConfig and so
 * configure. Configure applies the fetch settings and the defaults resource. Later calls reuse
 * that same instance.
 */
package app.core;

import android.content.Context;

import at.austrosoft.t4me.Holl_Inge.R;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.internal.Intrinsics;

public final class RemoteConfigHolder {
    public static final RemoteConfigHolder INSTANCE = new RemoteConfigHolder();

    /**
     * Kotlin's default lazy is synchronized, so configure runs at most once even if several
     * threads call getRemoteConfig at the same time.
     */
    private static final Lazy remoteConfigLazy = LazyKt.lazy(RemoteConfigInitializer.INSTANCE);

    private final FirebaseRemoteConfig configure() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        Intrinsics.checkNotNullExpressionValue(remoteConfig, "getInstance()");
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(TimeUnit.HOURS.toSeconds(6))
                .build();
        Intrinsics.checkNotNullExpressionValue(settings, "Builder()\n            .a\u2026(6))\n            .build()");
        // Neither async call is awaited, so the instance is returned before the settings and
        // defaults have been applied.
        remoteConfig.setConfigSettingsAsync(settings);
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        return remoteConfig;
    }

    private RemoteConfigHolder() {
    }

    public static final FirebaseRemoteConfig initRemoteConfig(RemoteConfigHolder holder) {
        return holder.configure();
    }

    public static final FirebaseRemoteConfig getRemoteConfig() {
        return (FirebaseRemoteConfig) remoteConfigLazy.getValue();
    }

    public static final boolean isNewPlacesApiEnabled() {
        return getRemoteConfig().getBoolean("use_new_places_api");
    }

    public static final String getConfigString(Context context, int newKey) {
        Intrinsics.checkNotNullParameter(context, "context");
        String result;
        // The flag is read on every call. When it is true the string resource newKey is returned;
        // otherwise the fixed literal below is returned and newKey is ignored.
        if (isNewPlacesApiEnabled()) {
            String string = context.getString(newKey);
            Intrinsics.checkNotNullExpressionValue(string, "{\n        context.getString(newKey)\n    }");
            result = string;
        } else {
            String string2 = "YOUR_PLACES_API_KEY";
            result = string2;
        }
        return result;
    }
}
