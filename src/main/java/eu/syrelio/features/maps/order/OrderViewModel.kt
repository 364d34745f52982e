/*
 * A view model that mostly passes streams and commands through to an order repository, adding a
 * few relays of its own. Map, product, draft, trip, vehicle and deep-link data come straight from
 * the repository, while flag, pre-order and option-click events go through local relays. Option
 * clicks are joined with the latest product and draft, so that each click yields the option it
 * refers to along with that option's current selection. A subscription made at construction
 * reloads the repository when the favourite payment method changes, and onCleared disposes the
 * repository and that subscription.
 */
package eu.syrelio.features.maps.order

import android.net.Uri
import androidx.lifecycle.ViewModel
import applink.ResolvedUri
import applink.RouteInfo
import app.resource.Resource
import app.resource.unwrapSuccess
import eu.syrelio.api.model.VehicleData
import eu.syrelio.api.model.order.Address
import eu.syrelio.api.model.order.OptionValue
import eu.syrelio.api.model.order.Product
import eu.syrelio.api.model.order.ProductOption
import eu.syrelio.forms.FormItem
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.Relay
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.rxkotlin.plusAssign
import app.order2.OrderViewModel as OrderRepository
import app.order2.RouteAddresses
import app.payment4.PaymentSettingsRepository
import app.theme.ProductColors

class OrderViewModel(
    private val paymentSettingsRepository: PaymentSettingsRepository,
    private val repository: OrderRepository
) : ViewModel() {
    /**
     * Holds only the payment-settings subscription made in init, and is cleared in onCleared.
     */
    private val disposables = CompositeDisposable()

    init {
        // Reload when the favourite payment method changes; the current value is skipped
        disposables += paymentSettingsRepository.settings2.unwrapSuccess()
            .map { it.favoritePaymentMethodID }
            .distinctUntilChanged()
            .skip(1)
            .subscribe {
                // Because skip(1) follows distinctUntilChanged, the first id seen never reloads;
                // for ids A, A, B the repository reloads once, on B.
                repository.reload()
            }
    }

    /**
     * A PublishRelay replays nothing, so subscribers see only the flags emitted after they
     * subscribe.
     */
    private val flagSubject: PublishRelay<Boolean> = PublishRelay.create()

    /**
     * Filled by onOptionSelected and read only through optionClicks.
     */
    private val optionSubject: Relay<FormItem> = PublishRelay.create()

    val stateObservable: Observable<ProductsState> = repository.mapCenter
    val resultObservable: Observable<Resource<ProductState>> = repository.productSelection
    /**
     * Starts at false and replays its latest value to new subscribers; nothing in this class
     * pushes to it after that.
     */
    val loadingSubject: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)
    val loading: Observable<Boolean>
        get() = loadingSubject
    val flagObservable: Observable<Boolean>
        get() = flagSubject
    val resultStream: BehaviorRelay<ProductColors>
        get() = repository.selectedProductZone
    val productObservable: BehaviorRelay<Resource<Product>>
        get() = repository.selectedProduct2
    val vehicleDataObservable: Observable<Resource<Pair<String?, List<VehicleData>>>>
        get() = repository.vehicleList
    val routeInfo: RouteInfo
        get() = repository.deepLinkResolver
    val paymentId: String
        get() = repository.orderId
    val draftObservable: BehaviorRelay<Resource<DraftOrder>> = repository.draftOrder
    /**
     * Blocks the calling thread until the trip stream emits; if that stream completes without a
     * value, blockingFirst throws NoSuchElementException.
     */
    val tripInfoNow: TripInfo
        get() = repository.tripInfoStream.blockingFirst()

    val tripInfoObservable: Observable<TripInfo> = repository.tripInfoStream
    val pricingObservable: Observable<RouteAddresses> =
        repository.tripPointsStream

    /**
     * withLatestFrom drops any click that arrives before productObservable has a value. Each call
     * builds a separate chain, so each subscriber gets its own pipeline.
     */
    fun optionClicks(): Observable<Pair<ProductOption<*>, OptionValue?>> =
        optionSubject
            .withLatestFrom(productObservable)
            .flatMapMaybe { (click, product) ->
                Maybe.fromCallable<ProductOption<*>> {
                    // A null result here, either because no option has the click's id or because
                    // the product has no data, makes the Maybe empty, so flatMapMaybe drops the
                    // click. Otherwise the first draft value is taken, and the paired selection
                    // may be null.
                    product.data?.allOptions?.firstOrNull { it.id == click.id }
                }.flatMap { option ->
                    draftObservable.map { draft ->
                        option to draft.data?.selections?.get(option.id)
                    }.firstElement()
                }
            }

    fun resetOrder() = repository.clearOrder()

    fun reload() = repository.reload()

    fun resolveDeepLinkWithUris(uri: Uri?, otherUri: Uri?): ResolvedUri =
        repository.resolveDeepLink(uri, otherUri)

    /**
     * The repository is disposed before the local subscription set is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        repository.dispose()
        disposables.clear()
    }

    fun emitFlag(value: Boolean = true) = flagSubject.accept(value)

    fun setAddress(address: Address) = repository.setAddress(address)

    fun setOrderStatus(address: Address, json: String, orderId: String?) {
        repository.initialize(address, json, orderId)
    }

    fun onOptionSelected(option: FormItem) {
        optionSubject.accept(option)
    }

    fun onReloadRequested(): Observable<Unit> = repository.reloadEvents

    fun onResetRequested(): Observable<Unit>  = repository.resetEvents

    /**
     * Emits through preOrder; preOrderRequests exposes it only as an Observable.
     */
    private val preOrderRelay: PublishRelay<Unit> = PublishRelay.create()

    /** Asks the order flow for the pre-order (time) step. */
    fun preOrder() = preOrderRelay.accept(Unit)

    val preOrderRequests: Observable<Unit>
        get() = preOrderRelay

    fun clearSelection() {
        repository.clearSelection()
    }

    fun selectCount(): Observable<Resource<Int>> = repository.vehicleCountStream

    fun saveOrder(draft: DraftOrder) = repository.onDraftChanged(draft)

    fun deselectOption(option: FormItem) {
        deselectOptionId(option.id)
    }

    fun selectProduct(id: String) {
        repository.selectProduct(id)
    }

    /**
     * The value's own id is used as the option key.
     */
    fun selectOptionValue(value: OptionValue) {
        selectOptionValue(value.id, value)
    }

    fun saveAsDefault(): Completable =repository.saveAsDefault()


    fun selectOptionValue(key: String, value: OptionValue?) {
        repository.updateOption(key, value)
    }

    /**
     * deselectOption also ends here, passing the form item's id.
     */
    fun deselectOptionId(optionId: String) {
        repository.selectOption(optionId)
    }

    companion object
}
