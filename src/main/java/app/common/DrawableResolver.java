/*
 * Maps icon names to drawable resource ids in the app's own package at run time by asking
 * Resources to look the name up. Hyphens are replaced with underscores first.
 */
package app.common;

import android.content.Context;
import android.content.res.Resources;

import kotlin.text.StringsKt;

/**
 * Class to get a drawable id from an icon name
 */
public final class DrawableResolver {

    private final Resources resources;

    private final String packageName;

    /**
     * Keeps only the resources and package name, not the context itself.
     */
    public DrawableResolver(Context context) {
        Resources resources = context.getResources();
        this.resources = resources;
        String packageName = context.getPackageName();
        this.packageName = packageName;
    }

    public final int getDrawableId(String iconName) {
        // getIdentifier returns 0 when no drawable matches, so callers must treat 0 as not found.
        // For example, "arrow-left" is looked up as drawable "arrow_left".
        return this.resources.getIdentifier(this.toResourceName(iconName), "drawable", this.packageName);
    }

    private final String toResourceName(String  $this$toResourceName) {
        // Replaces every hyphen; false means the match is case-sensitive.
        return StringsKt.replace($this$toResourceName, '-', '_', false);
    }
}
