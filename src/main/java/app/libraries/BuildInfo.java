/*
 * Returns AppInfo.info as text, or null when AppInfo cannot be loaded at runtime.
 */
package app.libraries;

import app.util.AppInfo;

public final class BuildInfo {

    public static String getVersion() {
        try {
            return AppInfo.info.toString();
        }
        catch (NoClassDefFoundError e) {
            return null;
        }
    }

}
