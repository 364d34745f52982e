/*
 * RxJava combiner that merges the latest order, its rating option and the entered criterion
 * ratings into one Resource<CriteriaModel>. The result always keeps the state wrapper of the
 * rating-option resource and only replaces its data.
 */
package eu.syrelio.features.maps.rating;

import eu.syrelio.api.model.order.Address;
import eu.syrelio.api.model.order.CriteriaRating;
import eu.syrelio.api.model.order.OptionRating;
import eu.syrelio.api.model.order.Order;

import io.reactivex.functions.Function3;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import app.resource.Resource;

import kotlin.collections.CollectionsKt;

public final class RateOrderCombiner<T1, T2, T3, R> implements Function3<Resource<Order>, Resource<OptionRating>, Map<String, CriteriaRating>, Resource<CriteriaModel>> {

	@Override
	public Resource<CriteriaModel> apply(Resource<Order> orders, Resource<OptionRating> ratings, Map<String, CriteriaRating> values) {
		OptionRating options = ratings.getData();
		Order order = orders.getData();
		Resource<CriteriaModel> resource;
		// Both an order and a rating option must be present. If either is missing, the result
		// carries null data; for example, an order without any OptionRating gives a resource with
		// no model.
		if (order != null && options != null) {
			String destination = null;
			Address destinationAddress = order.getDestinationAddress();
			if (destinationAddress != null) {
				List<String> list = destinationAddress.getShortLines();
				if (list != null) {
					// Only the first short line is kept, and an empty list gives null.
					destination = (String) CollectionsKt.firstOrNull(list);
				}
			}

			// When the order has no completion time, the appointment time is used instead.
			LocalDateTime dateTime = order.getOrderCompletedAt();
			if (dateTime == null) {
				dateTime = order.getAppointmentTime();
			}

			resource = ratings.withData(new CriteriaModel(destination,
					dateTime,
					options,
					values));
		} else {
			resource = ratings.withData(null);
		}
		return resource;
	}
}
