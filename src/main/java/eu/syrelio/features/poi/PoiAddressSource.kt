/*
 * Turns the addresses pushed through updateNearby into a stream of lookup states. The relay keeps
 * the latest address, and observePois fetches the points of interest for it, emitting Loading
 * first and then Success or Error. Each subscriber runs its own requests.
 */
package eu.syrelio.features.poi

import app.api.ApiService
import app.resource.Resource
import com.jakewharton.rxrelay2.BehaviorRelay
import eu.syrelio.api.model.order.Address
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The points of interest (stations, airports, hotels…) the backend knows near the last address
 * given to updateNearby. A new address replaces the pending lookup.
 */
class PoiAddressSource(private val apiService: ApiService) {

    private val positions = BehaviorRelay.create<Address>()

    fun updateNearby(address: Address) {
        positions.accept(address)
    }

    fun observePois(): Observable<Resource<List<Address>>> {
        return positions
            .distinctUntilChanged()
            .switchMap { position ->
                apiService.getPois(position)
                    .subscribeOn(Schedulers.io())
                    .toObservable()
                    .map<Resource<List<Address>>> { Resource.Success(it) }
                    .startWith(Resource.Loading())
                    .onErrorReturn { Resource.Error(null, it) }
            }
            .observeOn(AndroidSchedulers.mainThread())
    }
}
