/*
 * Turns high-accuracy location updates into a stream of booleans that tell whether the current fix
 * is inaccurate. Each location is compared against ACCURACY_THRESHOLD and then debounced, so
 * inaccuracy has to persist before it is reported. On error the stream waits for the activity to
 * be paused and resumed, then subscribes again.
 */
package eu.syrelio.features.maps.order

import android.location.Location
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.activity.BaseActivity
import app.location.LocationProvider
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.Disposables
import java.util.concurrent.TimeUnit

class InaccurateLocationPresenter(private val baseActivity: BaseActivity,
                                  private val location: LocationProvider) {

    companion object {

        /**
         * Accuracy is in meters, as Location reports it: a fix with accuracy 350 counts as
         * inaccurate, and one with 300 does not.
         */
        private const val ACCURACY_THRESHOLD = 300f
    }

    fun inaccurateLocationUpdates(): Observable<Boolean> {
        return location.observeHighAccuracy()
                .distinctUntilChanged()
                .map(this::isLocationInaccurate)
                .debounceInaccuracy()
                // Retry once the activity has been resumed again
                .retryWhen { errors: Observable<Throwable> ->
                    errors.switchMap { onNextResume() }
                            .retry()
                }
    }

    private fun isLocationInaccurate(location: Location): Boolean {
        val inaccurate = location.accuracy > ACCURACY_THRESHOLD
        return inaccurate
    }

    private fun Observable<Boolean>.debounceInaccuracy(): Observable<Boolean> {
        // A true value is emitted only if no newer value arrives within 2 seconds, while a false
        // value passes at once. The second debounce then drops any value that is followed by
        // another within 500 ms.
        return this.debounce { isInaccurate ->
            if (isInaccurate) {
                Observable.timer(2, TimeUnit.SECONDS)
            } else {
                Observable.just(0L)
            }
        }.debounce(500, TimeUnit.MILLISECONDS)
    }

    private fun onNextResume(): Observable<Unit> {
        // The observer emits only on an onResume that comes after onPause has been called at least once,
        // and then it unregisters itself.
        return Observable.create { emitter: ObservableEmitter<Unit> ->
            val observer = object : DefaultLifecycleObserver {

                // This is set by the first onPause, so the onResume delivered when the observer is
                // added to an already resumed activity does not count.
                private var resumed = false

                override fun onResume(owner: LifecycleOwner) {
                    super.onResume(owner)
                    if (resumed) {
                        baseActivity.lifecycle.removeObserver(this)
                        emitter.onNext(Unit)
                    }
                }

                override fun onPause(owner: LifecycleOwner) {
                    super.onPause(owner)
                    resumed = true
                }
            }

            baseActivity.lifecycle.addObserver(observer)
            emitter.setDisposable(Disposables.fromAction {
                baseActivity.lifecycle.removeObserver(observer)
            })
        }
    }
}
