/*
 * Immutable value holding a product's name, optional info text, icon, and optional pickup minutes
 * and departure time.
 */
package eu.syrelio.features.menu.history.preorder

import java.time.LocalDateTime

data class OrderProductInfo(
    val name: String,
    val info: String?,
    val icon: String,
    val minPickupTimeMinutes: Long? = null,
    val departureTime: LocalDateTime? = null
)
