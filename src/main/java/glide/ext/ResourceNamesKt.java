/*
 * Turns a string into a resource-style name by replacing every '-' with '_', so "ic-home-24"
 * becomes "ic_home_24".
 */
package glide.ext;

import kotlin.text.StringsKt;

public final class ResourceNamesKt {
    public static final String toResourceName(String $this$toResourceName) {
        return replaceDashes($this$toResourceName);
    }

    private static String replaceDashes(String $this$replaceDashes) {
        return StringsKt.replace($this$replaceDashes, '-', '_', false);
    }
}
