/*
 * Three kinds of stop share a nullable address, so callers can read the address without knowing
 * the kind.
 */
package eu.syrelio.features.maps.order

import eu.syrelio.api.model.order.Address
import eu.syrelio.api.model.order.OptionStation

/**
 * One end of the drafted trip (pickup or destination), as the draft's address options give it:
 * an address the user may change, an address the product fixes (read-only option), or a station
 * of a product that drives between stations.
 */
sealed class StopPoint {
    /**
     * Null in every kind means no address is known yet.
     */
    abstract val address: Address?

    /** An address the user picks; null while none is chosen. */
    data class VariableStop(override val address: Address?) : StopPoint()

    /** An address set by the product (read-only option); it cannot be edited. */
    data class FixedStop(override val address: Address?) : StopPoint()

    /** A station option of [productId]; [address] is the chosen station's address, if any. */
    data class StationStop(
        val station: OptionStation,
        val productId: String,
        override val address: Address?
    ) : StopPoint()

    companion object {
        // Data-class equality compares only the address, so any VariableStop(null) equals this
        // shared instance, and destination() returns the same object on every call.
        private val EMPTY: StopPoint = VariableStop(null)

        /** An editable stop without an address yet. */
        @JvmStatic
        fun destination(): StopPoint = EMPTY
    }
}
