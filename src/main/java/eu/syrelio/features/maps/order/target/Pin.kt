/*
 * Models the map pin's display states: Hidden and Idle carry no data, while Pin holds an optional
 * duration and address plus a haptic-feedback flag.
 */
package eu.syrelio.features.maps.order.target

import eu.syrelio.api.model.order.Address

sealed class PinState(open val duration: Int? = null,
                      open val address: Address? = null) {
    object Hidden: PinState()
    object Idle: PinState()
    data class Pin(override val duration: Int? = null,
                   override val address: Address? = null,
                   val hapticFeedback: Boolean = false
                   ):PinState()
}
