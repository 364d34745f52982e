/*
 * Provides the order view model for an order fragment by asking the repository cache to get or
 * create the one keyed by that fragment's order id.
 */
package app.maps;

import app.order2.OrderViewModel;
import app.order2.RepositoryCache;

import eu.syrelio.features.maps.order.OrderFragment;

public final class OrderDraftProvider {

    public final OrderViewModel draftFor(OrderFragment orderFragment, RepositoryCache orderDraftManager) {
        return orderDraftManager.getOrCreate(orderFragment.getOrderId());
    }
}
