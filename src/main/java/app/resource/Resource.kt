/*
 * Models a load result as a sealed hierarchy, so a Kotlin when over a Resource must cover Success,
 * Error, Loading and EmptyResource. Every state exposes data through the constructor property:
 * Success requires it, while Error and Loading default it to null.
 */
package app.resource

/**
 * A loaded value together with the state of its loading: [Success] holds the value, [Error] the
 * failure (and the last data, if any), [Loading] a load in progress (and the last data, if any),
 * [EmptyResource] a finished load without a value.
 */
sealed class Resource<out T>(open val data: T?) {

    data class Success<out T>(override val data: T) : Resource<T>(data)

    data class Error<out T>(override val data: T? = null, val throwable: Throwable) : Resource<T>(data)

    data class Loading<out T> @JvmOverloads constructor(override val data: T? = null) : Resource<T>(data)

    /** The same state carrying [data] instead; a success without data becomes [EmptyResource], which stays empty. */
    fun <R> withData(data: R?): Resource<R> = when (this) {
        is Success -> if (data != null) Success(data) else EmptyResource()
        is EmptyResource -> EmptyResource()
        is Error -> Error(data, throwable)
        is Loading -> Loading(data)
    }

    class EmptyResource<out T> : Resource<T>(null) {
        /**
         * Every EmptyResource equals every other and all share hash 0, so two separately created
         * empty results compare as the same state.
         */
        override fun equals(other: Any?): Boolean = other is EmptyResource<*>
        override fun hashCode(): Int = 0
        override fun toString(): String = "EmptyResource"
    }
}
