/*
 * Holds a static callback for Completable calls that return nothing to show.
 */
package app.common;

import app.logging.Logger;

/**
 * Shared success callback for calls whose answer carries nothing to show.
 */
public final class ResponseHandler {

    private ResponseHandler() {
    }

    /** Used as an Action after a Completable call completes; it only logs. */
    public static void onSuccess() {
        // Logs at debug level only; nothing reaches the user.
        Logger.debug("Request completed");
    }
}
