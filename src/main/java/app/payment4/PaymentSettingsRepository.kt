/*
 * Serves payment settings as a replayed stream that starts with a cached value under a 7-day TTL,
 * then loads from the API on subscription and on each refresh(), also picking up settings pushed
 * by updateSettings. Every loaded or pushed value is saved to the cache.
 */
package app.payment4

import app.api.ApiService
import app.cache.DataCache
import app.resource.Resource
import app.resource.scanResources
import app.resource.wrapResource
import eu.syrelio.api.model.payment.PaymentSettings
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Completable
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class PaymentSettingsRepository(
        private val paymentSettingsCache: DataCache<PaymentSettings>,
        private val apiService: ApiService
) {

    private val refreshRelay: PublishRelay<Unit> = PublishRelay.create()
    private val settingsSubject: PublishRelay<PaymentSettings> = PublishRelay.create()
    private val settingsStream: Observable<Resource<PaymentSettings>>

    val settings2: Observable<Resource<PaymentSettings>>
        get() = settingsStream

    init {
        // startWith(Unit) triggers the first API load without a refresh call; switchMap drops the
        // previous load when refresh() fires; replay(1) hands the latest Resource to late
        // subscribers.
        settingsStream = refreshRelay.startWith(Unit)
                .switchMap {
                    val paySettingsObservable = Observable.merge(apiService.paymentSettings, settingsSubject)

                    val successFullLoad = paySettingsObservable.doOnNext(paymentSettingsCache::save)
                            .wrapResource()
                    successFullLoad
                }
                .startWith(loadFromCache())
                .scanResources()
                .replay(1).autoConnect()
    }

    private fun loadFromCache(): Observable<Resource.Success<PaymentSettings>> = paymentSettingsCache.load()
            .filter { it.timestamp > System.currentTimeMillis() - CACHE_TTL }
            .map { it.data }
            .map { Resource.Success(it) }

    fun updateSettings(paymentSettings: PaymentSettings): Completable {
        // cache() lets the internal subscribe below and the caller share one request; that
        // subscribe starts it even if the caller never subscribes, while errors still reach the
        // caller.
        val updated = apiService.updatePaymentSettings(paymentSettings)
                .doOnComplete { settingsSubject.accept(paymentSettings) }
                .cache()

        updated.onErrorComplete().subscribe()

        return updated
    }

    fun refresh() {
        refreshRelay.accept(Unit)
    }

    companion object {
        private val CACHE_TTL = TimeUnit.DAYS.toMillis(7)
    }
}
