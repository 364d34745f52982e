/*
 * Source of the map's current visible region, returned as a VisibleRegion.
 */
package app.map;

public interface VisibleRegionProvider
{
    VisibleRegion getVisibleRegion();
}
