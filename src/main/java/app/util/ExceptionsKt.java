/*
 * Public final front that forwards stackTraceText and suppressException unchanged to the
 * package-private ExceptionsBaseKt, which does the work.
 */
package app.util;

public final class ExceptionsKt extends ExceptionsBaseKt {
    public static final String stackTraceText(Throwable $this$stackTraceText) {
        return ExceptionsBaseKt.stackTraceText($this$stackTraceText);
    }

    public static void suppressException(Throwable $this$suppressException, Throwable exception) {
        ExceptionsBaseKt.suppressException($this$suppressException, exception);
    }
}
