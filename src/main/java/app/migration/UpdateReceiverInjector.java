/*
 * Member injection for UpdateReceiver: each static method assigns one dependency straight into a
 * receiver field, either the integer-keyed map of migration-step providers or the preference
 * store.
 */
package app.migration;

import eu.syrelio.features.migration.UpdateReceiver;

import java.util.Map;

import javax.inject.Provider;

/**
 * Injects the dependencies of the UpdateReceiver.
 */
public final class UpdateReceiverInjector {
    public static void injectMigrations(
            final UpdateReceiver instance,
            final Map<Integer, Provider<MigrationStep>> migrations
    ) {
        instance.migrations = migrations;
    }

    public static void injectHandler(final UpdateReceiver instance, final PreferenceStore preferenceStore) {
        instance.preferences = preferenceStore;
    }
}
