/*
 * Loader for StationSearchStore: it turns an AddressQuery into a station request to ApiService for
 * a fixed product id. The from and to values go through AddressMapper, and the query text becomes
 * a search pattern. The request is subscribed on the IO scheduler.
 */
package app.stations;

import app.api.ApiService;

import eu.syrelio.api.model.Station;
import eu.syrelio.api.model.order.Address;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class StationSearchFunction extends Lambda<Single<List<? extends Station>>>
        implements Function1<AddressQuery, Single<List<? extends Station>>> {
    final ApiService apiService;
    final String productId;

    StationSearchFunction(ApiService apiService, String productId) {
        super(1);
        this.apiService = apiService;
        this.productId = productId;
    }

    @Override
    public final Single<List<? extends Station>> invoke(AddressQuery query) {
        Address fromLocation = AddressMapper.toAddress(query.getFrom());
        Address toLocation = AddressMapper.toAddress(query.getTo());
        String ownerSearchString = query.getQueryText();
        // Null means no text filter, which is what an empty query produces.
        String searchString = null;
        // A non-empty query gets a leading "%" wildcard unless it already has one
        if (ownerSearchString.length() > 0 && !ownerSearchString.startsWith("%")) {
            // Example: abc becomes %abc, while %abc is passed unchanged.
            searchString = "%" + ownerSearchString;
        } else if (ownerSearchString.length() > 0) {
            searchString = ownerSearchString;
        }
        // subscribeOn moves the request off the caller's thread.
        Single<List<Station>> stations = apiService.getStations(productId, query.getAddressType(), searchString, fromLocation, toLocation).subscribeOn(Schedulers.io());
        // The double cast only widens the element type; the same Single is returned.
        return (Single<List<? extends Station>>) (Single<?>) stations;
    }
}
