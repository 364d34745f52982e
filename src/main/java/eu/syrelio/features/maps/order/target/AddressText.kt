/*
 * Holds an address as primary and optional secondary text, with display text defaulting to
 * primary.
 */
package eu.syrelio.features.maps.order.target

data class AddressText(val primary: String, val secondary: String?, val display: String = primary)
