/*
 * Sets dependencies directly into the fields of a DestinationSelectionFragment, with one static
 * method per field, each assigning its argument to the matching field. The methods do not depend
 * on one another, so any order works. A field keeps its previous value until its method runs, and
 * no argument is checked for null.
 */
package eu.syrelio.features.maps.order.target;

import session.UserSessionManager;

import eu.syrelio.features.maps.order.InaccurateLocationPresenter;

import app.login.UserSession;

import app.geocode.CachedGeocoder;

import app.config.BrandingData;

import app.validation.ConnectivityObserver;

import greeting.DestinationGreeting;

/**
 * Holds no state. Every method writes into the given fragment, which must be non-null or the
 * assignment throws.
 */
public final class DestinationSelectionInjector {

   public static final void injectGreetingHandler(DestinationSelectionFragment instance, DestinationGreeting greetingHandler) {
      instance.greetingHandler = greetingHandler;
   }

   public static final void injectBrandingData(DestinationSelectionFragment instance, BrandingData brandingData) {
      instance.brandingData = brandingData;
   }

   public static final void injectGeoCodingService(DestinationSelectionFragment instance, CachedGeocoder geoCodingService) {
      instance.geoCodingService = geoCodingService;
   }

   public static final void injectInternetConnection(DestinationSelectionFragment instance, ConnectivityObserver internetConnection) {
      instance.internetConnection = internetConnection;
   }

   public static final void injectUserManager(DestinationSelectionFragment instance, UserSessionManager userManager) {
      instance.userManager = userManager;
   }

   public static final void injectUserRepository(DestinationSelectionFragment instance, UserSession userRepository) {
      instance.userRepository = userRepository;
   }

   /**
    * The field named cabPresenter receives a CabsRepository, and the method stores it as given.
    */
   public static final void injectCabPresenter(DestinationSelectionFragment instance, CabsRepository cabPresenter) {
      instance.cabPresenter = cabPresenter;
   }

   public static final void injectLocationPresenter(DestinationSelectionFragment instance, InaccurateLocationPresenter locationPresenter) {
      instance.locationPresenter = locationPresenter;
   }
}
