/*
 * A singleton that deletes everything under the application's cache directory, depth first, and
 * leaves the directory itself in place.
 */
package cleanup;

import java.io.File;

import eu.syrelio.App;

/**
 * Empties the app's cache directory, where the file caches of the app and of every signed-in user
 * are kept.
 */
public final class CacheCleaner {
    private static final CacheCleaner INSTANCE = new CacheCleaner();

    private CacheCleaner() {
    }

    public static CacheCleaner getInstance() {
        return INSTANCE;
    }

    public void clear() {
        // listFiles returns null when the directory is missing or cannot be read, and then nothing
        // is deleted.
        File[] files = App.getInstance().getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                delete(file);
            }
        }
    }

    private static void delete(File file) {
        // Children are deleted first, since File.delete fails on a non-empty directory; for a
        // plain file listFiles returns null. The result of each delete is not checked.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
