/*
 * Static setters for OrderFragment's injected fields, each assigning one field as given, with no
 * null checks. Several field names differ from the types they receive: orderMapAdapter takes a
 * TripAddressOverlay, orderUseCase an OrderSubmitter, shareOrderHolder an OrderStepHolder and
 * userRepository a UserSession.
 */
package eu.syrelio.features.maps.order;

import app.geocode.CachedGeocoder;

import app.maps.OverlayStatusTracker;
import trip.overlay.TripAddressOverlay;

import javax.inject.Provider;

import app.maps.OrderSubmitter;

import app.login.UserSession;

public final class OrderFragmentInjector {

    public static void injectGeoCoder(OrderFragment orderFragment, CachedGeocoder cachedGeocoder) {
        orderFragment.geoCoder = cachedGeocoder;
    }

    public static void injectOrderMapAdapter(OrderFragment orderFragment, TripAddressOverlay tripAddressOverlay) {
        orderFragment.orderMapAdapter = tripAddressOverlay;
    }

    public static void injectOrderUseCase(OrderFragment orderFragment, OrderSubmitter orderSubmitter) {
        orderFragment.orderUseCase = orderSubmitter;
    }

    public static void injectOverlayListener(OrderFragment orderFragment, OverlayStatusTracker overlayStatusTracker) {
        orderFragment.overlayListener = overlayStatusTracker;
    }

    public static void injectShareOrderHolder(OrderFragment orderFragment, OrderStepHolder orderStepHolder) {
        orderFragment.shareOrderHolder = orderStepHolder;
    }

    /**
     * The Provider itself is stored, so the fragment obtains a StartAddressResolver when it calls
     * get, not at injection time.
     */
    public static void injectStartLocationResolver(OrderFragment orderFragment, Provider<StartAddressResolver> provider) {
        orderFragment.startLocationResolver = provider;
    }

    public static void injectUserId(OrderFragment orderFragment, String str) {
        orderFragment.userId = str;
    }

    public static void injectUserRepository(OrderFragment orderFragment, UserSession userSession) {
        orderFragment.userRepository = userSession;
    }

}
