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
         * Location.accuracy is a radius in metres, so any fix less precise than 300 m counts as
         * inaccurate.
         */
        private const val ACCURACY_THRESHOLD = 300f
    }

    fun inaccurateLocationUpdates(): Observable<Boolean> {
        return location.exactLocation()
                .Y()
                .map(this::isLocationInaccurate)
                .debounceInaccuracy()
                // Retry once the activity has been resumed again
                .retryWhen { errors: Observable<Throwable> ->
                    errors.x1 { onNextResume() }
                            .retry()
                }
    }

    private fun isLocationInaccurate(location: Location): Boolean {
        val inaccurate = location.accuracy > ACCURACY_THRESHOLD
        return inaccurate
    }

    private fun Observable<Boolean>.debounceInaccuracy(): Observable<Boolean> {
        return this.U { isInaccurate ->
            if (isInaccurate) {
                Observable.P1(2, TimeUnit.SECONDS)
            } else {
                Observable.just(0L)
            }
        }.O(500, TimeUnit.MILLISECONDS)
    }

    private fun onNextResume(): Observable<Unit> {
        // The observer emits only on a call to a that comes after d has been called at least once,
        // and then it unregisters itself.
        return Observable.create { emitter: ObservableEmitter<Unit> ->
            val observer = object : DefaultLifecycleObserver {

                private var resumed = false

                override fun a(owner: LifecycleOwner) {
                    super.a(owner)
                    if (resumed) {
                        baseActivity.lifecycle.c(this)
                        emitter.onNext(Unit)
                    }
                }

                override fun d(owner: LifecycleOwner) {
                    super.d(owner)
                    resumed = true
                }
            }

            baseActivity.lifecycle.a(observer)
            // Disposing the subscription removes the observer, so no lifecycle callback reaches an
            // emitter that is gone.
            emitter.setDisposable(Disposables.c {
                baseActivity.lifecycle.c(observer)
            })
        }
    }
}
