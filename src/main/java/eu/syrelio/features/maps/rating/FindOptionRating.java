/*
 * Scans an order's options in list order and returns the first OptionRating, or null.
 * RateOrderViewModel maps each loaded order through the shared INSTANCE.
 */
package eu.syrelio.features.maps.rating;

import kotlin.jvm.functions.Function1;

import eu.syrelio.api.model.order.OptionRating;
import eu.syrelio.api.model.order.Order;
import eu.syrelio.api.model.order.ProductOption;

import java.util.Iterator;

import org.jetbrains.annotations.Nullable;

// Picks the first rating option of an order, if it has one
final class FindOptionRating implements Function1<Order, OptionRating> {

	public static final FindOptionRating INSTANCE = new FindOptionRating();

	@Nullable
	@Override
	public OptionRating invoke(Order order) {
		Object o;
		Iterator iterator = order.getOptions().iterator();
		while (true) {
			if (iterator.hasNext()) {
				o = iterator.next();
				// Options are typed as ProductOption, and the loop stops at the first one that is
				// the OptionRating subtype.
				if (((ProductOption) o) instanceof OptionRating) {
					break;
				}
			} else {
				// Setting null here also covers an order with an empty options list.
				o = null;
				break;
			}
		}
		return (OptionRating) o;
	}
}
