/*
 * Hands out one shared marker icon for cab pins, built once from the taxi pin drawable and
 * returned through the single instance.
 */
package app.maps;

import at.austrosoft.t4me.Holl_Inge.R;

import app.map.MarkerIcon;

public final class CabPinStyleProvider {

    public static final CabPinStyleProvider INSTANCE = new CabPinStyleProvider();

    // Kotlin default-argument constructor: the last two arguments use their defaults
    private static final MarkerIcon.ResourceIcon cabPinStyle =
            new MarkerIcon.ResourceIcon("cab", R.drawable.ic_pin_taxi, 0.5F, 0);

    private CabPinStyleProvider() {}

    /**
     * Returns the same icon object on every call.
     */
    public MarkerIcon.ResourceIcon getCabPinStyle() {
        return cabPinStyle;
    }
}
