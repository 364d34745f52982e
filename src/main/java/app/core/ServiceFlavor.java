/*
 * The two mobile-services back ends a build can target.
 */
package app.core;

public enum ServiceFlavor {
    GOOGLE_PLAY,
    HMS
}
