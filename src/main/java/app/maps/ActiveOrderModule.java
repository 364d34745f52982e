/*
 * Supplies the OrderPoller for an ActiveOrderFragment's order, looked up in the repository by that
 * fragment's order id.
 */
package app.maps;

import app.order.OrderPoller;
import app.order.ActiveOrdersRepository;

import eu.syrelio.features.maps.active.ActiveOrderFragment;

public final class ActiveOrderModule {

	public final OrderPoller provideActiveOrder(ActiveOrdersRepository repository, ActiveOrderFragment fragment) {
		return repository.getOrderPoller(fragment.getOrderId());
	}
}
