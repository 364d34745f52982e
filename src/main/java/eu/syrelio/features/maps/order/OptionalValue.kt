/*
 * Models presence as two subtypes, with Empty shared across all element types.
 */
package eu.syrelio.features.maps.order

/** A value that may be absent; unlike a nullable it can be emitted by Rx streams and relays. */
sealed class OptionalValue<out T> {
    /** The value, or null when absent. */
    abstract val value: T?

    data class Present<out T>(override val value: T) : OptionalValue<T>()

    /**
     * Nothing, together with the out variance, lets this one object serve as the empty value of
     * any OptionalValue<T>.
     */
    object Empty : OptionalValue<Nothing>() {
        override val value: Nothing? get() = null

        override fun toString(): String = "OptionalValue.Empty"
    }

    companion object {
        @JvmStatic
        fun <T> empty(): OptionalValue<T> = Empty

        /**
         * of(null) gives Present, not Empty, even though value then reads null.
         */
        @JvmStatic
        fun <T> of(value: T): OptionalValue<T> = Present(value)
    }
}
