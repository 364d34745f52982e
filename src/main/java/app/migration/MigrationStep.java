package app.migration;

/**
 * Defines the interface for a specific migration step that takes place between two versions of
 * the app.
 */
public interface MigrationStep {
    /**
     * This runs the content of this specific migration.
     */
    void run();
}
