/*
 * Holds a singleton and a static method that returns a new, fixed KotlinVersion on each call.
 */
package app.util;

import kotlin.KotlinVersion;

final class CurrentVersion {

    public static final CurrentVersion INSTANCE = new CurrentVersion();

    public static final KotlinVersion current() {
        return new KotlinVersion(1, 7, 20);
    }

    private CurrentVersion() {
    }
}
