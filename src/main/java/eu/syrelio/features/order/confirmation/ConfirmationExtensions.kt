/*
 * Small Rx, map and payment helpers used by the order confirmation code.
 */
package eu.syrelio.features.order.confirmation

import eu.syrelio.api.model.order.PaymentMethod
import eu.syrelio.features.maps.order.TripInfo
import geo.map.LatLng2
import io.reactivex.Observable
import timber.log.Timber
import kotlin.math.abs

/**
 * Logs each item of the stream at debug level under the tag, as the formatter renders it; the items
 * pass through unchanged. Timber only logs where a tree is planted (debug builds).
 */
fun <T> Observable<T>.logMaybe(tag: String, formatter: (T) -> String = { it.toString() }): Observable<T> =
    doOnNext { Timber.tag(tag).d(formatter(it)) }

/**
 * Whether two optional positions are the same place: both missing, or both present and no more
 * than about a metre apart (1e-5 degrees on each axis).
 */
fun LatLng2?.sameLocation(other: LatLng2?): Boolean {
    // Exactly one missing position gives false; both missing gives true.
    if (this == null || other == null) return this == null && other == null
    // The comparisons are strict. Example: a difference of 0.000005 on each axis is the same
    // place, 0.00002 on either axis is not.
    return abs(latitude - other.latitude) < 1e-5 && abs(longitude - other.longitude) < 1e-5
}

/**
 * Whether the route line between start and destination is drawn: only when both addresses are
 * known (otherwise just the known markers are shown).
 */
val TripInfo.showRoute: Boolean
    get() = start.address != null && destination.address != null

/** A payment method of the prepay kind (paid in advance, type "PREPAY"); it does not count as a usable way to pay an order. */
val PaymentMethod.isPrepay: Boolean
    get() = type.equals("PREPAY", ignoreCase = true)
