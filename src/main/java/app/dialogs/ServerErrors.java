/*
 * Classifies HTTP status codes: 500 through 599 count as server errors, so 503 is true and 600
 * false.
 */
package app.dialogs;

final public class ServerErrors {

    private static boolean isServerErrorCode(final int httpCode) {
        return 500 <= httpCode && httpCode < 600;
    }

    public static boolean isServerError(
            final int httpCode
    ) {
        return isServerErrorCode(httpCode);
    }
}
