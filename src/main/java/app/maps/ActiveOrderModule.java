package app.maps;

import app.order.ActiveOrderPoller;
import app.order.ActiveOrdersRepository;

import eu.syrelio.features.maps.active.ActiveOrderFragment;

public final class ActiveOrderModule {

	public final ActiveOrderPoller provideActiveOrder(ActiveOrdersRepository repository, ActiveOrderFragment fragment) {
		return repository.getPoller(fragment.getOrderId());
	}
}
