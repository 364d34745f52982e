/*
 * Boolean switches for the compass, rotation, traffic, zoom and tilt features of a map.
 */
package app.map;

public interface MapSettings
{
    void setCompassEnabled(final boolean p0);
    
    void setRotateEnabled(final boolean p0);
    
    void setTrafficEnabled(final boolean p0);
    
    void setZoomEnabled(final boolean p0);

    void setTiltEnabled(final boolean p0);
}
