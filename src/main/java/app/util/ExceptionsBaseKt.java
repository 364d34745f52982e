package app.util;

import kotlin.jvm.internal.Intrinsics;

import java.io.PrintWriter;
import java.io.StringWriter;

import kotlin.internal.PlatformImplementationsKt;

class ExceptionsBaseKt {

    /**
     * Returns the printed stack trace as text, including causes and suppressed exceptions.
     */
    public static String stackTraceText(Throwable $this$stackTraceText) {
        Intrinsics.checkNotNullParameter($this$stackTraceText, "<this>");
        StringWriter swr = new StringWriter();
        StringWriter writer = swr;
        PrintWriter pwr = new PrintWriter(writer);
        PrintWriter it = pwr;
        $this$stackTraceText.printStackTrace(it);
        // Flush so everything printed reaches the StringWriter before it is read.
        it.flush();

        String text = swr.toString();
        Intrinsics.checkNotNullExpressionValue(text, "sw.toString()");

        return text;
    }

    /**
     * Adds [exception] to the list of exceptions suppressed by this exception.
     * If this exception is the same object as [exception], then the operation is no-op,
     * because exception cannot suppress itself.
     */
    public static void suppressException(Throwable e, Throwable exception) {
        Intrinsics.checkNotNullParameter(e, "<this>");
        Intrinsics.checkNotNullParameter(exception, "exception");
        // An exception cannot suppress itself, because Throwable.addSuppressed rejects that with
        // IllegalArgumentException.
        if (e != exception) {
            PlatformImplementationsKt.IMPLEMENTATIONS.addSuppressed(e, exception);
        }
    }
}
