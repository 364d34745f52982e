package eu.syrelio.features.maps.order.product

import io.reactivex.functions.BiFunction

/** Selects zero while the sheet is expanded and the count while collapsed. */
class CollapsedCountCombiner<T1 : Any, T2 : Any, R : Any> : BiFunction<T1, T2, R> {
    override fun apply(count: T1, isCollapsed: T2): R {
        // Both casts throw if the inputs are not a Boolean and a Number.
        val collapsed = isCollapsed as Boolean
        // Non-integer numbers are truncated, so 3.7 becomes 3.
        val countValue = (count as Number).toInt()
        @Suppress("UNCHECKED_CAST")
        return (if (collapsed) countValue else 0) as R
    }
}
