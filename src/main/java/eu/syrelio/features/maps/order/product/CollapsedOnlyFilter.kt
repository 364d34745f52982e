package eu.syrelio.features.maps.order.product

import io.reactivex.Observable
import io.reactivex.ObservableSource

/** Emits count changes only while the product sheet is collapsed. */
internal class CollapsedOnlyFilter(
    private val counts: Observable<Int>
) : Function1<Boolean, ObservableSource<out Int>> {
    /**
     * When not collapsed, switches to the source from n0() instead of the counts.
     */
    override fun invoke(isCollapsed: Boolean): ObservableSource<out Int> =
        if (isCollapsed) counts else Observable.empty()
}
