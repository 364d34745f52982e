/*
 * Empty final class in the map package with no members.
 */
package app.map;

public final class MapViewStub {
}
