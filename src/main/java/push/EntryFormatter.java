/*
 * Turns one string map entry into a bracketed label for debug output, so key "id" with value "42"
 * becomes "[id: 42]"; the message handler passes the shared instance to joinToString.
 */
package push;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Map;

final class EntryFormatter extends Lambda<CharSequence> implements Function1<Map.Entry<String, String>, CharSequence> {
    public static final EntryFormatter INSTANCE = new EntryFormatter();

    EntryFormatter() {
        super(1);
    }

    @Override
    public final CharSequence invoke(Map.Entry<String, String> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return "[" + ((String) it.getKey()) + ": " + ((String) it.getValue()) + "]";
    }
}
