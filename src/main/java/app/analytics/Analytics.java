/*
 * Sends analytics events to Firebase Analytics and, on a separate path, to the Adjust SDK. init
 * stores a FirebaseAnalytics object in a static field that every Firebase logging method reads, so
 * it must run before those methods are called, or they throw. trackEvent and trackEventWithLabel
 * go through trackEventWithDefaults$default, which fills in the missing arguments and passes them
 * to trackEventWithParams, where the bundle is built and logged under the action name.
 */
package app.analytics;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import kotlin.jvm.functions.Function1;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

import kotlin.Unit;

public final class Analytics {
    /**
     * Shared by all callers; it stays unset until init runs.
     */
    private static FirebaseAnalytics firebaseAnalytics;
    public static final Analytics instance = new Analytics();

    private Analytics() { }

    /**
     * Called through instance; a later call replaces the stored Firebase object.
     */
    public final void init(final Context context){
        Intrinsics.checkNotNullParameter(context, "context");
        FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(context);
        Intrinsics.checkNotNullExpressionValue(firebase, "getInstance(context)");
        firebaseAnalytics = firebase;
    }

    public static final void trackEvent(final AnalyticsCategory category, final String action){
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(action, "action");
        // Mask 12 sets both bit 4 and bit 8, so the label becomes empty and the params action
        // becomes the no-op.
        trackEventWithDefaults$default(category, action, null, null, 12, null);
    }

    public static final void trackEventWithLabel(final AnalyticsCategory category, final String action, final String label){
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(label, "label");
        // Mask 8 keeps the given label and only defaults the params action.
        trackEventWithDefaults$default(category, action, label, null, 8, null);
    }

    public static final void trackEventWithParams(final AnalyticsCategory category, final String action, final String label, final Function1<? super Bundle, Unit> paramsAction) {
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(paramsAction, "paramsAction");

        Bundle params = new Bundle();
        params.putString("category", category.getLabel());
        // An empty label adds no value entry, so events from trackEvent carry only the category.
        if (label.length() > 0) {
            params.putString("value", label);
        }

        // Runs after the fixed keys are set, so the callback can add entries or overwrite category
        // or value.
        paramsAction.invoke(params);

        FirebaseAnalytics analytics = firebaseAnalytics;
        if (analytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
            analytics = null;
        }
        analytics.logEvent(action, params);
    }

    // Bit 4 selects the empty label, bit 8 the default params action.
    public static void trackEventWithDefaults$default(final AnalyticsCategory category, final String action, String label, Function1 paramsAction, final int i, Object obj) {
        // Example: mask 8 gives 8 & 4 = 0, so the caller's label is kept.
        if ((i & 4) != 0)
            label = "";
        if ((i & 8) != 0)
            paramsAction = DefaultParamsAction.INSTANCE;
        trackEventWithParams(category, action, label, paramsAction);
    }

    public static final void trackAdjustEvent(final @Nullable String eventToken) {
        // A null token is ignored, and this path does not depend on init.
        if (eventToken == null) return;
        AdjustEvent adjustEvent = new AdjustEvent(eventToken);
        Adjust.trackEvent(adjustEvent);
    }

    public final void trackDeepLink(final @Nullable String deepLink, final @Nullable Uri referrer) {
        Bundle params = new Bundle();
        // A null deep link is sent as an empty value rather than left out.
        params.putString("value", deepLink == null ? "" : deepLink);
        params.putString("category", AnalyticsCategory.LANDING_PAGE.getLabel());
        // The referrer key is present only when a referrer Uri is given.
        if (referrer != null) params.putString("referrer", referrer.toString());
        FirebaseAnalytics analytics = firebaseAnalytics;
        if (analytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
            analytics = null;
        }
        analytics.logEvent("DEEP_LINK", params);
    }
}
