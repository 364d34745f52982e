/*
 * Turns the layout manager's peek listener into an Observable of peek heights; disposing the
 * subscription removes the listener again.
 */
package eu.syrelio.features.maps.order.product

import eu.syrelio.common.PeekingLinearLayoutManager
import io.reactivex.Observable

/** The peek height of the first item: the current value at once, then every change. */
fun PeekingLinearLayoutManager.immediateScrollChanges(): Observable<Int> =
    Observable.create { emitter ->
        setPeekListener { emitter.onNext(it) }
        emitter.setCancellable { setPeekListener(null) }
        // The current value is sent after the listener is set, so a change that happens between
        // the two steps is not missed.
        emitter.onNext(peekHeight)
    }
