/*
 * Exposes payment methods as one shared stream that first emits a cached result younger than
 * CACHE_TTL, then an API result that is adjusted, written back to the cache and fetched again on
 * refresh(). Both sources pass through the same HMS-dependent copy step before reaching
 * subscribers, wrapped as Resource values.
 */
package app.payment4

import app.api.ApiService
import app.cache.DataCache
import app.core.ServicesHelper
import app.core.ServicesHelperKt
import app.resource.Resource
import app.resource.mapData
import app.resource.wrapResource
import eu.syrelio.api.model.payment.PaymentMethodsResult
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class PaymentMethodsRepository(
        private val apiService: ApiService,
        private val paymentMethodsCache: DataCache<PaymentMethodsResult>,
        private val servicesHelper: ServicesHelper
) {

    private val refreshSubject = PublishSubject.create<Unit>()

    /**
     * Entries older than the 7-day TTL are dropped, so one saved 8 days ago yields nothing and
     * only the API emits; cache() makes the disk read happen once.
     */
    private val cachedResult = paymentMethodsCache.load()
            .filter { it.timestamp > System.currentTimeMillis() - CACHE_TTL }
            .map { Resource.Success(it.data) }
            .cache()

    // the API is queried again every time a refresh is requested
    private val apiObservable = apiService.paymentMethods
            .map(ServicesMapper(servicesHelper)::invoke)
            .doOnNext(paymentMethodsCache::save)
            .wrapResource()
            .repeatWhen { it.switchMap { refreshSubject } }

    /**
     * concatEager subscribes to cache and API together but emits the cache value first;
     * autoConnect() starts the shared chain on the first subscriber, so later subscribers miss
     * values emitted before they joined.
     */
    private val resultStream = Observable.concatEager(arrayListOf(cachedResult, apiObservable))
            .mapData(PaymentMethodsExtractor(servicesHelper))
            .publish().autoConnect()

    val results: Observable<Resource<PaymentMethodsResult>>
        get() = resultStream


    /**
     * repeatWhen only listens to refreshSubject after the API call has completed once, so a
     * refresh sent before that is dropped.
     */
    fun refresh() {
        refreshSubject.onNext(Unit)
    }

    class ServicesMapper(private val servicesHelper: ServicesHelper) : (PaymentMethodsResult) -> PaymentMethodsResult {

        override fun invoke(result: PaymentMethodsResult): PaymentMethodsResult {
            if (ServicesHelperKt.isNotHms(servicesHelper)) {
                return result
            }
            return result.withCopiedPaymentMethods()
        }
    }

    class PaymentMethodsExtractor(private val servicesHelper: ServicesHelper) : (PaymentMethodsResult) -> PaymentMethodsResult {

        override fun invoke(result: PaymentMethodsResult): PaymentMethodsResult {
            if (ServicesHelperKt.isNotHms(servicesHelper)) {
                return result
            }
            return result.withCopiedPaymentMethods()
        }
    }

    companion object {

        private val CACHE_TTL = TimeUnit.DAYS.toMillis(7)
    }
}
