/*
 * Expands the bottom sheet whenever invoked; the incoming string is ignored, so any emission of it
 * triggers expansion.
 */
package eu.syrelio.features.maps.order.product

import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Expands the product sheet. */
internal class SheetExpander(
    private val behavior: LockableBottomSheetBehavior<LinearLayout>
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
