package eu.syrelio.features.maps.order.product

/** Adds a count pair together. */
internal object PairSumMapper : Function1<Pair<Int, Int>, Int> {
    /**
     * Int addition wraps on overflow instead of throwing.
     */
    override fun invoke(pair: Pair<Int, Int>): Int =
        pair.first + pair.second
}
