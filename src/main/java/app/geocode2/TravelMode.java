/*
 * Enum with a single constant, DRIVING, so it is the only travel mode a request can name.
 */
package app.geocode2;

/**
 * How a route is travelled; routes are requested for driving.
 */
public enum TravelMode {
    DRIVING
}
