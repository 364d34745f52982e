/*
 * Runs a one-shot request again each time connectivity reports that the network is available.
 */
package connectivity

import app.validation.ConnectivityObserver
import io.reactivex.Maybe
import io.reactivex.Observable

object ResultCombiner {

    /** Runs [source] whenever the network is reported connected (at once if it already is). */
    @JvmStatic
    fun <T : Any> whenConnected(source: Maybe<T>, connectivity: ConnectivityObserver): Observable<T> =
        connectivity.connectionAvailable()
            .toObservable()
            .switchMapMaybe { source }
}
