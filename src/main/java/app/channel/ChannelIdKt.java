/*
 * Static helpers for a channel ID kept as a plain string. validate throws on an empty string and
 * returns any other unchanged; equality and hashing hand off to the string.
 */
package app.channel;

import kotlin.jvm.internal.Intrinsics;

public final class ChannelIdKt {
    public static String validate(String str) {
        Intrinsics.checkNotNullParameter(str, "string");
        String str2 = str;
        // A string of only spaces has a length above zero and passes.
        if (str2.length() > 0) {
            return str;
        }
        throw new IllegalArgumentException("Channel ID string must not be empty".toString());
    }

    public static final boolean areEqual(String p1, String p2) {
        return Intrinsics.areEqual(p1, p2);
    }

    public static int hashCode(String str) {
        return str.hashCode();
    }

    public static String toString(String str) {
        return "ChannelId(string=" + str + ")";
    }
}
