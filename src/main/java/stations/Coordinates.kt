/*
 * Extension functions turning stations, addresses, branding settings and device locations into
 * LatLng2 for the map.
 */
package stations

import android.location.Location
import app.config.BrandingCoordinates
import eu.syrelio.api.model.Station
import eu.syrelio.api.model.order.Address
import geo.map.LatLng2

/** Map positions of the things the station picker places or centres on. */
fun Station.toCoordinates(): LatLng2 = LatLng2(latitude, longitude)

fun Address.toCoordinates(): LatLng2 = LatLng2(latitude, longitude)

/** A branding location of 0/0 counts as not configured. */
fun BrandingCoordinates?.toCoordinates(): LatLng2? =
    this?.takeIf { it.lat != 0.0 || it.lng != 0.0 }?.let { LatLng2(it.lat, it.lng) }

/**
 * A device fix also carries altitude, accuracy and time; only latitude and longitude are kept.
 */
fun Location.toCoordinates(): LatLng2 = LatLng2(latitude, longitude)
