/*
 * Runs pending data migrations when the app's own package has been replaced by an update. On
 * receipt, the receiver first has Dagger fill its two injected fields. It then reads the stored
 * version from the preference store and walks a range of versions. For each version it runs the
 * registered migration step found in the injected map and writes that version back to the store. A
 * version with no registered step is reported to Crashlytics as a non-fatal exception but is still
 * written back as done.
 */
package eu.syrelio.features.migration;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.migration.MigrationStep;
import app.migration.PreferenceStore;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dagger.android.AndroidInjection;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

public final class UpdateReceiver extends BroadcastReceiver {

    /**
     * Migration steps keyed by version number. This field is read through getMigrations, which
     * throws until injection has set it.
     */
    @Inject
    public Map<Integer, Provider<MigrationStep>> migrations;

    @Inject
    public PreferenceStore preferences;

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");

        // Must run before anything reads migrations or preferences, because both getters throw on
        // an unset field.
        AndroidInjection.inject(this, context);

        String action = intent.getAction();
        if (action != null) {
            // Only ACTION_MY_PACKAGE_REPLACED is handled; any other action, or a null action, does
            // nothing.
            switch (action) {
                case Intent.ACTION_MY_PACKAGE_REPLACED:
                    runMigrations();
                    break;
            }
        }
    }

    private void runMigrations() {
        PreferenceStore preferences = this.getPreferences();
        preferences.startMigration();

        int currentVersion = this.getPreferences().getVersion();
        log("App was updated, current version " + currentVersion + ". Checking migrations...");

        // Get a range of versions. Those are the migrations that have to be run.
        IntRange versions = new IntRange(currentVersion + 1, 1);

        for (int version : versions) {
            log("Running migration #" + version + "...");
            Provider<MigrationStep> migration = this.getMigrations().get(version);
            // Set to Unit only after a step has run. It stays null when no provider is registered
            // for this version or the provider yields no step, and that null is what triggers the
            // report below.
            Unit migrationCompleted = null;
            if (migration != null) {
                MigrationStep step = migration.get();
                if (step != null) {
                    step.run();
                    migrationCompleted = Unit.INSTANCE;
                }
            }

            // A missing step is reported, but the loop goes on and the version is still stored.
            if (migrationCompleted == null) {
                FirebaseCrashlytics.getInstance().recordException(
                        new IllegalStateException("No migration available for version " + version)
                );
            }

            // Update version
            preferences.setVersion(version);
        }

        log("Done.");
    }

    private void log(String message) {
        Log.i("UpdateReceiver", message);
    }

    /**
     * Follows the Kotlin lateinit pattern: it returns the field or throws
     * UninitializedPropertyAccessException naming it. The return null after the throw is never
     * reached; getPreferences works the same way.
     */
    public final Map<Integer, Provider<MigrationStep>> getMigrations() {
        Map<Integer, Provider<MigrationStep>> map = this.migrations;
        if (map != null) {
            return map;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("migrations");
            return null;
        }
    }

    public final PreferenceStore getPreferences() {
        PreferenceStore preferenceStore = this.preferences;
        if (preferenceStore != null) {
            return preferenceStore;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
            return null;
        }
    }
}
