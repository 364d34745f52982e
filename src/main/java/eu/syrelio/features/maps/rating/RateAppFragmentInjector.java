/*
 * Static setters that write a RatingReminder into promptStorage and an ApiService into analytics
 * of a RateAppFragment.
 */
package eu.syrelio.features.maps.rating;

import app.api.ApiService;

public final class RateAppFragmentInjector {

	public static void injectViewModelFactory(RateAppFragment instance, RatingReminder viewModelFactory) {
		instance.promptStorage = viewModelFactory;
	}

	public static void injectTracker(RateAppFragment instance, ApiService tracker) {
		instance.analytics = tracker;
	}
}
