package eu.syrelio.features.maps.order.product

import app.maps.FullScreenStatus

/** Keeps only status events whose progress value is zero. */
internal object NoRotationFilter : Function1<FullScreenStatus, Boolean> {
    /**
     * Exact float comparison, so only a progress of exactly 0f passes.
     */
    override fun invoke(it: FullScreenStatus) =
        it.progress == 0f
}
