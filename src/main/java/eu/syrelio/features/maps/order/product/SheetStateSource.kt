/*
 * Replaces each incoming signal with the behavior's stream of integer sheet states; the Unit value
 * itself is unused.
 */
package eu.syrelio.features.maps.order.product

import android.widget.LinearLayout
import io.reactivex.ObservableSource

/** Switches to the sheet's state changes. */
internal class SheetStateSource(
    private val behavior: LockableBottomSheetBehavior<LinearLayout>
) : Function1<Unit, ObservableSource<out Int>> {
    override fun invoke(it: Unit) =
        behavior.stateEvents
}
