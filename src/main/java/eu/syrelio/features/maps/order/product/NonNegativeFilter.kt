package eu.syrelio.features.maps.order.product

/** Keeps only non-negative counts. */
internal object NonNegativeFilter : Function1<Int, Boolean> {
    /**
     * Zero passes; only negative counts are dropped.
     */
    override fun invoke(it: Int) = it >= 0
}
