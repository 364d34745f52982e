/*
 * Stores each Observable of Insets passed to emit in a BehaviorRelay, which keeps only the latest.
 */
package app.maps

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.Relay
import geo.map.Insets
import io.reactivex.Observable

class SourceSubjectHolder {
    private var sourceSubject: Relay<Observable<Insets>> = BehaviorRelay.create()

    fun emit(source: Observable<Insets>) {
        sourceSubject.accept(source)
    }

    companion object
}
