/*
 * Moshi model of a latitude, longitude and zoom level; the longitude arrives under the JSON key
 * long.
 */
package app.config;

import com.squareup.moshi.Json;

public class BrandingCoordinates {

	@Json(name = "lat")
	private double lat;

	@Json(name = "long")
	private double lng;

	@Json(name = "zoom")
	private int zoom;

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}

	public int getZoom() {
		return zoom;
	}
}
