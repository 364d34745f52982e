/*
 * Static setters that fill four fields of a RateOrderFragment: promptStorage with a
 * RatingReminder, routeRepository with a RouteRepository, review with an InAppReviewHelper, and
 * apiService with an ApiService.
 */
package eu.syrelio.features.maps.rating;

import app.api.ApiService;

import eu.syrelio.features.maps.order.RouteRepository;

import review.InAppReviewHelper;

public final class RateOrderFragmentInjector {

	/**
	 * Each method only assigns a field, so calling one twice keeps the last value.
	 */
	public static void injectViewModelFactory(RateOrderFragment instance, RatingReminder viewModelFactory) {
		instance.promptStorage = viewModelFactory;
	}

	public static void injectNavigator(RateOrderFragment instance, RouteRepository navigator) {
		instance.routeRepository = navigator;
	}

	public static void injectSession(RateOrderFragment instance, InAppReviewHelper session) {
		instance.review = session;
	}

	public static void injectTracker(RateOrderFragment instance, ApiService tracker) {
		instance.apiService = tracker;
	}
}
