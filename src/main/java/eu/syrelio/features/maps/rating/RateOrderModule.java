/*
 * Provider bodies that derive the rating screen's dependencies from its fragment: the host
 * activity, the argument bundle, the order id read from that bundle, and the order poller for that
 * id.
 */
package eu.syrelio.features.maps.rating;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

import app.order.ActiveOrdersRepository;
import app.order.OrderPoller;

public final class RateOrderModule {

	public final Activity provideActivity(RateOrderFragment fragment) {
		// requireActivity throws when the fragment is not attached, so this must be called only
		// after attachment.
		FragmentActivity activity = fragment.requireActivity();
		return activity;
	}

	public final OrderPoller provideOrder(ActiveOrdersRepository repository, String orderId) {
		return repository.getOrderPoller(orderId);
	}

	public final Bundle provideArguments(RateOrderFragment fragment) {
		Bundle arguments = fragment.getArguments();
		// Throws when the fragment was created without arguments.
		Intrinsics.checkNotNull(arguments);
		return arguments;
	}

	public final String provideOrderId(Bundle bundle) {
		// An absent orderId key yields the given default instead of null.
		String orderId = bundle.getString("orderId", "");
		return orderId;
	}
}
