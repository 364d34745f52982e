/*
 * Adapts RxJava's array-based combineLatest to a typed list by casting each element of the emitted
 * array to T before the combiner sees it.
 */
package rx

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.rxkotlin.Observables

fun <T: Any, R: Any> Observables.combineLatest(
    sources: Iterable<ObservableSource<out T>>,
    combiner: (List<T>) -> R
): Observable<R> {
    return Observable.combineLatest(sources) { itemArray ->
        val itemList = itemArray.map { it as T }
        combiner(itemList)
    }
}
