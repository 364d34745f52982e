/*
 * Sends the user to an update screen when the running app is older than the minimum version in the
 * branding config. On each activity start, except when the activity is an UpdateActivity, it
 * obtains the BrandingRepository lazily through BrandingSupplier and reads its config. It then
 * compares a hard-coded current version with the parsed minimum. If the current version orders
 * lower, UpdateActivity is launched and the started activity's task is finished.
 */
package versioncheck;

import android.app.Activity;

import app.config.BrandingData;
import app.config.BrandingRepository;

import kotlin.jvm.internal.Intrinsics;

import eu.syrelio.features.update.UpdateActivity;

import app.common.ActivityLifecycleAdapter;

import app.logging.Logger;

import kotlin.Lazy;
import kotlin.LazyKt;

import version.AppVersion;

public final class VersionGateCallbacks extends ActivityLifecycleAdapter {

    /**
     * Held as a raw Lazy, so getBrandingConfig has to cast. The repository is fetched on the first
     * check, not when this object is constructed.
     */
    private final Lazy brandingDataLazy = LazyKt.lazy(BrandingSupplier.INSTANCE);

    private final void checkAppVersion(Activity activity) {
        BrandingData brandingData = getBrandingConfig().blockingConfig();
        Intrinsics.checkNotNullExpressionValue(brandingData, "brandingData");
        if (isUpdateRequired(brandingData)) {
            openUpdateScreen(activity);
        }
    }

    private final BrandingRepository getBrandingConfig() {
        return (BrandingRepository) brandingDataLazy.getValue();
    }

    /**
     * A missing or unparseable minVersion returns false, so no update screen is shown. Only a
     * current version that compares below the minimum returns true.
     */
    private final boolean isUpdateRequired(BrandingData brandingData) {
        AppVersion minVersion;
        String minVersionString = brandingData.getMinVersion();
        if (minVersionString != null && (minVersion = AppVersion.Companion.parse(minVersionString)) != null) {
            AppVersion currentVersion = AppVersion.Companion.parse("12.5.5852");
            Logger.info("Required version " + minVersion + ", current version " + currentVersion);
            return currentVersion.compareTo(minVersion) < 0;
        }
        return false;
    }

    private final void openUpdateScreen(Activity activity) {
        activity.startActivity(UpdateActivity.Companion.createIntent(activity));
        // finishAffinity finishes this activity and those beneath it in the task that share its
        // affinity, so back navigation cannot return past the update screen.
        activity.finishAffinity();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Skipping UpdateActivity keeps its own start from triggering the check again, which would
        // relaunch it over and over.
        if (!(activity instanceof UpdateActivity)) {
            checkAppVersion(activity);
        }
    }
}
