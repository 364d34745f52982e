package eu.syrelio.features.maps.order.product

/** Forwards list divider exceptions to the item decoration. */
internal class DividerExceptionForwarder(
    private val decoration: HeaderAwareItemDecoration
) : Function2<Int, Int, Unit> {
    /**
     * Both indices go to the decoration as given, with no range check here.
     */
    override fun invoke(first: Int, second: Int) {
        decoration.setSpacing(first, second)
    }
}
