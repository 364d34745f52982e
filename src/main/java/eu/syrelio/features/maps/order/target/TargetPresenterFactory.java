/*
 * Dagger factory that produces a new TargetViewModel from five providers. get pulls one value from
 * each provider when it is called and hands them to newInstance. The order is context, user
 * manager, recent locations, bookmarks and location tracker, which matches the view model's
 * constructor. Of the two static entry points, create wraps a set of providers and newInstance
 * builds the view model from values already in hand.
 */
package eu.syrelio.features.maps.order.target;

import session.UserSessionManager;

import android.content.Context;

import dagger.internal.Factory;

import app.galsalix.BookmarkRepository;

import javax.inject.Provider;

import app.data.RecentLocationRepository;

import app.maps.LocationTracker;

public final class TargetPresenterFactory implements Factory<TargetViewModel> {

   private final Provider<Context> contextProvider;
   private final Provider<UserSessionManager> userManagerProvider;
   private final Provider<RecentLocationRepository> locationHistoryProvider;
   /**
    * Supplies the BookmarkRepository, which is passed to the view model as its fourth argument.
    */
   private final Provider<BookmarkRepository> galsaLixProvider;
   private final Provider<LocationTracker> locationTrackerProvider;


   public TargetPresenterFactory(Provider<Context> contextProvider, Provider<UserSessionManager> userManagerProvider, Provider<RecentLocationRepository> locationHistoryProvider, Provider<BookmarkRepository> galsaLixProvider, Provider<LocationTracker> locationTrackerProvider) {
      this.contextProvider = contextProvider;
      this.userManagerProvider = userManagerProvider;
      this.locationHistoryProvider = locationHistoryProvider;
      this.galsaLixProvider = galsaLixProvider;
      this.locationTrackerProvider = locationTrackerProvider;
   }

   public static TargetPresenterFactory create(Provider<Context> contextProvider, Provider<UserSessionManager> userManagerProvider, Provider<RecentLocationRepository> locationHistoryProvider, Provider<BookmarkRepository> galsaLixProvider, Provider<LocationTracker> locationTrackerProvider) {
      return new TargetPresenterFactory(contextProvider, userManagerProvider, locationHistoryProvider, galsaLixProvider, locationTrackerProvider);
   }

   public static TargetViewModel newInstance(Context context, UserSessionManager userManager, RecentLocationRepository locationHistory, BookmarkRepository galsaLix, LocationTracker locationTracker) {
      return new TargetViewModel(context, userManager, locationHistory, galsaLix, locationTracker);
   }

   @Override
   public TargetViewModel get() {
      // Every call asks each provider again and builds a new view model, so any reuse of the
      // dependencies is decided by the providers, not by this factory.
      return newInstance(this.contextProvider.get(), this.userManagerProvider.get(), this.locationHistoryProvider.get(), this.galsaLixProvider.get(), this.locationTrackerProvider.get());
   }
}
