/*
 * Looks up resource ids by name at runtime through Resources.getIdentifier, in this app's package.
 */
package app.common;

import android.content.Context;

/**
 * Resource ids looked up by name, for names that come from the branding data.
 */
public final class StringResources {
    private StringResources() {
    }

    /** The string resource with this name, 0 when there is none. */
    public static int findStringResId(Context context, String name) {
        // Null or empty names return 0 without a lookup. 0 is also what getIdentifier returns for
        // an unknown name, so callers check just one value.
        if (name == null || name.isEmpty()) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    /** The drawable resource with this name, 0 when there is none. */
    public static int getResIdByName(Context context, String name) {
        if (name == null || name.isEmpty()) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
