/*
 * Static member-injection helpers, each of which assigns one dependency to one field of
 * MapsActivity. Method and parameter names do not always match the field written, so rely on the
 * field that is assigned.
 */
package app.maps;

import camera.CameraTargetTracker;

import app.initialization.InitializationFlow;

import app.config.BrandingData;

import app.validation.ConnectivityObserver;


import app.map.LocationProvider;

import applink.AppLinkListener;

import eu.syrelio.features.maps.MapsActivity;

import session.UserSessionManager;

public final class MapsActivityInjector {

	public static void injectBrandingData(MapsActivity instance, BrandingData brandingData) {
		instance.brandingDataField = brandingData;
	}

	public static void injectSessionManager(MapsActivity instance,
			ConnectivityObserver connectivityObserver) {
		// Stores the connectivity observer, not a session manager, in internetConnectionField.
		instance.internetConnectionField = connectivityObserver;
	}

	public static void injectMapPresenter(MapsActivity instance, LocationProvider mapPresenter) {
		// The LocationProvider from the map package goes into locationSourceField.
		instance.locationSourceField = mapPresenter;
	}

	public static void injectTracker(MapsActivity instance, CameraTargetTracker cameraTracker) {
		instance.mapCameraManagerField = cameraTracker;
	}

	public static void injectLocationController(MapsActivity instance,
			LocationVisibilityController locationVisibilityController) {
		instance.mapUiHandlerField = locationVisibilityController;
	}

	public static void injectMapBottomSheet(MapsActivity instance,
			UserSwitcherFactory navigationPresenterFactory) {
		// The UserSwitcherFactory ends up in navigationHeaderPresenterProviderField.
		instance.navigationHeaderPresenterProviderField = navigationPresenterFactory;
	}

	public static void injectMapState(MapsActivity instance, OverlayStatusTracker overLayStatusTracker) {
		instance.overlayListenerField = overLayStatusTracker;
	}

	public static void injectPermissionManager(MapsActivity instance,
			LocationPermissionHelper permissionHelper) {
		instance.permissionManagerField = permissionHelper;
	}

	public static void injectCallback(MapsActivity instance, AppLinkListener applinkCallback) {
		// The AppLinkListener is stored in referralManagerField.
		instance.referralManagerField = applinkCallback;
	}

	public static void injectEventBus(MapsActivity instance, app.location.LocationProvider locationProvider) {
		// The location package's LocationProvider is written to menuHelper, the only field here
		// without the Field suffix.
		instance.menuHelper = locationProvider;
	}

	public static void injectMapFeatures(MapsActivity instance, InitializationFlow splashManager) {
		// The InitializationFlow instance is stored as splashInitializationField.
		instance.splashInitializationField = splashManager;
	}

	public static void injectDeepLinkHandler(MapsActivity instance, UserMapDeepLinkHandler userIntentRouter) {
		instance.userIntentHandlerField = userIntentRouter;
	}

	public static void injectUserManager(MapsActivity instance, UserSessionManager userManager) {
		instance.userManagerField = userManager;
	}

}
