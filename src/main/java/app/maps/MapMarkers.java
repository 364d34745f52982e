/*
 * Singleton that holds three map marker icons: red and green destination pins and a car icon. Each
 * icon is built once from a drawable resource.
 */
package app.maps;

import at.austrosoft.t4me.Holl_Inge.R;

import app.map.MarkerIcon.ResourceIcon;

public final class MapMarkers {

	public static final MapMarkers INSTANCE;
	private static final ResourceIcon pinRed;

	public final ResourceIcon getRedPinMarker() {
		return pinRed;
	}

	private static final ResourceIcon pinGreen;

	public final ResourceIcon getGreenPinMarker() {
		return pinGreen;
	}

	private static final ResourceIcon carMarker;

	public final ResourceIcon getCarMarker() {
		return carMarker;
	}

	private MapMarkers() {
	}

	static {
		// The static block runs once, when the class initializes, so every getter returns the same
		// shared icon objects.
		MapMarkers markers = new MapMarkers();
		INSTANCE = markers;
		pinRed = new ResourceIcon("pin_red", R.drawable.img_pin_red_destination, 0.96875F, 0);
		pinGreen = new ResourceIcon("pin_green", R.drawable.img_pin_green_destination, 0.96875F, 0);
		carMarker = new ResourceIcon("car", R.drawable.approaching_car, 0.5F, 0);
	}

}
