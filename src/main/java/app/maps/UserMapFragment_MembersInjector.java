/*
 * Static helpers that assign injected dependencies directly to fields of a UserMapFragment, one
 * dependency per method. They only store the given value, overwriting any earlier one, and do no
 * checks of their own.
 */
package app.maps;

import dagger.android.DispatchingAndroidInjector;

import app.notifications.NotificationPermissionManager;
import app.payment4.GooglePayIntroducer;

import eu.syrelio.features.maps.UserMapFragment;

public final class UserMapFragment_MembersInjector {
    /**
     * The DialogIntentHandler is stored in the field named checkDialogDataUseCase.
     */
    public static void injectCheckDialogDataUseCase(UserMapFragment instance, DialogIntentHandler checkDialogDataUseCase) {
        instance.checkDialogDataUseCase = checkDialogDataUseCase;
    }

    public static void injectInjector(UserMapFragment instance, DispatchingAndroidInjector<Object> injector) {
        instance.injector = injector;
    }

    public static void injectNotificationPermissionManager(UserMapFragment instance, NotificationPermissionManager notificationPermissionManager) {
        instance.notificationPermissionManager = notificationPermissionManager;
    }

    public static void injectPayChecker(UserMapFragment instance, GooglePayIntroducer payChecker) {
        instance.payChecker = payChecker;
    }
}
