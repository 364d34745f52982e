/*
 * Static setters that assign the injected fields of a DeepLinkResolutionFragment: the location
 * source, the cached geocoder and the connectivity observer. Each method writes one field directly
 * with the argument as given. They must run before the fragment reads those fields, and none of
 * them checks for null.
 */
package eu.syrelio.features.maps.order;

import app.validation.ConnectivityObserver;

import app.geocode.CachedGeocoder;

public final class DeepLinkResolutionFragmentInjector {

    public static void injectCurrentLocationResolver(DeepLinkResolutionFragment deepLinkResolutionFragment, UserLocationSource userLocationSource) {
        deepLinkResolutionFragment.currentLocationResolver = userLocationSource;
    }

    public static void injectGeoCodingService(DeepLinkResolutionFragment deepLinkResolutionFragment, CachedGeocoder cachedGeocoder) {
        deepLinkResolutionFragment.geoCodingService = cachedGeocoder;
    }

    public static void injectInternetConnection(DeepLinkResolutionFragment deepLinkResolutionFragment, ConnectivityObserver connectivityObserver) {
        deepLinkResolutionFragment.internetConnection = connectivityObserver;
    }

}
