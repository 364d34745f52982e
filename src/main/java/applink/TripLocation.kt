/*
 * Models one trip endpoint from query parameters. fromQuery picks coordinates when it can, so
 * coordinates win over any address fields in the same link.
 */
package applink

import geo.map.LatLng2

/**
 * One end of a trip as a deep link gives it: coordinates when the link has both the lat and lng
 * parameters of the endpoint, otherwise an address made of its zip, street, number, town and
 * country parameters, or [None] when the link names neither.
 */
sealed class TripLocation {

    data class Coordinates(val position: LatLng2) : TripLocation()

    data class Address(
        val zip: String?,
        val street: String?,
        val streetNumber: String?,
        val town: String?,
        val country: String?
    ) : TripLocation()

    object None : TripLocation()

    companion object {
        /** Reads the parameters of [endpoint] (dep_* or dst_*) from a link's query map. */
        internal fun fromQuery(query: Map<String, String>, endpoint: TripEndpoint): TripLocation {
            // A value that is not a number counts as missing; a lat of "abc", for example, falls
            // through to the address.
            val lat = query[endpoint.latKey]?.toDoubleOrNull()
            val lng = query[endpoint.lngKey]?.toDoubleOrNull()
            // Both values are needed; a lat on its own also falls through.
            if (lat != null && lng != null) return Coordinates(LatLng2(lat, lng))

            val address = Address(
                query[endpoint.zipKey],
                query[endpoint.streetKey],
                query[endpoint.streetNumberKey],
                query[endpoint.townKey],
                query[endpoint.countryKey]
            )
            // Uses data-class equality: all five fields null gives None, while any one present
            // field gives an Address with the rest left null.
            return if (address == Address(null, null, null, null, null)) None else address
        }
    }
}
