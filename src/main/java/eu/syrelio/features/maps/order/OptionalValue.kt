package eu.syrelio.features.maps.order

/** A value that may be absent; unlike a nullable it can be emitted by Rx streams and relays. */
sealed class OptionalValue<out T> {

    data class Present<out T>(val value: T) : OptionalValue<T>()

    object Empty : OptionalValue<Nothing>() {
        override fun toString(): String = "OptionalValue.Empty"
    }

    companion object {
        @JvmStatic
        fun <T> empty(): OptionalValue<T> = Empty

        @JvmStatic
        fun <T> of(value: T): OptionalValue<T> = Present(value)
    }
}
