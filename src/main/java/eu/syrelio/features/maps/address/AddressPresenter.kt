/*
 * Feeds the text typed into the attached input through place autocomplete, and turns a picked
 * result into an address for the listener. attach pushes the input into a relay that the
 * suggestions stream follows, so results always come from the latest input. refresh replays the
 * current text, and setSearchCenter affects only searches started afterwards. selectPrediction
 * reports its progress through loadingChanges.
 */
package eu.syrelio.features.maps.address

import app.resource.Resource
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import eu.syrelio.api.model.order.Address
import eu.syrelio.features.maps.order.target.AddressInputView
import geo.map.LatLng2
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import places.AddressLabel
import places.PlaceSearch
import places.TextProvider

/**
 * Drives one address field of the address screen: searches places for what is typed into the
 * attached input (biased towards the search center), resolves a picked result into an address and
 * hands every selected address to the listener.
 */
class AddressPresenter internal constructor(private val placeSearch: PlaceSearch) {

    var view: AddressInputView? = null
        private set

    private val views = BehaviorRelay.create<AddressInputView>()
    private val refreshes = PublishRelay.create<Unit>()
    /**
     * True while a picked prediction is being resolved; starts false, and loadingChanges drops
     * repeated equal values.
     */
    private val loading = BehaviorRelay.createDefault(false)
    /**
     * Read each time a search starts; ZERO until setSearchCenter is called.
     */
    private var searchCenter: LatLng2 = LatLng2.ZERO
    private var onAddressSelected: ((Address?) -> Unit)? = null

    /**
     * The search results for the attached input: EmptyResource while the query is blank, Loading
     * while the search runs, then Success or Error.
     */
    val suggestions: Observable<Resource<Suggestions>> = views
        .switchMap { input ->
            Observable.merge(
                input.queryListener.map { it.toString() },
                refreshes.switchMap { input.rawQuery.take(1) }
            )
        }
        .switchMap { query -> search(query) }
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * A new input makes the suggestions stream switch over to that input's text changes and
     * refreshes.
     */
    fun attach(view: AddressInputView) {
        this.view = view
        views.accept(view)
    }

    fun detach() {
        // After this, a missing street number can no longer be reported on the old input.
        view = null
        placeSearch.trackCancelledSelection()
    }

    fun setOnAddressSelectedListener(listener: (Address?) -> Unit) {
        onAddressSelected = listener
    }

    fun setSearchCenter(center: LatLng2) {
        searchCenter = center
    }

    /** Runs the search again for the text currently in the input. */
    fun refresh() {
        refreshes.accept(Unit)
    }

    fun loadingChanges(): Observable<Boolean> = loading.distinctUntilChanged()

    fun selectAddress(address: Address?) {
        onAddressSelected?.invoke(address)
    }

    /**
     * Resolves a picked search result into an address and selects it. A street address without a
     * house number fails with MissingStreetNumberException and asks for the number in the input.
     */
    fun selectPrediction(prediction: TextProvider<*>): Completable {
        // An AddressLabel already carries its address and is selected without a lookup; a place
        // prediction is resolved first; any other type fails.
        return when (prediction) {
            is AddressLabel -> Completable.fromAction { selectAddress(prediction.address) }
            is PlaceSearch.Prediction -> placeSearch.resolveSuggestion(prediction)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loading.accept(true) }
                .doFinally { loading.accept(false) }
                .doOnSuccess { address ->
                    if (!address.streetName.isNullOrBlank() && address.streetNumber.isNullOrBlank() && address.poiName == null) {
                        // Throwing inside doOnSuccess fails the Completable, so the listener is
                        // not called. Example: street "Main Street" with a blank number and no POI
                        // name fails; the same with a POI name, or with no street name at all, is
                        // accepted.
                        view?.showNumberError()
                        throw MissingStreetNumberException()
                    }
                    selectAddress(address)
                }
                .ignoreElement()
            else -> Completable.error(IllegalArgumentException("Unknown suggestion $prediction"))
        }
    }

    /**
     * Queries arrive through switchMap, which drops the previous query's search, so only results
     * for the latest text reach the UI.
     */
    private fun search(query: String): Observable<Resource<Suggestions>> {
        // Blank or whitespace text ends in EmptyResource without calling the place search.
        if (query.isBlank()) {
            return Observable.just(Resource.EmptyResource())
        }
        // Errors become Resource.Error inside this inner stream, so a failed search does not end
        // suggestions, and the next keystroke searches again.
        return placeSearch.autocomplete(query, searchCenter)
            .toObservable()
            .map<Resource<Suggestions>> { Resource.Success(Suggestions(it, emptyList())) }
            .startWith(Resource.Loading())
            .onErrorReturn { Resource.Error(null, it) }
    }
}
