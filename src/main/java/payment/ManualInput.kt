/*
 * Pairs each input's saved-state LiveData with a BehaviorRelay so writes reach both and readers
 * get the latest value first; combine merges several inputs into one derived stream.
 */
package payment

import androidx.lifecycle.MutableLiveData
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables

/**
 * One value the user types in, kept in a saved-state LiveData (so it survives process death) and
 * offered as an Observable of its current and later values.
 */
class ManualInput<T : Any>(private val liveData: MutableLiveData<T>, initial: T) {

    /**
     * A value already restored into the LiveData wins over initial, e.g. after process death the
     * saved text shows instead of the empty default.
     */
    private val relay = BehaviorRelay.createDefault(liveData.value ?: initial)

    val observable: Observable<T>
        get() = relay

    fun setValue(value: T) {
        liveData.value = value
        relay.accept(value)
    }
}

fun createManualInput(liveData: MutableLiveData<String>): ManualInput<String> = ManualInput(liveData, "")

/**
 * The latest values of all inputs, in their order, each time one of them changes.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any, R : Any> Observables.combine(inputs: List<ManualInput<T>>, combiner: (List<T>) -> R): Observable<R> =
    Observable.combineLatest(inputs.map { it.observable }) { values -> combiner(values.map { it as T }) }
