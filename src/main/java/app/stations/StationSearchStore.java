/*
 * Repository of station search results keyed by AddressQuery. It gives ResourceRepository a
 * StationSearchFunction bound to the product id and API service, together with a new DataCache
 * from the shared factory.
 */
package app.stations;

import app.api.ApiService;

import eu.syrelio.api.model.Station;

import java.util.List;

import app.cache.DataCache;
import app.galsalix.ResourceRepository;

public final class StationSearchStore extends ResourceRepository<AddressQuery, List<? extends Station>> {

    private final String productId;
    private final ApiService apiService;

    public StationSearchStore(String productId, ApiService apiService) {
        super(new StationSearchFunction(apiService, productId), DataCache.factory.create());
        this.productId = productId;
        this.apiService = apiService;
    }
}
