/*
 * Receives log messages, which may be null, and reported throwables.
 */
package logging;

import org.jetbrains.annotations.Nullable;

public interface LogListener {
    void log(@Nullable String data);
    void error(Throwable ex);
}
