/*
 * Handles an incoming app link in two steps: it first records the scheme and URI as the user's
 * origin in the injected UserOriginHolder, then reports the scheme and referrer to the shared
 * Analytics tracker.
 */
package applink;

import android.net.Uri;

import app.analytics.Analytics;
import app.origin.UserOriginHolder;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public final class AppLinkAttributor implements AppLinkListener {

    private final UserOriginHolder attributionManager;

    public AppLinkAttributor(final UserOriginHolder appLinkAttributionManager) {
        // Rejects a null holder at construction, so onAppLink can use it without checks.
        Intrinsics.checkNotNullParameter(appLinkAttributionManager, "appLinkAttributionManager");

        this.attributionManager = appLinkAttributionManager;
    }

    @Override
    public void onAppLink(final @Nullable String scheme, final Uri uri, final @Nullable Uri referrer) {
        Intrinsics.checkNotNullParameter(uri, "uri");

        this.attributionManager.setOrigin(scheme, uri);
        Analytics.instance.trackDeepLink(scheme, referrer);
    }
}
