/*
 * Closes any Closeable and swallows an IOException from it; a null argument is ignored.
 */
package app.storage;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams without throwing; a failure to close is logged under the caller's class.
 */
public final class IoUtils {
    private IoUtils() {
    }

    public static void closeQuietly(Class<?> caller, Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // Level 3 is Log.DEBUG, so a failed close is logged at debug priority.
            Logger.logException(caller, 3, e);
        }
    }
}
