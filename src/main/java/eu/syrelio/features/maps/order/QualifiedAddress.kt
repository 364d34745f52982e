/*
 * Wraps an Address with how precisely it is known, as one of three variants, where DefaultAddress
 * is also an InexactAddress. Each variant is equal only to the same variant holding an equal
 * address, so one address wrapped in two different ways gives unequal values.
 */
package eu.syrelio.features.maps.order

import eu.syrelio.api.model.order.Address

sealed class QualifiedAddress(open val address: Address) {
    open class InexactAddress(override val address: Address): QualifiedAddress(address) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // An exact class match rather than is, so an InexactAddress never equals a
            // DefaultAddress, even though DefaultAddress is its subclass.
            if (javaClass != other?.javaClass) return false

            other as InexactAddress

            if (address != other.address) return false

            return true
        }

        override fun hashCode(): Int {
            return address.hashCode()
        }

        override fun toString(): String {
            return "Inexact(address=$address)"
        }
    }
    class ExactAddress(override val address: Address): QualifiedAddress(address) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ExactAddress) return false

            other as ExactAddress

            if (address != other.address) return false

            return true
        }

        override fun hashCode(): Int {
            return address.hashCode()
        }

        override fun toString(): String {
            return "Exact(address=$address)"
        }

    }
    /**
     * Any is-InexactAddress check also matches this class, so it must be tested first to tell the
     * two apart.
     */
    class DefaultAddress(override val address: Address): InexactAddress(address) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DefaultAddress) return false

            other as DefaultAddress

            if (address != other.address) return false

            return true
        }

        override fun hashCode(): Int {
            return address.hashCode()
        }

        override fun toString(): String {
            return "Default(address=$address)"
        }
    }
}
